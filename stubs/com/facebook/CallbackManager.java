package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.share.Sharer;

/**
 * Stand-in for the Facebook SDK's CallbackManager: hands an activity result for a registered
 * request code to its callback (OK is a success, anything else a cancel).
 */
public class CallbackManager {
    private final SparseArray<FacebookCallback<Sharer.Result>> callbacks = new SparseArray<>();

    public void registerCallback(int requestCode, FacebookCallback<Sharer.Result> callback) {
        callbacks.put(requestCode, callback);
    }

    /** Whether the result was for one of the registered callbacks. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(Sharer.Result.POST_ID)));
        } else {
            callback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

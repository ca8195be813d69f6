package com.bumptech.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Stand-in for Glide 3's bitmap request: into (short name a) hands the decoded bitmap to a target.
 */
public class BitmapTypeRequest<T> {
    private final DrawableTypeRequest<T> request;

    BitmapTypeRequest(DrawableTypeRequest<T> request) {
        this.request = request;
    }

    public void into(final SimpleTarget<Bitmap> target) {
        request.fetch(new DrawableTypeRequest.Callback() {
            @Override
            public void done(Bitmap bitmap) {
                target.onResourceReady(bitmap, null);
            }
        });
    }

    public void a(SimpleTarget<Bitmap> target) {
        into(target);
    }
}

package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide 3's RequestManager: load (short name a) starts a request for a URL, a file
 * path or a resource id.
 */
public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public DrawableTypeRequest<String> load(String url) {
        return new DrawableTypeRequest<>(context, url);
    }

    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return new DrawableTypeRequest<>(context, resourceId);
    }

    public DrawableTypeRequest<String> a(String url) {
        return load(url);
    }

    public DrawableTypeRequest<Integer> a(Integer resourceId) {
        return load(resourceId);
    }
}

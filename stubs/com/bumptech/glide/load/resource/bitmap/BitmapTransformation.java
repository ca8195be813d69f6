package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;

/**
 * Stand-in for Glide 3's BitmapTransformation: changes a loaded bitmap before it is shown.
 */
public abstract class BitmapTransformation extends d {
    public BitmapTransformation(Context context) {
    }
}

package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in: the given code's short name for Glide 3's bitmap transformation, the type that
 * BitmapTransformation extends here.
 */
public abstract class d {
    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}

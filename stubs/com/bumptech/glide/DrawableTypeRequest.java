package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.d;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Glide 3's request builder, under the real names and the short ones the given code
 * calls: a() centerCrop, b() fitCenter, c(int) placeholder, a(DiskCacheStrategy), a(d...)
 * transform, a(ImageView) into, j() asBitmap.
 */
public class DrawableTypeRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final Context context;
    final T model;
    private int placeholder;
    private ImageView.ScaleType scaleType;
    final List<d> transformations = new ArrayList<>();

    DrawableTypeRequest(Context context, T model) {
        this.context = context;
        this.model = model;
    }

    public DrawableTypeRequest<T> a() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public DrawableTypeRequest<T> b() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public DrawableTypeRequest<T> c(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public DrawableTypeRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public DrawableTypeRequest<T> a(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public DrawableTypeRequest<T> transform(d... transformation) {
        transformations.addAll(Arrays.asList(transformation));
        return this;
    }

    public DrawableTypeRequest<T> a(d... transformation) {
        return transform(transformation);
    }

    public BitmapTypeRequest<T> asBitmap() {
        return new BitmapTypeRequest<>(this);
    }

    public BitmapTypeRequest<T> j() {
        return asBitmap();
    }

    public void into(final ImageView view) {
        try {
            if (scaleType != null) {
                view.setScaleType(scaleType);
            }
        } catch (IllegalArgumentException e) {
            // A view that draws in one scale type only (a round avatar) keeps it.
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        fetch(new Callback() {
            @Override
            public void done(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public void a(ImageView view) {
        into(view);
    }

    interface Callback {
        void done(Bitmap bitmap);
    }

    /** Decodes the model off the main thread and hands the transformed bitmap back on it. */
    void fetch(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode();
                if (bitmap == null) {
                    return;
                }
                for (d transformation : transformations) {
                    bitmap = transformation.transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result);
                    }
                });
            }
        }).start();
    }

    private Bitmap decode() {
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            String source = (String) model;
            if (source == null || source.isEmpty()) {
                return null;
            }
            InputStream in = source.startsWith("http") ? new URL(source).openStream()
                    : new FileInputStream(source.replaceFirst("^file://", ""));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

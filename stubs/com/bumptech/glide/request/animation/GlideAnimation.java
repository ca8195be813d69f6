package com.bumptech.glide.request.animation;

/**
 * Stand-in for Glide 3's GlideAnimation; the stand-in loader shows resources without one.
 */
public interface GlideAnimation<R> {
}

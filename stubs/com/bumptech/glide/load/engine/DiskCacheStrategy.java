package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide 3's cache choices; the stand-in loader keeps no cache.
 */
public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}

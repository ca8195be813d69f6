package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for the dueeeke video player's VideoListener, under the short names the given code
 * implements: what the player reports as its state changes.
 */
public interface VideoListener {
    /** Playback has started (first frame shown). */
    void F_();

    /** Playback is paused. */
    void G_();

    /** The video is prepared. */
    void H_();

    /** Something went wrong: what 1 = no url to play. */
    void a(int what, int extra);

    /** Playback reached the end. */
    void c();

    /** Buffering started. */
    void d();

    /** Buffering ended. */
    void e();

    /** The player was released. */
    void g();
}

package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for the dueeeke video player's VideoListener: what the player reports as its state
 * changes. H_ and g are two more callbacks of the player version the app implements; their names
 * there are not known.
 */
public interface VideoListener {
    /** Playback has started (first frame shown). */
    void onVideoStarted();

    /** Playback is paused. */
    void onVideoPaused();

    /** Playback reached the end. */
    void onComplete();

    /** The video is prepared. */
    void onPrepared();

    /** Something went wrong (there is no url to play). */
    void onError();

    void onInfo(int what, int extra);

    void H_();

    /** The player was released. */
    void g();
}

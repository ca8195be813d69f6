package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.tracker.IViewTracker;

/**
 * Stand-in for the ListVideoPlay library's player-item listener: the player has moved to a newly
 * tracked view.
 */
public interface PlayerItemChangeListener {
    void onPlayerItemChanged(IViewTracker tracker);
}

package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.b.b;

/**
 * Stand-in for the ListVideoPlay library's player-item listener (short name interfaces.a): the
 * player has moved to a newly tracked view.
 */
public interface a {
    void a(b tracker);
}

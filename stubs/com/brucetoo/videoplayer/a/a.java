package com.brucetoo.videoplayer.a;

/**
 * Stand-in for the ListVideoPlay library's scroll detector (short name a.a): tells the tracker
 * when its list scrolls, so the player can follow the tracked view.
 */
public abstract class a {

    public abstract void attach(com.brucetoo.videoplayer.b.b tracker);

    public abstract void detach();
}

package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.b.b;

/**
 * Stand-in for the ListVideoPlay library's video player listener (short name interfaces.d), under
 * the short names the given code implements.
 */
public interface d {
    /** Prepared. */
    void a_(b tracker);

    /** Started or resumed. */
    void b(b tracker);

    /** Paused. */
    void c(b tracker);

    /** Completed. */
    void d(b tracker);

    /** Buffering. */
    void e(b tracker);

    /** Reset. */
    void f(b tracker);

    /** Released. */
    void g(b tracker);

    /** Buffered percent. */
    void a(b tracker, int percent);

    /** Position in milliseconds. */
    void b(b tracker, int position);

    /** Error: what 1 = no url to play. */
    void a(b tracker, int what, int extra);

    /** Info. */
    void b(b tracker, int what, int extra);
}

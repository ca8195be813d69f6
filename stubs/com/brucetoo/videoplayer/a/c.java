package com.brucetoo.videoplayer.a;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the ListVideoPlay library's RecyclerView scroll detector (short name a.c).
 */
public class c extends a {
    private final RecyclerView recyclerView;
    private RecyclerView.OnScrollListener listener;

    public c(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void attach(final com.brucetoo.videoplayer.b.b tracker) {
        listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                tracker.onScrolled();
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void detach() {
        recyclerView.removeOnScrollListener(listener);
    }
}

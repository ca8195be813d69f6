package com.brucetoo.videoplayer.scrolldetector;

import android.support.v7.widget.RecyclerView;

import com.brucetoo.videoplayer.tracker.VideoTracker;

/**
 * Stand-in for the ListVideoPlay library's RecyclerView scroll detector.
 */
public class RecyclerScrollDetector implements IScrollDetector {
    private final RecyclerView recyclerView;
    private RecyclerView.OnScrollListener listener;

    public RecyclerScrollDetector(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void attach(final VideoTracker tracker) {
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

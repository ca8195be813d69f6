package com.brucetoo.videoplayer.scrolldetector;

import android.widget.AbsListView;
import android.widget.ListView;

import com.brucetoo.videoplayer.tracker.VideoTracker;

/**
 * Stand-in for the ListVideoPlay library's ListView scroll detector.
 */
public class ListScrollDetector implements IScrollDetector {
    private final ListView listView;

    public ListScrollDetector(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void attach(final VideoTracker tracker) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                tracker.onScrolled();
            }
        });
    }

    @Override
    public void detach() {
        listView.setOnScrollListener(null);
    }
}

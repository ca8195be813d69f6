package com.brucetoo.videoplayer.a;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the ListVideoPlay library's ListView scroll detector (short name a.b).
 */
public class b extends a {
    private final ListView listView;

    public b(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void attach(final com.brucetoo.videoplayer.b.b tracker) {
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

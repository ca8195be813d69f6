package com.brucetoo.videoplayer.videomanage.meta;

/**
 * Stand-in for the ListVideoPlay library's video meta data: what a tracked view plays, kept in
 * its tag.
 */
public class DefaultMetaData {
    private final String url;
    private final String title;
    private final boolean showCover;
    private final Object bean;

    public DefaultMetaData(String url, String title, boolean showCover, Object bean) {
        this.url = url;
        this.title = title;
        this.showCover = showCover;
        this.bean = bean;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCover() {
        return showCover;
    }

    public Object getBean() {
        return bean;
    }
}

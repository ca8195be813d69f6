package yk.videochat.model.event;

import java.util.List;

import yk.videochat.bean.VideoEntity;

/**
 * Posted when the player closes: its list of videos and the page it stood on, for the feed that
 * opened it.
 */
public class RefreshEvent {
    private final List<VideoEntity> list;
    private final int position;

    public RefreshEvent(List<VideoEntity> list, int position) {
        this.list = list;
        this.position = position;
    }

    public List<VideoEntity> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }
}

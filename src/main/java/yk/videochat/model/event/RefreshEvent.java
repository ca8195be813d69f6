package yk.videochat.model.event;

import java.util.List;

import yk.videochat.bean.VideoEntity;

/**
 * Posted by the player when its list changed: the list and the video it is at.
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

package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelTopContract;

/** The home screen's channels and its pinned videos. */
public class ChannelTopModel implements ChannelTopContract.Model {

    @Override
    public Observable<List<Channel>> getData(int uid) {
        return ServerApi.call("getChannelList", new TypeToken<List<Channel>>() {
        }.getType(), "uid", uid);
    }

    /** The pinned videos with their positions and channels; strLat is not needed for that. */
    @Override
    public Observable<List<TopPostData>> getTopVideo(String strLat) {
        return ServerApi.call("getTopVideo", new TypeToken<List<TopPostData>>() {
        }.getType(), "lat", strLat);
    }
}

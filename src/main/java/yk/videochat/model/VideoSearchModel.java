/*
 * Searches videos by words and a type, one page at a time, through a single ServerApi call decoded
 * as a list of VideoEntity.
 */
package yk.videochat.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;

public class VideoSearchModel implements VideoSearchContract.VideoSearchModel {

    @Override
    public Observable<List<VideoEntity>> getSearchVideoList(String words, int type, int curPage, int pageSize) {
        return ServerApi.call("getSearchVideoList", new TypeToken<List<VideoEntity>>() {
        }.getType(), "words", words, "type", type, "page", curPage, "pageSize", pageSize);
    }
}

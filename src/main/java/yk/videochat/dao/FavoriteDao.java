/*
 * Records, per signed-in user, the videos they have played, in the shared local database; each row
 * keeps the video id, the user id, the whole video and when the row was written.
 */
package yk.videochat.dao;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;

import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.UserUtils;

/**
 * Watch history: the videos the signed-in user has played.
 */
public class FavoriteDao {
    private final Context context;
    private final DBHelper db;

    public FavoriteDao(Context context) {
        this.context = context;
        this.db = DBHelper.getInstance(context);
    }

    public boolean exists(String videoId, int userId) {
        return db.exists(DBHelper.FAVORITES, "vid", videoId, "uid", userId);
    }

    /** Records the video for the signed-in user. */
    public void insert(VideoEntity video) {
        ContentValues values = new ContentValues();
        values.put("vid", video.getId());
        values.put("uid", UserUtils.getUser(context).getId());
        // The whole entity is stored as Gson JSON in the video column, with the insert time in
        // milliseconds beside it; the user id comes from the sign-in, not from the video.
        values.put("video", new Gson().toJson(video));
        values.put("time", System.currentTimeMillis());
        db.insert(DBHelper.FAVORITES, values);
    }

    public void delete(String videoId, int userId) {
        db.delete(DBHelper.FAVORITES, "vid", videoId, "uid", userId);
    }
}

/*
 * Records which videos a user has praised, as video id and user id pairs in the shared local
 * database; insert takes the user from the sign-in, while exists and delete take it as an
 * argument.
 */
package yk.videochat.dao;

import android.content.ContentValues;
import android.content.Context;

import yk.videochat.bean.VideoEntity;
import yk.videochat.utils.UserUtils;

/**
 * The videos the signed-in user has praised.
 */
public class PraiseDao {
    private final Context context;
    private final DBHelper db;

    public PraiseDao(Context context) {
        this.context = context;
        this.db = DBHelper.getInstance(context);
    }

    /**
     * True once any row holds both ids.
     */
    public boolean exists(String videoId, int userId) {
        return db.exists(DBHelper.PRAISES, "vid", videoId, "uid", userId);
    }

    /** Records the praise of the signed-in user. */
    public void insert(VideoEntity video) {
        ContentValues values = new ContentValues();
        values.put("vid", video.getId());
        values.put("uid", UserUtils.getUser(context).getId());
        db.insert(DBHelper.PRAISES, values);
    }

    public void delete(String videoId, int userId) {
        db.delete(DBHelper.PRAISES, "vid", videoId, "uid", userId);
    }
}

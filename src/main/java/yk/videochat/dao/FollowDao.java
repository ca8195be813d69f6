/*
 * Records, in the shared local database, which users a user follows, as pairs of followed id and
 * follower id; the detail screen adds and removes these rows when its follow button is pressed.
 */
package yk.videochat.dao;

import android.content.ContentValues;
import android.content.Context;

import yk.videochat.bean.UserEasyBean;
import yk.videochat.utils.UserUtils;

/**
 * The users the signed-in user follows.
 */
public class FollowDao {
    private final Context context;
    private final DBHelper db;

    public FollowDao(Context context) {
        this.context = context;
        this.db = DBHelper.getInstance(context);
    }

    /** Whether userId follows followedUserId. */
    public boolean exists(int followedUserId, int userId) {
        return db.exists(DBHelper.FOLLOWS, "fid", followedUserId, "uid", userId);
    }

    /** Records that the signed-in user follows the given user. */
    public void insert(UserEasyBean user) {
        ContentValues values = new ContentValues();
        values.put("fid", user.getId());
        // The follower is always the signed-in user; the followed user's name is stored beside the
        // id.
        values.put("uid", UserUtils.getUser(context).getId());
        values.put("username", user.getUsername());
        db.insert(DBHelper.FOLLOWS, values);
    }

    public void delete(int followedUserId, int userId) {
        db.delete(DBHelper.FOLLOWS, "fid", followedUserId, "uid", userId);
    }
}

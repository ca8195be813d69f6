/*
 * Keeps, in the shared local database, which comments a user has praised, as one row of comment id
 * and user id per praise; the detail screen reads it to draw each comment's praise icon.
 */
package yk.videochat.dao;

import android.content.ContentValues;
import android.content.Context;

import yk.videochat.bean.CommentBean;
import yk.videochat.utils.UserUtils;

/**
 * The comments the signed-in user has praised.
 */
public class CommentPraiseDao {
    private final Context context;
    private final DBHelper db;

    public CommentPraiseDao(Context context) {
        this.context = context;
        this.db = DBHelper.getInstance(context);
    }

    public boolean exists(String commentId, int userId) {
        return db.exists(DBHelper.COMMENT_PRAISES, "cid", commentId, "uid", userId);
    }

    /** Records the praise of the signed-in user. */
    public void insert(CommentBean comment) {
        ContentValues values = new ContentValues();
        values.put("cid", comment.getId());
        // The user id comes from the signed-in user, not from the comment, so exists and delete
        // must be given that same id to reach this row.
        values.put("uid", UserUtils.getUser(context).getId());
        db.insert(DBHelper.COMMENT_PRAISES, values);
    }

    public void delete(String commentId, int userId) {
        db.delete(DBHelper.COMMENT_PRAISES, "cid", commentId, "uid", userId);
    }
}

/*
 * Serializable comment record: the author's uid, username and avatar, the comment text, its
 * creation time as a string, and a praise count.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Comment on a video. */
public class CommentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private int uid;
    private String username;
    private String avatar;
    private String comment;
    private String createAt;
    /**
     * The only field with a setter, so a shown praise count can change locally after loading. The
     * other fields stay as they were deserialized.
     */
    private int praiseNum;

    public CommentBean() {
    }

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateAt() {
        return createAt;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}

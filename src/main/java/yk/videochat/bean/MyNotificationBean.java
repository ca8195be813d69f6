/*
 * Serializable notification for one user, with an id, title, content, creation time and status,
 * all readable and settable.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Notification addressed to the current user. */
public class MyNotificationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String createtime;
    /**
     * A bare int with a setter, so a screen can change it in place after loading; this class gives
     * its values no meaning.
     */
    private int status;

    public MyNotificationBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Serializable notification with an id, title, content and creation time, all readable and
 * settable. Unlike MyNotificationBean, it has no status field.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** System notification. */
public class NotificationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;
    /**
     * Kept as text; nothing here parses it or checks its date format.
     */
    private String createtime;

    public NotificationBean() {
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
}

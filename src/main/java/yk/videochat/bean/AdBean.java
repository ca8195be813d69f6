/*
 * Serializable holder of an ad's id, title and content, each with a plain getter and setter.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Ad text shown on the profile page. */
public class AdBean implements Serializable {
    /**
     * A fixed stream version. Adding or removing fields still lets older serialized copies be
     * read, with missing fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;

    public AdBean() {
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
}

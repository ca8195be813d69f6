/*
 * Serializable ad product with an id, title, content, icon, url and btntext, readable only. A
 * VideoEntity holds one in its product field.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Ad product attached to a video. */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;
    private String icon;
    /**
     * Returned as stored; nothing here checks that it is a well-formed address.
     */
    private String url;
    private String btntext;

    public Product() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getBtntext() {
        return btntext;
    }
}

/*
 * Serializable music entry with an id, name and icon, readable only. With no setters or filling
 * constructor, values arrive by deserialization or reflection.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Background music of a video. */
public class MusicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String icon;

    public MusicBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}

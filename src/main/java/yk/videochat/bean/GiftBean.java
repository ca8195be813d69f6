/*
 * Serializable gift entry with an id, name, icon and point value, each with a getter and setter.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Gift that can be sent to a video's author. */
public class GiftBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Stored as text exactly as set or deserialized; nothing here checks its form.
     */
    private String icon;
    /**
     * A plain int; nothing here keeps it positive.
     */
    private int point;

    public GiftBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPoint() {
        return point;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}

/*
 * Serializable entry with a name, creation time, type and point value, readable only. Since there
 * are no setters, values arrive by deserialization or reflection.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Entry of the user's point income and spending. */
public class PointFlow implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String createtime;
    private int type;
    private int point;

    public PointFlow() {
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getType() {
        return type;
    }

    public int getPoint() {
        return point;
    }
}

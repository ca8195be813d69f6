/*
 * Serializable lottery entry with an id, name and point value, all readable and settable.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Lottery activity. */
public class Lottery implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * A plain int; the setter stores zero or negative values as given.
     */
    private int point;

    public Lottery() {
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

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}

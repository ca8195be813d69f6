/*
 * Serializable entry with an id, name and point value, all readable and settable. TaskEntity keeps
 * a list of these as tasklist.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Task result or daily task. */
public class TaskBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * A plain int stored as given, with no bounds check.
     */
    private int point;

    public TaskBean() {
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

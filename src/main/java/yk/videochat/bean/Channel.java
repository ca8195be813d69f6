/*
 * Serializable pair of a channel id and name, with getters only. Values come from the two-argument
 * constructor or from deserialization.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Video channel (classify) chosen when publishing. */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String cname;

    /**
     * Leaves id at 0 and cname null until deserialization fills them.
     */
    public Channel() {
    }

    public Channel(String cname, int id) {
        this.cname = cname;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}

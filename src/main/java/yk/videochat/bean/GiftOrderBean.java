/*
 * Serializable gift-order record. Username and point can only be read here, while id and avatar
 * can also be set.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Gift sent by a user. */
public class GiftOrderBean implements Serializable {
    /**
     * A fixed stream version for this record's serialized form.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String username;
    private String avatar;
    private int point;

    public GiftOrderBean() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPoint() {
        return point;
    }
}

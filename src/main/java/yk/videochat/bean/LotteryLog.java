/*
 * Serializable log entry that pairs a username with a name and a creation time, all readable and
 * settable.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Lottery winner record. */
public class LotteryLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String name;
    /**
     * Kept as text; nothing here parses it or checks its date format.
     */
    private String createtime;

    public LotteryLog() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}

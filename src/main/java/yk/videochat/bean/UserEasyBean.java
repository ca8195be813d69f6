/*
 * Serializable user record with identity fields (id, username, nickname, avatar), profile text,
 * contact fields, sex as an int, points and a few other ints. Only id, username, nickname, avatar
 * and remark can be set here. The rest are read-only, so they arrive by deserialization or
 * reflection.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** User profile. */
public class UserEasyBean implements Serializable {
    /**
     * A fixed stream version, so changing fields doesn't by itself stop older serialized copies
     * from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, matching VideoEntity.userId, so the two can be compared directly.
     */
    private int id;
    private String username;
    private String nickname;
    private String avatar;
    private String synopsis;
    private String email;
    private String mobile;
    private String password;
    private String hobby;
    /**
     * Kept as text; nothing here parses it or checks it.
     */
    private String birthday;
    private int sex;
    private String location;
    private int points;
    private int limitsize;
    private int adstatus;
    private String remark;

    public UserEasyBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getHobby() {
        return hobby;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public int getPoints() {
        return points;
    }

    public int getLimitsize() {
        return limitsize;
    }

    public int getAdstatus() {
        return adstatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

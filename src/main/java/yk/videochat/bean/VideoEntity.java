/*
 * Serializable video record for lists and the player. It combines the video and author ids, title
 * and text, media and preview addresses, and counters for views, praise, comments and shares. It
 * also holds music fields, the ints vip, direction, isad and adid, and an optional Product. Most
 * fields are read-only; the id, author, texts, addresses, praise and comment counts, and product
 * can be set.
 */
package yk.videochat.bean;

import java.io.Serializable;

/** Video shown in the lists and the player. */
public class VideoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String id, while userId is an int like UserEasyBean.id.
     */
    private String id;
    private int userId;
    private String username;
    private String avatar;
    private String title;
    private String content;
    private String url;
    private String preurl;
    /**
     * A String here, unlike EntityVideo's int duration, so one can't be used as the other without
     * converting.
     */
    private String duration;
    private int lookNum;
    /**
     * praiseNum and commentNum have setters, so a screen can change the shown counts without
     * reloading; lookNum and shareNum do not.
     */
    private int praiseNum;
    private int commentNum;
    private int shareNum;
    private int music;
    private String musicicon;
    private String musicinfo;
    private int vip;
    private int direction;
    private int isad;
    private int adid;
    /**
     * Null until set or deserialized. Being Serializable itself, it is written out together with
     * the video.
     */
    private Product product;

    public VideoEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreurl() {
        return preurl;
    }

    public void setPreurl(String preurl) {
        this.preurl = preurl;
    }

    public String getDuration() {
        return duration;
    }

    public int getLookNum() {
        return lookNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getMusic() {
        return music;
    }

    public String getMusicicon() {
        return musicicon;
    }

    public String getMusicinfo() {
        return musicinfo;
    }

    public int getVip() {
        return vip;
    }

    public int getDirection() {
        return direction;
    }

    public int getIsad() {
        return isad;
    }

    public int getAdid() {
        return adid;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}

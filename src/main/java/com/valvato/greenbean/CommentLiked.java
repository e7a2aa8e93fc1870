/*
 * Holds one like record: a row id plus the cid, uid and tid strings, stored through
 * CommentLikedDao.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "COMMENT_LIKED".
 */
public class CommentLiked {

    /**
     * Null until inserted; CommentLikedDao then writes the generated row id. The other three
     * fields are public, so callers can also set them without going through the setters.
     */
    private Long id;
    public String cid;
    public String uid;
    public String tid;

    public CommentLiked() {
    }

    public CommentLiked(Long id, String cid, String uid, String tid) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.tid = tid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}

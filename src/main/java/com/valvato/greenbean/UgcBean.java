/*
 * Holds the data for one user-generated content item. Scalar fields carry text, a play URL, counts
 * and ids, and an author object and lists of images, covers and comments come from the nomalbean
 * package. The class has no persistence code of its own. equals rests on uuid alone, while
 * toString prints most fields.
 */
package com.valvato.greenbean;

import com.valvato.nomalbean.UgcItemComments;
import com.valvato.nomalbean.UgcItemImages;
import com.valvato.nomalbean.UgcItemUser;

import java.util.List;

public class UgcBean {
    /**
     * batch, addTime and authorId are primitive longs, so an unset value reads as 0, while id is a
     * Long that can be null.
     */
    private long batch,addTime;
    private Long id;
    /**
     * way, position and sourceId, like batch, are missing from the full constructor and from
     * toString; only their setters change them.
     */
    private int sourceId,way,position;
    private String uuid,content,playUrl,cid;
    /**
     * All counts are primitive ints, so an unset count reads as 0 rather than null.
     */
    private int contentLen,atype,likeCount,dislikeCount,commentCount,recommendCount,readCount,strategyId;
    /**
     * An Integer rather than an int, so unlike the counts it can be null.
     */
    private Integer otheritem;
    /**
     * Exposed through isLike() and setLike(boolean) rather than bean-style getIsLike.
     */
    private boolean isLike;
    private String s;
    private long authorId;

    /**
     * Held separately from authorId; nothing in this class keeps the two in step.
     */
    private UgcItemUser author;
    private List<UgcItemImages> images;
    /**
     * Uses the same UgcItemImages type as images.
     */
    private List<UgcItemImages> covers;

    private List<UgcItemComments> comments;

    /**
     * Leaves every reference null and every number 0 or false; callers fill the bean through
     * setters.
     */
    public UgcBean() {
    }

    /**
     * Sets every field except batch, way, position and sourceId, which stay 0; author and the
     * lists are stored as the given references.
     */
    public UgcBean(Long id, String uuid, String content, int contentLen, String playUrl, long authorId, String cid,
                   long addTime, int atype, int likeCount, int dislikeCount, int commentCount, int recommendCount,
                   int readCount, int strategyId, Integer otheritem, boolean isLike, String s,
                   UgcItemUser author, List<UgcItemImages> images, List<UgcItemImages> covers,
                   List<UgcItemComments> comments) {
        this.id = id;
        this.uuid = uuid;
        this.content = content;
        this.contentLen = contentLen;
        this.playUrl = playUrl;
        this.authorId = authorId;
        this.cid = cid;
        this.addTime = addTime;
        this.atype = atype;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.commentCount = commentCount;
        this.recommendCount = recommendCount;
        this.readCount = readCount;
        this.strategyId = strategyId;
        this.otheritem = otheritem;
        this.isLike = isLike;
        this.s = s;
        this.author = author;
        this.images = images;
        this.covers = covers;
        this.comments = comments;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Returns the primitive authorId field, which is set independently of the author object.
     */
    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * May return null, because otheritem is the only nullable numeric field besides id.
     */
    public Integer getOtheritem() {
        return otheritem;
    }

    public void setOtheritem(Integer otheritem) {
        this.otheritem = otheritem;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * The parameter is named like while the field is isLike; setLike(true) makes isLike() return
     * true.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public UgcItemUser getAuthor() {
        return author;
    }

    public void setAuthor(UgcItemUser author) {
        this.author = author;
    }

    /**
     * Returns the stored list reference itself, so changes through it show up in this bean.
     */
    public List<UgcItemImages> getImages() {
        return images;
    }

    public void setImages(List<UgcItemImages> images) {
        this.images = images;
    }

    public List<UgcItemImages> getCovers() {
        return covers;
    }

    public void setCovers(List<UgcItemImages> covers) {
        this.covers = covers;
    }

    public List<UgcItemComments> getComments() {
        return comments;
    }

    public void setComments(List<UgcItemComments> comments) {
        this.comments = comments;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public long getBatch() {
        return batch;
    }

    public void setBatch(long batch) {
        this.batch = batch;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        // Omits batch, way, position and sourceId; author and the lists print through their own
        // toString, and null fields print as null.
        return "UgcBean{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", content='" + content + '\'' +
                ", contentLen=" + contentLen +
                ", playUrl='" + playUrl + '\'' +
                ", authorId=" + authorId +
                ", cid='" + cid + '\'' +
                ", addTime=" + addTime +
                ", atype=" + atype +
                ", likeCount=" + likeCount +
                ", dislikeCount=" + dislikeCount +
                ", commentCount=" + commentCount +
                ", recommendCount=" + recommendCount +
                ", readCount=" + readCount +
                ", strategyId=" + strategyId +
                ", otheritem=" + otheritem +
                ", isLike=" + isLike +
                ", s='" + s + '\'' +
                ", author=" + author +
                ", images=" + images +
                ", covers=" + covers +
                ", comments=" + comments +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof UgcBean))
            return false;
        UgcBean t = (UgcBean) o;
        // Beans are equal only when this uuid is non-null and matches the other's; two beans with
        // uuid "a" but different ids are equal, while a bean whose uuid is null equals nothing,
        // not even itself.
        return uuid != null && uuid.equals(t.getUuid());
    }


}

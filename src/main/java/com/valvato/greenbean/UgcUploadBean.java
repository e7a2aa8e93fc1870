/*
 * Carries one upload record as eight fields, in the order UgcUploadBeanDao binds and reads them:
 * id, video, cover, type, imageList, content, isSuccess and timeKey. Each field has a plain getter
 * and setter, and the full constructor takes them in that same column order.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "UGC_UPLOAD_BEAN".
 */
public class UgcUploadBean {

    /**
     * Null until the row is inserted; UgcUploadBeanDao.updateKeyAfterInsert then writes the
     * generated row id here.
     */
    private Long id;
    private String video;
    private String cover;
    /**
     * Primitive, so it can never be null; its column is declared NOT NULL to match.
     */
    private int type;
    private String imageList;
    private String content;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any nonzero value.
     */
    private boolean isSuccess;
    private long timeKey;

    public UgcUploadBean() {
    }

    public UgcUploadBean(Long id, String video, String cover, int type, String imageList, String content, boolean isSuccess, long timeKey) {
        this.id = id;
        this.video = video;
        this.cover = cover;
        this.type = type;
        this.imageList = imageList;
        this.content = content;
        this.isSuccess = isSuccess;
        this.timeKey = timeKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * UgcUploadBeanDao calls this exact name (getIsSuccess, not isSuccess) when binding column 7.
     */
    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

}

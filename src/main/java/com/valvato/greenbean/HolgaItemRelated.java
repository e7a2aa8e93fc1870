/*
 * Read-only holder for one related item. Each private field has only a getter and nothing in the
 * class assigns them, so values come from outside this class's own code; the field names match
 * HolgaItem's columns.
 */
package com.valvato.greenbean;

/**
 * One item of HolgaResultRelated.page.holgaItemsRlated.
 */
public class HolgaItemRelated {
    /**
     * Long wrapper, so it stays null when no value was supplied.
     */
    private Long id;
    private String title;
    private String url;
    private String atime;
    private String tcontent;
    private String uuid;
    private String domain;
    private String taCount;
    private String cid;
    private String image;
    private String subscribeJson;
    private String sid;
    private String importImage;
    private String strategyId;
    private String atype;
    /**
     * Primitive int, so it reads 0 rather than null when never set, unlike the object fields
     * around it.
     */
    private int sourceId;
    private String videoInfo;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAtime() {
        return atime;
    }

    public String getTcontent() {
        return tcontent;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDomain() {
        return domain;
    }

    public String getTaCount() {
        return taCount;
    }

    public String getCid() {
        return cid;
    }

    public String getImage() {
        return image;
    }

    public String getSubscribeJson() {
        return subscribeJson;
    }

    public String getSid() {
        return sid;
    }

    public String getImportImage() {
        return importImage;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getAtype() {
        return atype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getVideoInfo() {
        return videoInfo;
    }
}

/*
 * Holds one feed item as a mutable bean with private fields, a no-argument constructor, a full
 * constructor, and a getter and setter per field. The full constructor takes every stored field in
 * declaration order. The nested Cover type and the public covers list sit outside that set, so
 * neither the full constructor nor any setter touches them. Fields the JSON leaves out keep Java
 * defaults: null for strings, otheritem and covers; 0 for sourceId, way, batch and vedioplay; and
 * false for isRead and isLike.
 */
package com.valvato.greenbean;

import java.util.List;

/**
 * Entity mapped to table "HOLGA_ITEM".
 * <p>Also the Gson item of {@link HolgaResult}: the JSON keys are the field names. {@link #covers}
 * is filled from JSON only and is not stored.
 */
public class HolgaItem {

    /**
     * Boxed so an item without a stored row can carry no id. Items built from JSON start with it
     * null unless the JSON has an id key.
     */
    private Long id;
    private String uuid;
    private String title;
    private String url;
    private String image;
    private String importImage;
    private String tcontent;
    private String domain;
    private String atime;
    /**
     * Its accessors are getRTime and setRTime, so bean introspection names the property RTime, not
     * rTime. The field name, and therefore the JSON key, is still rTime.
     */
    private String rTime;
    private String atype;
    private String cid;
    private String sid;
    /**
     * Primitive, so a missing JSON key reads as 0 and absence cannot be told apart from a real 0.
     */
    private int sourceId;
    private String strategyId;
    private String subscribeJson;
    private String subCategory;
    private String flagExplor;
    private String taCount;
    private String videoInfo;
    private String showType;
    /**
     * isRead and isLike are primitives defaulting to false. Their accessors keep the is prefix, as
     * in getIsRead and setIsRead.
     */
    private boolean isRead;
    private boolean isLike;
    /**
     * The only boxed Integer among the numeric fields, so unlike way or vedioplay it can be null
     * when not provided.
     */
    private Integer otheritem;
    private int way;
    /**
     * A long, so values beyond the int range are kept without overflow.
     */
    private long batch;
    private int vedioplay;
    private String adId;
    private String actType;
    private String exActType;
    private String exActTitle;
    /**
     * A single String, separate from the parsed covers list. Nothing in this class converts one
     * into the other.
     */
    private String coverArray;
    private String landingUrl;
    private String location;
    private String sponsor;
    private String sponsorAvatar;
    private String subtitle;

    /** Not stored in the table; MobViewOne falls back to coverArray when this is null. */
    public List<Cover> covers;

    /**
     * Lets a reflection-based reader such as Gson create an empty item and then assign fields.
     */
    public HolgaItem() {
    }

    /**
     * Takes 37 parameters in field declaration order, id first and subtitle last; covers is not
     * one of them. Many adjacent parameters are Strings, so two swapped arguments still compile,
     * and callers must follow the order exactly.
     */
    public HolgaItem(Long id, String uuid, String title, String url, String image, String importImage, String tcontent, String domain, String atime, String rTime, String atype, String cid, String sid, int sourceId, String strategyId, String subscribeJson, String subCategory, String flagExplor, String taCount, String videoInfo, String showType, boolean isRead, boolean isLike, Integer otheritem, int way, long batch, int vedioplay, String adId, String actType, String exActType, String exActTitle, String coverArray, String landingUrl, String location, String sponsor, String sponsorAvatar, String subtitle) {
        this.id = id;
        this.uuid = uuid;
        this.title = title;
        this.url = url;
        this.image = image;
        this.importImage = importImage;
        this.tcontent = tcontent;
        this.domain = domain;
        this.atime = atime;
        this.rTime = rTime;
        this.atype = atype;
        this.cid = cid;
        this.sid = sid;
        this.sourceId = sourceId;
        this.strategyId = strategyId;
        this.subscribeJson = subscribeJson;
        this.subCategory = subCategory;
        this.flagExplor = flagExplor;
        this.taCount = taCount;
        this.videoInfo = videoInfo;
        this.showType = showType;
        this.isRead = isRead;
        this.isLike = isLike;
        this.otheritem = otheritem;
        this.way = way;
        this.batch = batch;
        this.vedioplay = vedioplay;
        this.adId = adId;
        this.actType = actType;
        this.exActType = exActType;
        this.exActTitle = exActTitle;
        this.coverArray = coverArray;
        this.landingUrl = landingUrl;
        this.location = location;
        this.sponsor = sponsor;
        this.sponsorAvatar = sponsorAvatar;
        this.subtitle = subtitle;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImportImage() {
        return importImage;
    }

    public void setImportImage(String importImage) {
        this.importImage = importImage;
    }

    public String getTcontent() {
        return tcontent;
    }

    public void setTcontent(String tcontent) {
        this.tcontent = tcontent;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getRTime() {
        return rTime;
    }

    public void setRTime(String rTime) {
        this.rTime = rTime;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getSubscribeJson() {
        return subscribeJson;
    }

    public void setSubscribeJson(String subscribeJson) {
        this.subscribeJson = subscribeJson;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getFlagExplor() {
        return flagExplor;
    }

    public void setFlagExplor(String flagExplor) {
        this.flagExplor = flagExplor;
    }

    public String getTaCount() {
        return taCount;
    }

    public void setTaCount(String taCount) {
        this.taCount = taCount;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * showType is a String here, unlike the int showType of ChannelItem, so its values compare as
     * text.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Named getIsRead rather than isRead, matching setIsRead below.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Returns the boxed value; assigning a null result to an int throws NullPointerException.
     */
    public Integer getOtheritem() {
        return otheritem;
    }

    public void setOtheritem(Integer otheritem) {
        this.otheritem = otheritem;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    /**
     * Returns the full long, so it should not be narrowed to int.
     */
    public long getBatch() {
        return batch;
    }

    public void setBatch(long batch) {
        this.batch = batch;
    }

    public int getVedioplay() {
        return vedioplay;
    }

    public void setVedioplay(int vedioplay) {
        this.vedioplay = vedioplay;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getExActType() {
        return exActType;
    }

    public void setExActType(String exActType) {
        this.exActType = exActType;
    }

    public String getExActTitle() {
        return exActTitle;
    }

    public void setExActTitle(String exActTitle) {
        this.exActTitle = exActTitle;
    }

    /**
     * Returns the raw string as stored; covers holds the parsed list separately.
     */
    public String getCoverArray() {
        return coverArray;
    }

    public void setCoverArray(String coverArray) {
        this.coverArray = coverArray;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public void setSponsorAvatar(String sponsorAvatar) {
        this.sponsorAvatar = sponsorAvatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** One entry of the JSON array "covers". */
    public static class Cover {
        /**
         * Cover declares only url, so when Gson reads each cover object it keeps that key and
         * drops any others.
         */
        public String url;
    }

}

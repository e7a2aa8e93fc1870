/*
 * Plain entity for one cached launch ad: a nullable Long key and eight text columns that
 * AdMobBeanItemDao binds and reads by position.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "AD_MOB_BEAN_ITEM".
 */
public class AdMobBeanItem {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    /**
     * Also names the cover file saved for the ad (adId + ".jpg").
     */
    private String adId;
    private String atype;
    private String location;
    /**
     * Text of a JSON array whose first element is the cover image URL.
     */
    private String coverArray;
    /**
     * Stored as text as received; nothing here parses it.
     */
    private String endTime;
    private String landingUrl;
    private String showTime;
    private String actType;

    public AdMobBeanItem() {
    }

    /**
     * Argument order matches column order, which readEntity in AdMobBeanItemDao relies on when it
     * builds entities from a cursor.
     */
    public AdMobBeanItem(Long id, String adId, String atype, String location, String coverArray, String endTime, String landingUrl, String showTime, String actType) {
        this.id = id;
        this.adId = adId;
        this.atype = atype;
        this.location = location;
        this.coverArray = coverArray;
        this.endTime = endTime;
        this.landingUrl = landingUrl;
        this.showTime = showTime;
        this.actType = actType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoverArray() {
        return coverArray;
    }

    public void setCoverArray(String coverArray) {
        this.coverArray = coverArray;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

}

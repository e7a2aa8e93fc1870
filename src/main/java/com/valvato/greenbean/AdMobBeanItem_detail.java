/*
 * Entity for one detail-page ad: seven fields mapped to columns by AdMobBeanItem_detailDao, plus
 * four creative fields that DetailMobView reads.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "AD_MOB_BEAN_ITEM_DETAIL".
 */
public class AdMobBeanItem_detail {

    /**
     * Null until insert, when the DAO stores the new row id here.
     */
    private Long id;
    private String adId;
    private String atype;
    private String location;
    /**
     * DetailMobView opens the landing URL in an outside app when this is "2", and in
     * AdMainActivity otherwise.
     */
    private String actType;
    private String showType;
    private String exActType;
    /** The creative that DetailMobView shows: filled from JSON only and not stored. */
    private String title;
    private String sponsor;
    /**
     * Text of a JSON array; DetailMobView loads its first element as the cover.
     */
    private String coverArray;
    private String landingUrl;

    public AdMobBeanItem_detail() {
    }

    /**
     * Takes only the stored columns, so entities read from the database have title, sponsor,
     * coverArray and landingUrl all null.
     */
    public AdMobBeanItem_detail(Long id, String adId, String atype, String location, String actType, String showType, String exActType) {
        this.id = id;
        this.adId = adId;
        this.atype = atype;
        this.location = location;
        this.actType = actType;
        this.showType = showType;
        this.exActType = exActType;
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

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getExActType() {
        return exActType;
    }

    public void setExActType(String exActType) {
        this.exActType = exActType;
    }

    /**
     * These four fields have getters but no setters in this class.
     */
    public String getTitle() {
        return title;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getCoverArray() {
        return coverArray;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

}

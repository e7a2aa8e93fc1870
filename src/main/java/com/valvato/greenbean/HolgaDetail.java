/*
 * Read-only holder of one detail item's strings. The fields are private, with getters but no
 * setters and no constructor arguments, so code outside the class can only read them. They stay
 * null unless something fills them by reflection.
 */
package com.valvato.greenbean;

/**
 * One item of HolgaResultDetail.page.holgaDetails.
 */
public class HolgaDetail {
    /**
     * Every field is a String, atime included, so any parsing of times or ids is left to the
     * caller.
     */
    private String title;
    private String url;
    private String atime;
    private String uuid;
    private String domain;
    private String cid;
    private String sid;
    private String subscribeJson;
    private String tcontent;
    private String image;
    private String importImage;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAtime() {
        return atime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDomain() {
        return domain;
    }

    public String getCid() {
        return cid;
    }

    public String getSid() {
        return sid;
    }

    public String getSubscribeJson() {
        return subscribeJson;
    }

    public String getTcontent() {
        return tcontent;
    }

    public String getImage() {
        return image;
    }

    public String getImportImage() {
        return importImage;
    }
}

/*
 * Describes one subscribable channel using only string fields. setId lets a row be tagged "load"
 * as the loading row, and setIsSubscribe switches the "1"/"0" state after a subscribe or
 * unsubscribe reply.
 */
package com.valvato.nomalbean;

/**
 * One channel of Sublist.page.suballlist. isSubscribe is "1" or "0"; id "load" marks the local
 * loading row.
 */
public class Suballlist {
    private String id;
    private String name;
    private String headimage;
    private String describe;
    /**
     * This is a string, so compare it with "1".equals(...) rather than treating it as a boolean.
     */
    private String isSubscribe;
    private String fansNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getFansNumber() {
        return fansNumber;
    }
}

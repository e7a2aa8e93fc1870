/*
 * Holds a nullable Long id and a subbid string; the empty constructor leaves both null for setters
 * to fill later, and the two-argument one sets both at once.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "SUB_CHANEL_BEAN".
 */
public class SubChanelBean {

    private Long id;
    private String subbid;

    public SubChanelBean() {
    }

    public SubChanelBean(Long id, String subbid) {
        this.id = id;
        this.subbid = subbid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubbid() {
        return subbid;
    }

    public void setSubbid(String subbid) {
        this.subbid = subbid;
    }

}

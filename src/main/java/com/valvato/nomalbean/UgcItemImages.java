package com.valvato.nomalbean;

/**
 * One image of a UGC post: width, height, size in bytes and url (or local path).
 */
public class UgcItemImages {
    private int w;
    private int h;
    private int s;
    private String url;

    public UgcItemImages(int w, int h, int s, String url) {
        this.w = w;
        this.h = h;
        this.s = s;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Holds one channel's id, title, showType code and readOnly flag. It has only getters, so the
 * fields are set by whatever deserializes it.
 */
package com.valvato.nomalbean;

/**
 * One channel of ChannelData.topChannels.
 */
public class ChannelBean {
    private String id;
    private int showType;
    private String title;
    private boolean readOnly;

    public String getId() {
        return id;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}

/*
 * Holds one row of the channel table as a plain mutable bean. ChannelItemDao builds it through the
 * full constructor when reading a cursor, and reads it back through the getters when binding an
 * insert or update. Because of this, the field set and the constructor's argument order must stay
 * in step with the DAO's column indexes.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "CHANNEL_ITEM".
 */
public class ChannelItem {

    /**
     * Boxed so it can be null. It stays null until the row is inserted, and ChannelItemDao then
     * writes the generated row id here. A null id is what makes the DAO treat the item as not yet
     * stored.
     */
    private Long id;
    private String channelId;
    private int type;
    private int position;
    private String lang;
    private int showType;
    private String name;
    /**
     * Stored as INTEGER 1 or 0 and restored as true for any non-zero value.
     */
    private boolean readOnly;

    public ChannelItem() {
    }

    /**
     * Argument order is column order 0 to 7, exactly as ChannelItemDao.readEntity passes the
     * cursor values in.
     */
    public ChannelItem(Long id, String channelId, int type, int position, String lang, int showType, String name, boolean readOnly) {
        this.id = id;
        this.channelId = channelId;
        this.type = type;
        this.position = position;
        this.lang = lang;
        this.showType = showType;
        this.name = name;
        this.readOnly = readOnly;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

}

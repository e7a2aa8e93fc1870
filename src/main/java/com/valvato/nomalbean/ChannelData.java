package com.valvato.nomalbean;

import java.util.List;

/**
 * One channel group of a language; scope becomes ChannelItem.type (1 home, 2 video).
 */
public class ChannelData {
    private List<ChannelBean> topChannels;
    private int scope;

    public List<ChannelBean> getTopChannels() {
        return topChannels;
    }

    public int getScope() {
        return scope;
    }
}

package com.valvato;

import com.valvato.greenbean.AdMobBeanItem;

import java.util.List;

/**
 * Reply of ad/fetch/launch: the launch (splash) ads.
 */
public class AdMobBean {
    public List<AdMobBeanItem> adMobBeanItems;
}

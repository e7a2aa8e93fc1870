/*
 * Holds the list of detail-page ad items that one reply carries.
 */
package com.valvato;

import com.valvato.greenbean.AdMobBeanItem_detail;

import java.util.List;

/**
 * Reply of ad/fetch/detail.
 */
public class AdMobBean_detail {
    public List<AdMobBeanItem_detail> adMobBeanItems;
}

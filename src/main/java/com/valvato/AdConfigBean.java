package com.valvato;

/**
 * Reply of ad/config.
 */
public class AdConfigBean {
    /** How long the cached launch ads hold after they were fetched, in ms. */
    public long cacheTime;
}

package com.valvato.nomalbean;

/**
 * Reply of ShareAPI.share: id is the short link.
 */
public class Share {
    public String id;
}

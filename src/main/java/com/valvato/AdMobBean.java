package com.valvato;

/**
 * Response type of AdMobAPI; no code in the tree reads its body.
 */
public class AdMobBean {
}

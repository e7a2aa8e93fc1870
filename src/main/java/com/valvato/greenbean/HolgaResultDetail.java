/*
 * Wraps a reply page whose public list holds HolgaDetail entries.
 */
package com.valvato.greenbean;

import java.util.List;

/**
 * Reply of article/{path} (getHolgaArticle).
 */
public class HolgaResultDetail {
    public Page page;

    public class Page {
        public List<HolgaDetail> holgaDetails;
    }
}

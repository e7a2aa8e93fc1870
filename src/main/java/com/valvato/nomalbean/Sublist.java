/*
 * Wraps the list of channels in a nested page object.
 */
package com.valvato.nomalbean;

import java.util.List;

/**
 * Reply of subscribe/list.
 */
public class Sublist {
    public Page page;

    public class Page {
        public List<Suballlist> suballlist;
    }
}

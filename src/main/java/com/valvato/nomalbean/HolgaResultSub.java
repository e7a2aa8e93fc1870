package com.valvato.nomalbean;

import java.util.List;

/**
 * Reply of subscribe/detail: the articles of one channel.
 */
public class HolgaResultSub {
    public Page page;

    public class Page {
        public List<SubDetail> holgasub;
    }
}

/*
 * Holds the like count as an int, 0 if never set.
 */
package com.valvato.nomalbean;

/**
 * Reply of article/stat?param=like.
 */
public class LikeNum {
    private int like;

    public int getLike() {
        return like;
    }
}

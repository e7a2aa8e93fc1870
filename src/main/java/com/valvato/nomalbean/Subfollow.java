package com.valvato.nomalbean;

/**
 * Reply of subscribe/sub and subscribe/unsub; status "1" means done.
 */
public class Subfollow {
    private String status;

    public String getStatus() {
        return status;
    }
}

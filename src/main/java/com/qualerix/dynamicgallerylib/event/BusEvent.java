/*
 * Bus message pairing an action string with an int value, which stays 0 unless set within this
 * package.
 */
package com.qualerix.dynamicgallerylib.event;

public class BusEvent {
    int value;
    String action;


    public BusEvent(String action) {
        this.action = action;
    }


    public int getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }
}

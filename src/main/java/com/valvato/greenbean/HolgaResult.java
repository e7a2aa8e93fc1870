/*
 * Gson target for a response whose page holds a list of HolgaItem read from the JSON key items.
 */
package com.valvato.greenbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolgaResult {
    public String scode;
    public Page page;
    public String uid;
    public String itemMode;

    public class Page{
        @SerializedName("items")
        public List<HolgaItem> holgaItems;
        public String index;
    }
}

/*
 * Gson target like HolgaResult, but its page holds HolgaItemRelated entries under key items, plus
 * showImage.
 */
package com.valvato.greenbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolgaResultRelated {
    public String scode;
    public Page page;
    public String showImage;

    public class Page{
        @SerializedName("items")
        public List<HolgaItemRelated> holgaItemsRlated;

        public String index;
    }
}

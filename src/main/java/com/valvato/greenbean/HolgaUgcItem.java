/*
 * Entity holding only a nullable Long id, stored in HOLGA_UGC_ITEM by HolgaUgcItemDao.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "HOLGA_UGC_ITEM".
 */
public class HolgaUgcItem {

    private Long id;

    public HolgaUgcItem(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

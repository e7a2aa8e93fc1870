/*
 * Holds only a nullable Long id, which UgcItemCoversDao sets to the new row id after an insert.
 */
package com.valvato.nomalbean;

/**
 * Entity mapped to table "UGC_ITEM_COVERS".
 */
public class UgcItemCovers {

    private Long id;

    public UgcItemCovers(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

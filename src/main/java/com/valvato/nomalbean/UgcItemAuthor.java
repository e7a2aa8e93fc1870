/*
 * Holds only a nullable Long id, which UgcItemAuthorDao fills with the row id after an insert.
 */
package com.valvato.nomalbean;

/**
 * Entity mapped to table "UGC_ITEM_AUTHOR".
 */
public class UgcItemAuthor {

    private Long id;

    public UgcItemAuthor(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}

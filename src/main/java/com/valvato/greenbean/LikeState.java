/*
 * Holds a nullable Long id and a uuid string with plain getters and setters; the one-argument
 * constructor leaves id null, while the two-argument one sets both.
 */
package com.valvato.greenbean;

/**
 * Entity mapped to table "LIKE_STATE".
 */
public class LikeState {

    private Long id;
    private String uuid;

    public LikeState(String uuid) {
        this.uuid = uuid;
    }

    public LikeState(Long id, String uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}

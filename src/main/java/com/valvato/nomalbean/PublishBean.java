package com.valvato.nomalbean;

/**
 * Reply of lolu/article/publish: data.uuid is the id of the published post.
 */
public class PublishBean {
    public int status;
    public boolean succ;
    public Data data;

    public class Data {
        public String uuid;
    }
}

package com.valvato.greenbean;

import com.valvato.nomalbean.UserComment;

/**
 * Sent as Gson JSON in the form field "param" of POST comments.
 */
public class CommentParam {
    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String tid;
    public String content;
    public UserComment user;
    public CommentInfo target;
    public String lang;
    public String did;
    public String uid;
    public String pid;
    public String atype;
    public int sourceId;
}

package com.valvato.greenbean;

/**
 * Sent as Gson JSON in the form field "param" of comments/digg and comments/delete.
 */
public class CommentOperateParam {
    public String mos;
    public String mver;
    public String net;
    public String appname;
    public String dcid;
    public String tempid;
    public String lang;
    public String did;
    public String tid;
    public String cid;
    public String uid;
    public String pid;
    public String atype;
    public int sourceId;
}

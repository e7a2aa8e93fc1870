package com.valvato.greenbean;

/**
 * Reply of user/areg, user/login and user/logout; also built locally as the target user of a reply.
 */
public class User {
    public String uid;
    public String nickname;
    public String avatar;
    public String utype;
    public String did;
    public String pid;
    public String name;
}

package com.valvato.nomalbean;

/**
 * Author of a comment (sent in CommentParam.user, read from comment replies).
 */
public class UserComment {
    public String uid;
    public String uname;
    public String name;
    public String avatar;
}

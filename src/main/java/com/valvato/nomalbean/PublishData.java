package com.valvato.nomalbean;

import java.util.List;

/**
 * JSON body of lolu/article/publish. atype 6 video (playUrl, covers), 4 gif and 3 images (images).
 */
public class PublishData {
    public int lang;
    public int atype;
    public String content;
    public int contentLen;
    public String playUrl;
    public List<Images> covers;
    public List<Images> images;

    public class Images {
        public int w;
        public int h;
        public int s;
        public String url;
    }
}

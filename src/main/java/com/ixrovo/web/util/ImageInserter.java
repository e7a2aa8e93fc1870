package com.ixrovo.web.util;

import java.util.List;

/**
 * Puts the article's images into its page, in order, after the content: each at its own width and
 * height ratio, and a tap on one opens the gallery at it through the page's javascriptInterface.
 */
public class ImageInserter {

    public static String insert(String html, List<String> urls, List<String> heights, List<String> widths, List<Integer> isGifs) {
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < urls.size(); i++) {
            images.append("<img class=\"").append(isGifs.get(i) == 1 ? "gif" : "pic").append("\" src=\"").append(urls.get(i))
                    .append("\" width=\"").append(widths.get(i)).append("\" height=\"").append(heights.get(i))
                    .append("\" onclick=\"window.javascriptInterface.openImage('").append(i).append("', this.src)\">");
        }
        int end = html.lastIndexOf("</body>");
        return end < 0 ? html + images : html.substring(0, end) + images + html.substring(end);
    }
}

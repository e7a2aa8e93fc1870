package com.lanlevio.common.bus;

/**
 * An event on the EventBus: its type, and what the type carries (a list position, a comment's
 * reply count and like, an upload's time key, a url or uuid).
 */
public class BusEvent {
    private String type;
    private int position;
    private int replyCount;
    private boolean liked;
    private long timeKey;
    private String content;

    public BusEvent(String type) {
        this.type = type;
    }

    public BusEvent(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public BusEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public BusEvent(String type, long timeKey, String content) {
        this.type = type;
        this.timeKey = timeKey;
        this.content = content;
    }

    public BusEvent(String type, int position, int replyCount, boolean liked) {
        this.type = type;
        this.position = position;
        this.replyCount = replyCount;
        this.liked = liked;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public long getTimeKey() {
        return timeKey;
    }

    public String getContent() {
        return content;
    }
}

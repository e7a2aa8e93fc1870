// Stand-in for the app's API server, used by the tests and the start command: the endpoints of the
// video area (video feeds, related videos, likes and like counts, play reports, item reports and
// the video comments), working on Store's items, comments and state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.ApiServer.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VideoEndpoints {
    /** Items a feed request gives at most. */
    static final int FEED_PAGE = 4;
    /** Related videos a video page gets at most. */
    static final int RELATED = 10;
    /** Comments (top-level, or replies of one comment) a page holds. */
    static final int COMMENT_PAGE = 5;
    /** Replies shown under a comment in the list. */
    static final int HOT_REPLIES = 5;

    private VideoEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // LitemasalaAPI.getHolgadata for videos: every mode gives the next items of the channel that
        // this user (query uid) has not been sent yet, newest first; none left gives an empty page.
        for (String act : new String[]{"pulldown", "pullup", "autorefresh", "history"}) {
            s.on("GET", "api", "video/" + act, r -> {
                String lang = lang(r);
                int cid = Integer.parseInt(r.q("cid"));
                JsonArray items = new JsonArray();
                synchronized (st) {
                    Set<String> sent = st.feedSent.computeIfAbsent(r.q("uid") + " " + lang + " " + cid,
                            k -> new LinkedHashSet<>());
                    for (Store.Item i : newestFirst(st.items(lang, cid))) {
                        if (items.size() < FEED_PAGE && sent.add(i.uuid)) items.add(i.json());
                    }
                }
                JsonObject page = new JsonObject();
                page.add("items", items);
                page.addProperty("index", "" + items.size());
                JsonObject o = new JsonObject();
                o.addProperty("scode", "200");
                o.add("page", page);
                Store.User u = st.userOfCookie(r.cookie());
                if (u != null) o.addProperty("uid", u.uid);
                return Reply.json(o);
            });
        }

        // LitemasalaAPI.getHolgadataRelated("video", ...): the other videos of the item's language,
        // those of its channel first.
        s.on("GET", "api", "video/rel", r -> {
            Store.Item item = st.item(r.q("tid"));
            JsonArray items = new JsonArray();
            if (item != null) {
                List<Store.Item> related = new ArrayList<>();
                synchronized (st) {
                    for (Store.Item i : st.items) {
                        if (i.lang.equals(item.lang) && i != item && i.fields.has("videoInfo")) related.add(i);
                    }
                }
                related.sort(Comparator.comparing((Store.Item i) -> i.cid != item.cid));
                for (Store.Item i : related.subList(0, Math.min(RELATED, related.size()))) items.add(i.json());
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("index", "" + items.size());
            JsonObject o = new JsonObject();
            o.addProperty("scode", "200");
            o.add("page", page);
            return Reply.json(o);
        });

        // LitemasalaAPI.getLikeInfo: val "1" likes the item; a user's like counts once.
        s.on("GET", "api", "article/like", r -> {
            Store.Item item = st.item(r.q("tid"));
            synchronized (st) {
                if (item != null && "1".equals(r.q("val")) && st.likers.add(item.uuid + " " + r.q("uid"))) {
                    item.likes++;
                }
            }
            return Reply.json(new JsonObject());
        });

        // LitemasalaAPI.getLike (article/stat?param=like): the item's like count.
        s.on("GET", "api", "article/stat", r -> {
            Store.Item item = st.item(r.q("tid"));
            if (item == null) return Reply.status(404, "no such item");
            JsonObject o = new JsonObject();
            o.addProperty("like", item.likes);
            return Reply.json(o);
        });

        // LitemasalaAPI.playVideo: a play (val the channel id) counts as a read; an error (val
        // negative or 0) is only kept.
        for (String from : new String[]{"play", "playrel"}) {
            s.on("GET", "api", "video/" + from, r -> {
                Store.Item item = st.item(r.q("tid"));
                synchronized (st) {
                    Map<String, String> play = new LinkedHashMap<>();
                    play.put("from", from);
                    play.put("tid", r.q("tid"));
                    play.put("val", r.q("val"));
                    play.put("uid", r.q("uid"));
                    st.plays.add(play);
                    if (item != null && !r.q("val").startsWith("-") && !"0".equals(r.q("val"))) item.reads++;
                }
                return Reply.empty();
            });
        }

        // LitemasalaAPI.sendReport: keeps the report (item, reason, user).
        s.on("GET", "api", "article/report", r -> {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("tid", r.q("tid"));
            report.put("val", r.q("val"));
            report.put("uid", r.q("uid"));
            synchronized (st) {
                st.reports.add(report);
            }
            return Reply.empty();
        });

        // LitemasalaAPI.postComment: form field param is a CommentParam; an empty text is refused
        // with an empty cid. A reply's target names the comment it answers and its root.
        s.on("POST", "api", "comments", r -> {
            JsonObject p = param(r);
            JsonObject user = p.getAsJsonObject("user");
            JsonObject target = p.getAsJsonObject("target");
            JsonObject o = new JsonObject();
            if (str(p, "content").trim().isEmpty()) {
                o.addProperty("cid", "");
                return Reply.json(o);
            }
            Store.Comment c = new Store.Comment();
            c.cid = st.newCid();
            c.tid = str(p, "tid");
            c.rootCid = target == null ? "" : str(target, "root_cid");
            c.targetCid = target == null ? "" : str(target, "cid");
            c.uid = str(p, "uid");
            c.name = str(user, "name");
            c.avatar = str(user, "avatar");
            c.content = str(p, "content");
            c.time = System.currentTimeMillis() / 1000;
            synchronized (st) {
                st.comments.add(c);
            }
            o.addProperty("cid", c.cid);
            return Reply.json(o);
        });

        // LitemasalaAPI.getCommentCount: all comments of the item, replies included.
        s.on("GET", "api", "comments/count/tid", r -> {
            int count = 0;
            synchronized (st) {
                for (Store.Comment c : st.comments) if (c.tid.equals(r.q("tid"))) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("comm_count", "" + count);
            return Reply.json(o);
        });

        // LitemasalaAPI.getCommentList: page p of the item's top-level comments, newest first, each
        // with its reply count and its most liked replies; np is the next page.
        s.on("GET", "api", "comments/list/tid", r -> {
            int p = Integer.parseInt(r.q("p"));
            JsonArray list = new JsonArray();
            synchronized (st) {
                List<Store.Comment> top = new ArrayList<>();
                for (Store.Comment c : st.comments) if (c.tid.equals(r.q("tid")) && c.rootCid.isEmpty()) top.add(c);
                top.sort(Comparator.comparingLong((Store.Comment c) -> -c.time));
                for (Store.Comment c : page(top, p)) {
                    List<Store.Comment> replies = replies(st, c.cid);
                    replies.sort(Comparator.comparingInt((Store.Comment x) -> -x.diggs));
                    JsonArray hot = new JsonArray();
                    for (Store.Comment x : replies.subList(0, Math.min(HOT_REPLIES, replies.size()))) {
                        hot.add(reply(st, x));
                    }
                    JsonObject o = comment(c);
                    o.addProperty("reply_count", "" + replies.size());
                    o.add("hot_reply", hot);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("comments", list);
            o.addProperty("np", "" + (p + 1));
            return Reply.json(o);
        });

        // LitemasalaAPI.getCommentDetail: page p of a comment's replies, newest first (normal_comm),
        // and on page 1 its liked replies, most liked first (hot_comm).
        s.on("GET", "api", "comments/list/reply", r -> {
            int p = Integer.parseInt(r.q("p"));
            JsonArray hot = new JsonArray();
            JsonArray normal = new JsonArray();
            synchronized (st) {
                List<Store.Comment> replies = replies(st, r.q("cid"));
                replies.sort(Comparator.comparingLong((Store.Comment c) -> -c.time));
                for (Store.Comment c : page(replies, p)) normal.add(reply(st, c));
                if (p == 1) {
                    replies.sort(Comparator.comparingInt((Store.Comment c) -> -c.diggs));
                    for (Store.Comment c : replies) if (c.diggs > 0 && hot.size() < 3) hot.add(reply(st, c));
                }
            }
            JsonObject comments = new JsonObject();
            comments.add("hot_comm", hot);
            comments.add("normal_comm", normal);
            JsonObject o = new JsonObject();
            o.add("comments", comments);
            o.addProperty("np", "" + (p + 1));
            return Reply.json(o);
        });

        // LitemasalaAPI.likeComment: param is a CommentOperateParam; a user's like counts once.
        s.on("POST", "api", "comments/digg", r -> {
            JsonObject p = param(r);
            synchronized (st) {
                Store.Comment c = st.comment(str(p, "cid"));
                if (c != null && c.diggers.add(str(p, "uid"))) c.diggs++;
            }
            return Reply.empty();
        });

        // LitemasalaAPI.delComment: only the author (param uid) deletes a comment, and its replies
        // go with it.
        s.on("POST", "api", "comments/delete", r -> {
            JsonObject p = param(r);
            synchronized (st) {
                Store.Comment c = st.comment(str(p, "cid"));
                if (c == null || !c.uid.equals(str(p, "uid"))) return Reply.status(403, "not the author");
                st.comments.removeIf(x -> x == c || x.rootCid.equals(c.cid));
            }
            return Reply.empty();
        });

        // LitemasalaAPI.reportComment: keeps the report's fields.
        s.on("POST", "api", "comments/report", r -> {
            Map<String, String> report = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : param(r).entrySet()) {
                report.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            synchronized (st) {
                st.reports.add(report);
            }
            return Reply.empty();
        });
    }

    /** The language of the query's lang code (LangUtils: "1" en, "2" hi, "3" mr, "4" ta). */
    private static String lang(Recorded r) {
        List<String> langs = new ArrayList<>(Store.LANG_KEYS.keySet());
        int code = r.q("lang") == null ? 1 : Integer.parseInt(r.q("lang"));
        return langs.get(Math.max(0, Math.min(langs.size() - 1, code - 1)));
    }

    private static List<Store.Item> newestFirst(List<Store.Item> items) {
        items.sort(Comparator.comparing((Store.Item i) -> i.fields.get("atime").getAsString()).reversed());
        return items;
    }

    private static <T> List<T> page(List<T> all, int p) {
        int from = Math.min(all.size(), (p - 1) * COMMENT_PAGE);
        return all.subList(from, Math.min(all.size(), from + COMMENT_PAGE));
    }

    private static List<Store.Comment> replies(Store st, String rootCid) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) if (c.rootCid.equals(rootCid)) out.add(c);
        return out;
    }

    private static JsonObject param(Recorded r) {
        return new JsonParser().parse(r.f("param")).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** CommentList / CommentAllReply fields: cid, content, digg_count, add_time, user. */
    private static JsonObject comment(Store.Comment c) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", c.uid);
        user.addProperty("uname", c.name);
        user.addProperty("name", c.name);
        user.addProperty("avatar", c.avatar);
        JsonObject o = new JsonObject();
        o.addProperty("cid", c.cid);
        o.addProperty("content", c.content);
        o.addProperty("digg_count", "" + c.diggs);
        o.addProperty("add_time", "" + c.time);
        o.add("user", user);
        return o;
    }

    /** A reply, with reply_to_comment when it answers another reply than its root. */
    private static JsonObject reply(Store st, Store.Comment c) {
        JsonObject o = comment(c);
        Store.Comment target = st.comment(c.targetCid);
        if (target != null && !target.cid.equals(c.rootCid)) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", target.uid);
            user.addProperty("nickname", target.name);
            user.addProperty("name", target.name);
            JsonObject to = new JsonObject();
            to.add("user", user);
            to.addProperty("content", target.content);
            o.add("reply_to_comment", to);
        }
        return o;
    }
}

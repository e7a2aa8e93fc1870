// Stand-in for the app's API server, used by the tests and the start command: the news area's
// endpoints (the article feed and its dislikes, the article page with its shares and related articles,
// the we-media channels, the detail-page ad and the ad logs) and their state. Likes, like counts and
// reports of items are VideoEndpoints'.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import standin.ApiServer.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewsEndpoints {
    /** Stream entries per feed request, channels per we-media page, articles per channel page. */
    static final int FEED_PAGE = 4, LIST_PAGE = 8, DETAIL_PAGE = 8;
    private static final String[] LANGS = {"en", "hi", "mr", "ta"};

    private NewsEndpoints() {
    }

    /** The news data of api-data.json (wemedia, feedAds, detailAds) and what the users did. Tests may read any field. */
    public static final class State {
        final Store store;
        /** We-media channel id to {id, name, describe, headimage, fans}; an item whose sourceId is one belongs to it. */
        public final Map<String, JsonObject> wemedia = new LinkedHashMap<>();
        /** Feed ads: HolgaItem ad fields, plus lang, cid and "after" (the articles before it in the channel's stream). */
        public final List<JsonObject> feedAds = new ArrayList<>();
        /** Detail-page ads (AdMobBeanItem_detail fields), handed out in turn. */
        public final List<JsonObject> detailAds = new ArrayList<>();
        /** Per user, lang and channel: the uuids (adIds for ads) of the stream served so far. */
        public final Map<String, Set<String>> served = new ConcurrentHashMap<>();
        /** Per user: followed channel ids. */
        public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
        /** Per user: uuids disliked, left out of the feed from then on (as those the user reported, Store.reports). */
        public final Map<String, Set<String>> hidden = new HashMap<>();
        /** Each dislike and share (article/share): the request's query. */
        public final List<Map<String, String>> dislikes = new ArrayList<>(), shares = new ArrayList<>();
        /** Short link to the long share address it stands for. */
        public final Map<String, String> shortLinks = new ConcurrentHashMap<>();
        /** Each ad log record: kind (show, click, op, dislike, ...), did, from, and the record's fields. */
        public final List<JsonObject> adLogs = new CopyOnWriteArrayList<>();
        private int detailAdTurn;

        State(Store store, JsonObject data) {
            this.store = store;
            for (JsonElement e : data.getAsJsonArray("wemedia")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("headimage", store.image("source" + c.get("id").getAsString()));
                wemedia.put(c.get("id").getAsString(), c);
            }
            for (JsonElement e : data.getAsJsonArray("feedAds")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                JsonArray covers = new JsonArray();
                for (JsonElement name : ad.remove("cover").getAsJsonArray()) {
                    JsonObject cover = new JsonObject();
                    cover.addProperty("url", store.image(name.getAsString()));
                    covers.add(cover);
                }
                ad.add("covers", covers);
                ad.addProperty("coverArray", covers.toString());
                ad.addProperty("sponsorAvatar", store.image(ad.get("sponsorAvatar").getAsString()));
                feedAds.add(ad);
            }
            for (JsonElement e : data.getAsJsonArray("detailAds")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                JsonArray covers = new JsonArray();
                for (JsonElement name : ad.remove("cover").getAsJsonArray()) covers.add(store.image(name.getAsString()));
                ad.addProperty("coverArray", covers.toString());
                detailAds.add(ad);
            }
        }

        Set<String> of(Map<String, Set<String>> map, String uid) {
            return map.computeIfAbsent(uid == null ? "" : uid, k -> ConcurrentHashMap.newKeySet());
        }

        boolean hides(String uid, String uuid) {
            if (of(hidden, uid).contains(uuid)) return true;
            for (Map<String, String> report : store.reports) {
                if (uuid.equals(report.get("tid")) && String.valueOf(uid).equals(report.get("uid"))) return true;
            }
            return false;
        }

        /** The channel of an item, or null when its source is no we-media channel. */
        JsonObject channelOf(Store.Item item) {
            return wemedia.get(item.fields.get("sourceId").getAsString());
        }

        /** A channel as Suballlist and the item's subscribeJson have it, with this user's follow. */
        JsonObject channel(JsonObject c, String uid) {
            String id = c.get("id").getAsString();
            int followers = 0;
            for (Set<String> f : follows.values()) if (f.contains(id)) followers++;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("headimage", c.get("headimage").getAsString());
            o.addProperty("describe", c.get("describe").getAsString());
            o.addProperty("isSubscribe", of(follows, uid).contains(id) ? "1" : "0");
            o.addProperty("fansNumber", "" + (c.get("fans").getAsInt() + followers));
            return o;
        }

        /** An item as a list shows it: no content (the article page asks for it), its channel and this user's follow. */
        JsonObject listed(Store.Item item, String uid) {
            JsonObject o = full(item, uid);
            o.addProperty("tcontent", "");
            return o;
        }

        JsonObject full(Store.Item item, String uid) {
            JsonObject o = item.json().deepCopy();
            JsonObject c = channelOf(item);
            if (c != null) {
                o.addProperty("sid", c.get("id").getAsString());
                o.addProperty("subscribeJson", channel(c, uid).toString());
            }
            return o;
        }

        /** The channel's stream for a user: its articles in data order less those the user hid, the feed ads among them. */
        List<JsonObject> stream(String lang, int cid, String uid) {
            List<JsonObject> out = new ArrayList<>();
            List<Store.Item> articles = store.items(lang, cid);
            for (int i = 0; i <= articles.size(); i++) {
                for (JsonObject ad : feedAds) {
                    if (ad.get("lang").getAsString().equals(lang) && ad.get("cid").getAsInt() == cid
                            && ad.get("after").getAsInt() == i) {
                        JsonObject o = ad.deepCopy();
                        o.remove("lang");
                        o.remove("after");
                        o.addProperty("cid", "" + cid);
                        out.add(o);
                    }
                }
                if (i < articles.size() && !hides(uid, articles.get(i).uuid)) {
                    out.add(listed(articles.get(i), uid));
                }
            }
            return out;
        }
    }

    /** The app's language code ("1" to "4") as the data's ("en" ...). */
    static String lang(Recorded r) {
        String l = r.q("lang");
        try {
            return LANGS[Integer.parseInt(l) - 1];
        } catch (RuntimeException e) {
            return "en";
        }
    }

    static Map<String, String> query(Recorded r) {
        Map<String, String> out = new LinkedHashMap<>();
        r.query.forEach((k, v) -> out.put(k, v.isEmpty() ? null : v.get(0)));
        return out;
    }

    static JsonObject page(String key, JsonArray items) {
        JsonObject page = new JsonObject();
        page.add(key, items);
        JsonObject o = new JsonObject();
        o.add("page", page);
        return o;
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // LitemasalaAPI.getHolgadata for articles: the next entries of the channel's stream for this user,
        // whichever way the list asks (autorefresh, pulldown, pullup, history); empty once it is all served.
        for (String act : new String[]{"autorefresh", "pulldown", "pullup", "history"}) {
            s.on("GET", "api", "article/" + act, r -> {
                synchronized (st) {
                    State n = st.news;
                    String lang = lang(r), uid = r.q("uid");
                    int cid = Integer.parseInt(r.q("cid"));
                    Set<String> served = n.of(n.served, uid + "/" + lang + "/" + cid);
                    JsonArray items = new JsonArray();
                    for (JsonObject entry : n.stream(lang, cid, uid)) {
                        String id = entry.has("adId") ? entry.get("adId").getAsString() : entry.get("uuid").getAsString();
                        if (items.size() < FEED_PAGE && served.add(id)) items.add(entry);
                    }
                    JsonObject o = page("items", items);
                    o.getAsJsonObject("page").addProperty("index", "" + served.size());
                    o.addProperty("scode", "0");
                    o.addProperty("itemMode", "0");
                    Store.User user = r.q("did") == null ? null : st.userByDid(r.q("did"));
                    if (user != null) o.addProperty("uid", user.uid);
                    return Reply.json(o);
                }
            });
        }

        // LitemasalaAPI.getHolgadataDis: kept, and the item leaves this user's feed (as a reported one does).
        s.on("GET", "api", "article/dislike", r -> {
            synchronized (st) {
                st.news.dislikes.add(query(r));
                st.news.of(st.news.hidden, r.q("uid")).add(r.q("tid"));
            }
            return Reply.json(new JsonPrimitive("ok"));
        });
        // LitemasalaAPI.getHolgaArticle: the article with its content (read from a channel, a we-media
        // channel, a related list or a push); each read counts.
        for (String act : new String[]{"readch", "readsubs", "readrel", "readpush"}) {
            s.on("GET", "api", "article/" + act, r -> {
                synchronized (st) {
                    Store.Item item = st.item(r.q("tid"));
                    JsonArray details = new JsonArray();
                    if (item != null) {
                        item.reads++;
                        details.add(st.news.full(item, r.q("uid")));
                    }
                    return Reply.json(page("holgaDetails", details));
                }
            });
        }

        // LitemasalaAPI.getHolgadataRelated for articles: up to four other articles of the language, those of
        // the same channel first; showImage "1" asks the app to show their pictures.
        s.on("GET", "api", "article/rel", r -> {
            synchronized (st) {
                Store.Item self = st.item(r.q("tid"));
                String lang = lang(r);
                List<Store.Item> related = new ArrayList<>();
                for (int pass = 0; pass < 2; pass++) {
                    for (Store.Item i : st.items) {
                        boolean sameChannel = self != null && i.cid == self.cid;
                        if (i.lang.equals(lang) && i != self && !i.fields.has("videoInfo") && !related.contains(i)
                                && sameChannel == (pass == 0) && related.size() < 4) related.add(i);
                    }
                }
                JsonArray items = new JsonArray();
                for (Store.Item i : related) items.add(st.news.listed(i, r.q("uid")));
                JsonObject o = page("items", items);
                o.addProperty("showImage", "1");
                return Reply.json(o);
            }
        });

        // LitemasalaAPI.getShare: a share to a site ("1" Facebook, "2" WhatsApp) is counted.
        s.on("GET", "api", "article/share", r -> {
            synchronized (st) {
                st.news.shares.add(query(r));
            }
            return Reply.json(new JsonPrimitive("ok"));
        });

        // ShareAPI.share: a short link for the article's long share address, the same one for the same address.
        s.on("GET", "share", "share/short", r -> {
            synchronized (st) {
                String target = "http://share.portal.example/ugcshare/" + r.q("site") + "/" + r.q("uuid") + "/"
                        + r.q("did") + "/" + r.q("appname") + "/" + r.q("dcid") + "/" + r.q("ver");
                String link = null;
                for (Map.Entry<String, String> e : st.news.shortLinks.entrySet()) if (e.getValue().equals(target)) link = e.getKey();
                if (link == null) {
                    link = "http://api.portal.example/s/" + Integer.toString(1000 + st.news.shortLinks.size(), 36);
                    st.news.shortLinks.put(link, target);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", link);
                return Reply.json(o);
            }
        });

        // LitemasalaAPI.getSublist: a page (index from 1) of the we-media channels with this user's follows.
        s.on("GET", "api", "subscribe/list", r -> {
            synchronized (st) {
                List<JsonObject> all = new ArrayList<>(st.news.wemedia.values());
                int from = Math.min((Integer.parseInt(r.q("index")) - 1) * LIST_PAGE, all.size());
                JsonArray list = new JsonArray();
                for (JsonObject c : all.subList(from, Math.min(from + LIST_PAGE, all.size()))) list.add(st.news.channel(c, r.q("uid")));
                return Reply.json(page("suballlist", list));
            }
        });

        // LitemasalaAPI.getDetail: a page (index from 1) of a channel's articles in the language.
        s.on("GET", "api", "subscribe/detail", r -> {
            synchronized (st) {
                List<JsonObject> all = new ArrayList<>();
                for (Store.Item i : st.items) {
                    JsonObject c = st.news.channelOf(i);
                    if (c != null && i.lang.equals(lang(r)) && c.get("id").getAsString().equals(r.q("tid"))) all.add(st.news.listed(i, r.q("uid")));
                }
                int from = Math.min((Integer.parseInt(r.q("index")) - 1) * DETAIL_PAGE, all.size());
                JsonArray list = new JsonArray();
                all.subList(from, Math.min(from + DETAIL_PAGE, all.size())).forEach(list::add);
                return Reply.json(page("holgasub", list));
            }
        });

        // LitemasalaAPI.getFollow: this user follows (sub) or leaves (unsub) a channel; status "1" when the channel exists.
        for (String act : new String[]{"sub", "unsub"}) {
            s.on("GET", "api", "subscribe/" + act, r -> {
                synchronized (st) {
                    String id = r.q("tid");
                    boolean known = id != null && st.news.wemedia.containsKey(id);
                    if (known && act.equals("sub")) st.news.of(st.news.follows, r.q("uid")).add(id);
                    if (known && act.equals("unsub")) st.news.of(st.news.follows, r.q("uid")).remove(id);
                    JsonObject o = new JsonObject();
                    o.addProperty("status", known ? "1" : "0");
                    return Reply.json(o);
                }
            });
        }

        // AdMobAPI.AdData_detail: the next detail-page ad in turn.
        s.on("POST", "api", "ad/fetch/detail", r -> {
            synchronized (st) {
                JsonArray items = new JsonArray();
                List<JsonObject> ads = st.news.detailAds;
                if (!ads.isEmpty()) items.add(ads.get(st.news.detailAdTurn++ % ads.size()));
                JsonObject o = new JsonObject();
                o.add("adMobBeanItems", items);
                return Reply.json(o);
            }
        });

        // AdMobAPI's logs: every record of the adresult array is kept with its kind, did and from.
        for (String kind : new String[]{"arrive", "click", "op", "load", "dislike", "show"}) {
            s.on("POST", "api", "ad/log/" + kind, r -> {
                synchronized (st) {
                    for (JsonElement e : new JsonParser().parse(r.f("adresult")).getAsJsonArray()) {
                        JsonObject record = e.getAsJsonObject().deepCopy();
                        record.addProperty("kind", kind);
                        record.addProperty("did", r.f("did"));
                        record.addProperty("from", r.f("from"));
                        st.news.adLogs.add(record);
                    }
                }
                return Reply.json(new JsonPrimitive("ok"));
            });
        }
    }
}

// Stand-in for the app's API server, used by the tests and the start command:
// its data (read from api-data.json) and its in-memory state. Tests may change any public field.
// The handlers change the state on the server's threads under this object's lock; what the tests read or
// change is held in thread-safe collections, so that they need not take it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    /** Language code to the ConfigData key holding its channels, in the order the app reads them. */
    public static final Map<String, String> LANG_KEYS = new LinkedHashMap<>();
    static {
        LANG_KEYS.put("en", "dataEnglish");
        LANG_KEYS.put("hi", "dataHindi");
        LANG_KEYS.put("mr", "dataMarathi");
        LANG_KEYS.put("ta", "dataTamil");
    }
    /** ChannelData.scope: 1 = home tabs, 2 = video tabs (the app's ChannelItem.type). */
    public static final int HOME = 1, VIDEO = 2;

    public static final class Channel {
        public int id;
        public String title;
        public int showType;
        public boolean readOnly;
        public int scope;
    }

    public static final class Item {
        public String lang;
        public int cid;
        public String uuid;
        public int reads, likes;
        /** The item as the app's HolgaItem reads it (taCount is rebuilt from reads/likes by json()). */
        public JsonObject fields;

        public JsonObject json() {
            JsonObject taCount = new JsonObject();
            taCount.addProperty("readCount", "" + reads);
            taCount.addProperty("likeCount", "" + likes);
            fields.addProperty("taCount", taCount.toString());
            return fields;
        }
    }

    public static final class User {
        public String uid, did, nickname, avatar, utype = "0", pid = "", name = "", lang, token;

        /** The User bean: uid, nickname, avatar, utype, did, pid, name. */
        public JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar);
            o.addProperty("utype", utype);
            o.addProperty("did", did);
            o.addProperty("pid", pid);
            o.addProperty("name", name);
            return o;
        }
    }

    /**
     * A video comment: a top-level one has an empty rootCid; a reply names the top-level comment it
     * is under (rootCid) and the comment it answers (targetCid). time is in epoch seconds.
     */
    public static final class Comment {
        public String cid, tid, rootCid = "", targetCid = "", uid, name, avatar, content;
        public long time;
        public int diggs;
        public final Set<String> diggers = new HashSet<>();
    }

    public final Path file;
    public String imageBase;
    public int officialId, officialVersion, customVersion;
    /** Per language, its channels in tab order (home and video mixed; scope tells them apart). */
    public final Map<String, List<Channel>> channels = new LinkedHashMap<>();
    public final List<Item> items = new CopyOnWriteArrayList<>();
    public final List<User> users = new ArrayList<>();
    /** Session token (the value of the "token" cookie) to uid. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Device id to the fields of its latest device/setinfo. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** The form fields of every stat "log" request, in order. */
    public final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    /** Uploaded files by the MD5 of their bytes (UploadEndpoints). */
    public final Map<String, UploadEndpoints.StoredFile> files = new LinkedHashMap<>();
    /** Published posts: the JSON body with pcode, lang, uid and uuid added (UploadEndpoints). */
    public final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    /** Video comments in posting order. */
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** "tid user" of every like of an item, so that a user's like counts once. */
    public final Set<String> likers = new HashSet<>();
    /** Per "user lang cid": the uuids of that video feed the user was sent. */
    public final Map<String, Set<String>> feedSent = new LinkedHashMap<>();
    /** The fields of every play report (video/play, video/playrel), in order. */
    public final List<Map<String, String>> plays = new ArrayList<>();
    /** The fields of every report of an item (article/report) and of a comment (comments/report). */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** The news area's data and state (NewsEndpoints). */
    public NewsEndpoints.State news;
    private int nextUid;
    private int nextCid;

    public Store(Path file) throws IOException {
        this.file = file;
        reload();
    }

    /** Drops all state and reads the data file again. */
    public synchronized void reload() throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject();
        channels.clear();
        items.clear();
        users.clear();
        sessions.clear();
        devices.clear();
        logs.clear();
        files.clear();
        posts.clear();
        comments.clear();
        likers.clear();
        feedSent.clear();
        plays.clear();
        reports.clear();
        imageBase = data.get("imageBase").getAsString();
        JsonObject conf = data.getAsJsonObject("config");
        officialId = conf.get("officialId").getAsInt();
        officialVersion = conf.get("officialVersion").getAsInt();
        customVersion = conf.get("customVersion").getAsInt();
        for (Map.Entry<String, JsonElement> lang : data.getAsJsonObject("channels").entrySet()) {
            List<Channel> list = new ArrayList<>();
            JsonObject tabs = lang.getValue().getAsJsonObject();
            addChannels(list, tabs.getAsJsonArray("home"), HOME);
            addChannels(list, tabs.getAsJsonArray("video"), VIDEO);
            channels.put(lang.getKey(), list);
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            items.add(item(e.getAsJsonObject()));
        }
        nextUid = 100001;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.uid = u.get("uid").getAsString();
            user.did = u.get("did").getAsString();
            user.nickname = u.get("nickname").getAsString();
            user.avatar = image(u.get("avatar").getAsString());
            users.add(user);
            nextUid = Math.max(nextUid, Integer.parseInt(user.uid) + 1);
        }
        nextCid = 1;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.has("comments") ? data.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User author = userByUid(o.get("uid").getAsString());
            Comment c = new Comment();
            c.cid = o.get("cid").getAsString();
            c.tid = o.get("tid").getAsString();
            c.rootCid = o.has("root") ? o.get("root").getAsString() : "";
            c.targetCid = o.has("target") ? o.get("target").getAsString() : "";
            c.uid = author.uid;
            c.name = author.nickname;
            c.avatar = author.avatar;
            c.content = o.get("content").getAsString();
            c.time = now - o.get("ago").getAsLong() * 60;
            c.diggs = o.get("diggs").getAsInt();
            comments.add(c);
        }
        news = new NewsEndpoints.State(this, data);
    }

    private static void addChannels(List<Channel> list, JsonArray array, int scope) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = o.get("id").getAsInt();
            c.title = o.get("title").getAsString();
            c.showType = o.has("showType") ? o.get("showType").getAsInt() : scope;
            c.readOnly = o.has("readOnly") && o.get("readOnly").getAsBoolean();
            c.scope = scope;
            list.add(c);
        }
    }

    public String image(String name) {
        return imageBase + name + ".png";
    }

    /** Expands one compact item of the data file into the fields of HolgaItem. */
    private Item item(JsonObject src) {
        Item item = new Item();
        item.lang = src.get("lang").getAsString();
        item.cid = src.get("cid").getAsInt();
        item.uuid = src.get("uuid").getAsString();
        item.reads = src.get("reads").getAsInt();
        item.likes = src.get("likes").getAsInt();
        String domain = src.get("domain").getAsString();
        String atime = src.get("atime").getAsString();
        int sourceId = src.has("sourceId") ? src.get("sourceId").getAsInt() : 1;
        boolean video = src.has("videoId");
        JsonArray images = new JsonArray();
        JsonArray importImages = new JsonArray();
        for (JsonElement name : src.getAsJsonArray("image")) {
            images.add(image(name.getAsString()));
            JsonObject big = new JsonObject();
            big.addProperty("w", 64);
            big.addProperty("h", 64);
            big.addProperty("url", image(name.getAsString()));
            importImages.add(big);
        }
        JsonObject source = new JsonObject();
        source.addProperty("headimage", image("source" + sourceId));
        source.addProperty("name", domain);
        source.addProperty("describe", "");
        source.addProperty("id", "" + sourceId);
        source.addProperty("isSubscribe", "0");
        source.addProperty("fansNumber", "0");

        JsonObject o = new JsonObject();
        o.addProperty("uuid", item.uuid);
        o.addProperty("title", src.get("title").getAsString());
        o.addProperty("url", video ? "http://www.youtube.com/watch?v=" + src.get("videoId").getAsString()
                : "http://" + domain + "/" + item.uuid);
        o.addProperty("image", images.toString());
        o.addProperty("importImage", importImages.toString());
        o.addProperty("tcontent", "<p>" + src.get("text").getAsString() + "</p>");
        o.addProperty("domain", domain);
        o.addProperty("atime", atime);
        o.addProperty("rTime", "" + LocalDateTime.parse(atime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .toEpochSecond(ZoneOffset.UTC));
        o.addProperty("atype", video ? "1" : "0");
        o.addProperty("cid", "" + item.cid);
        o.addProperty("sid", "");
        o.addProperty("sourceId", sourceId);
        o.addProperty("strategyId", "1");
        o.addProperty("subscribeJson", source.toString());
        if (video) {
            String thumb = image(src.getAsJsonArray("image").get(0).getAsString());
            JsonObject imageUrl = new JsonObject();
            for (String size : new String[]{"default", "medium", "high"}) {
                JsonObject url = new JsonObject();
                url.addProperty("url", thumb);
                imageUrl.addProperty(size, url.toString()); // each level is a JSON string, as the app parses it
            }
            JsonObject info = new JsonObject();
            info.addProperty("videoId", src.get("videoId").getAsString());
            info.addProperty("duration", src.get("duration").getAsString());
            info.addProperty("imageUrl", imageUrl.toString());
            o.addProperty("videoInfo", info.toString());
        }
        item.fields = o;
        return item;
    }

    /** The ChannelConfig bean: status, succ, configData{officialId, officialVersion, customVersion, dataEnglish..dataTamil}. */
    public synchronized JsonObject channelConfig() {
        JsonObject configData = new JsonObject();
        configData.addProperty("officialId", officialId);
        configData.addProperty("officialVersion", officialVersion);
        configData.addProperty("customVersion", customVersion);
        for (Map.Entry<String, String> lang : LANG_KEYS.entrySet()) {
            JsonArray dataList = new JsonArray();
            for (int scope : new int[]{HOME, VIDEO}) {
                JsonArray top = new JsonArray();
                for (Channel c : channels.getOrDefault(lang.getKey(), List.of())) {
                    if (c.scope != scope) continue;
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", "" + c.id); // ChannelBean.id is a String
                    bean.addProperty("title", c.title);
                    bean.addProperty("showType", c.showType);
                    bean.addProperty("readOnly", c.readOnly);
                    top.add(bean);
                }
                JsonObject channelData = new JsonObject();
                channelData.addProperty("scope", scope);
                channelData.add("topChannels", top);
                dataList.add(channelData);
            }
            configData.add(lang.getValue(), dataList);
        }
        JsonObject o = ok();
        o.add("configData", configData);
        return o;
    }

    /** BaseBean {status 200, succ true}. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("succ", true);
        return o;
    }

    public synchronized List<Item> items(String lang, int cid) {
        List<Item> out = new ArrayList<>();
        for (Item i : items) if (i.lang.equals(lang) && i.cid == cid) out.add(i);
        return out;
    }

    public synchronized Comment comment(String cid) {
        for (Comment c : comments) if (c.cid.equals(cid)) return c;
        return null;
    }

    /** A new comment id. */
    public synchronized String newCid() {
        return "n" + nextCid++;
    }

    public synchronized Item item(String uuid) {
        for (Item i : items) if (i.uuid.equals(uuid)) return i;
        return null;
    }

    public synchronized User userByDid(String did) {
        for (User u : users) if (did.equals(u.did)) return u;
        return null;
    }

    public synchronized User userByUid(String uid) {
        for (User u : users) if (uid.equals(u.uid)) return u;
        return null;
    }

    /**
     * The user of a device, registered on first sight (a fresh uid, a guest nickname, the
     * placeholder avatar); a blank did always registers a new user. Gives the user a session token.
     */
    public synchronized User register(String did, String lang) {
        User u = did == null || did.isEmpty() ? null : userByDid(did);
        if (u == null) {
            u = new User();
            u.uid = "" + nextUid++;
            u.did = did == null ? "" : did;
            u.nickname = "Guest" + u.uid;
            u.avatar = image("avatar");
            users.add(u);
        }
        if (lang != null) u.lang = lang;
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(u.token, u.uid);
        }
        return u;
    }

    /** The user whose session token a Cookie header carries ("token=..." or the bare token), or null. */
    public synchronized User userOfCookie(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split("[;,]")) {
            String p = part.trim();
            if (p.startsWith("token=")) p = p.substring(6);
            String uid = sessions.get(p);
            if (uid != null) return userByUid(uid);
        }
        return null;
    }
}

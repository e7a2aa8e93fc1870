// Stand-in for the app's API server, used by the tests and the start command: the settings endpoints
// (update check, its feedback, the APK download, language mode, Facebook login, we-media applications).
// The offered update is "upgrade" in api-data.json; the APK is apkSize bytes made here, its MD5 the md5Key.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.ApiServer.Reply;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsEndpoints {
    /** The settings state of one server; tests may change any field. */
    public static final class State {
        /** The offered update (UpdateResult.page without md5Key and url), or null for none. */
        public JsonObject upgrade;
        /** The APK file the download gets. */
        public byte[] apk;
        /** update id to every "from" of app/upgrade/feedback (the user's answer), in order. */
        public final Map<String, List<String>> feedback = Collections.synchronizedMap(new LinkedHashMap<>());
        /** update id to every "from" of app/upgrade/sysfeedback (the download's outcome), in order. */
        public final Map<String, List<String>> sysFeedback = Collections.synchronizedMap(new LinkedHashMap<>());
        /** did to the app language last reported by setup/langmode. */
        public final Map<String, String> appLang = Collections.synchronizedMap(new LinkedHashMap<>());
        /** Facebook id (relatedacc) to the uid of its account. */
        public final Map<String, String> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
        /** The form fields of every cms/apply, in order. */
        public final List<Map<String, String>> applications = new CopyOnWriteArrayList<>();
    }

    private static final Map<ApiServer, State> STATES = new WeakHashMap<>();

    private SettingsEndpoints() {
    }

    public static synchronized State of(ApiServer s) {
        return STATES.get(s);
    }

    static void register(ApiServer s) {
        State state = new State();
        synchronized (SettingsEndpoints.class) {
            STATES.put(s, state);
        }
        try {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(s.store.file), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            state.upgrade = data.getAsJsonObject("upgrade");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject target = state.upgrade.getAsJsonObject("targetVersion");
        state.apk = new byte[target.get("apkSize").getAsInt()];
        new Random(target.get("version").getAsString().hashCode()).nextBytes(state.apk);

        // LitemasalaAPI.checkUpdate: the update when its version is above the app's (query mver), else scode "100".
        s.on("GET", "api", "app/upgrade/check", r -> {
            JsonObject o = new JsonObject();
            synchronized (state) {
                JsonObject up = state.upgrade;
                if (up == null || compareVersions(up.getAsJsonObject("targetVersion").get("version").getAsString(),
                        r.q("mver")) <= 0) {
                    o.addProperty("scode", "100");
                    return Reply.json(o);
                }
                JsonObject page = up.deepCopy();
                JsonObject tv = page.getAsJsonObject("targetVersion");
                String file = tv.get("appName").getAsString() + "-" + tv.get("version").getAsString() + ".apk";
                tv.remove("apkSize");
                tv.addProperty("url", "http://api.service.example/apk/" + file);
                tv.addProperty("md5Key", md5(state.apk));
                o.addProperty("scode", "200");
                o.add("page", page);
            }
            return Reply.json(o);
        });
        // The APK, whole or the byte range asked for (FileDownloader learns the size from a "bytes=0-0" range).
        s.on("GET", "api", "apk/*", r -> {
            byte[] apk;
            synchronized (state) {
                apk = state.apk;
            }
            String range = r.header("Range");
            if (range == null || !range.startsWith("bytes=")) {
                return Reply.bytes("application/vnd.android.package-archive", apk);
            }
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(ends[1]), apk.length - 1);
            Reply part = Reply.bytes("application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, to + 1));
            part.status = 206;
            return part.header("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        });
        s.on("GET", "api", "app/upgrade/feedback", r -> record(state, state.feedback, r));
        s.on("GET", "api", "app/upgrade/sysfeedback", r -> record(state, state.sysFeedback, r));

        // LitemasalaAPI.langmode: keeps the device's app language.
        s.on("GET", "api", "setup/langmode", r -> {
            synchronized (state) {
                state.appLang.put(r.q("did") == null ? "" : r.q("did"), r.q("applang"));
            }
            return Reply.empty();
        });

        // LitemasalaAPI.login: the user of a Facebook account (relatedacc), made on its first login; takes the
        // account's name and avatar, and starts a session as user/areg does.
        s.on("POST", "api", "user/login", r -> {
            String account = r.f("relatedacc");
            if (account == null || account.isEmpty()) {
                return Reply.status(400, "relatedacc missing");
            }
            Store.User u;
            synchronized (state) {
                String uid = state.accounts.get(account);
                u = uid == null ? s.store.register(null, r.q("lang")) : s.store.userByUid(uid);
                state.accounts.put(account, u.uid);
            }
            synchronized (s.store) {
                u.nickname = r.f("username");
                u.avatar = r.f("avatarurl");
                u.utype = r.f("utype");
            }
            return Reply.json(u.json()).header("Set-Cookie", "token=" + u.token + "; Path=/");
        });

        // LitemasalaAPI.joinWeMedia: keeps the application.
        s.on("POST", "api", "cms/apply", r -> {
            synchronized (state) {
                state.applications.add(r.formValues());
            }
            return Reply.json(Store.ok());
        });
    }

    private static Reply record(State state, Map<String, List<String>> into, Recorded r) {
        synchronized (state) {
            into.computeIfAbsent(r.q("id"), k -> new CopyOnWriteArrayList<>()).add(r.q("from"));
        }
        return Reply.empty();
    }

    /** Compares dotted versions number by number ("3.1.0" > "2.2.7.1.28"); a missing one is the lowest. */
    static int compareVersions(String a, String b) {
        if (b == null) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

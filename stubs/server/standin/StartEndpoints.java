// Stand-in for the app's API server, used by the tests and the start command: the splash's ad
// endpoints. ad/config tells how long the app keeps its launch ads ("adConfig" in api-data.json);
// ad/fetch/launch gives the launch ads ("launchAds") whose end time has not passed.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.ApiServer.Reply;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StartEndpoints {
    /** The ad state of one server; tests may change any field. */
    public static final class State {
        /** AdConfigBean.cacheTime: how long the app's cached launch ads hold, in ms. */
        public long cacheTime;
        /** The launch ads: AdMobBeanItem fields, endTime in ms as a string. */
        public final List<JsonObject> launchAds = new CopyOnWriteArrayList<>();
    }

    private static final Map<ApiServer, State> STATES = new WeakHashMap<>();

    private StartEndpoints() {
    }

    public static synchronized State of(ApiServer s) {
        return STATES.get(s);
    }

    static void register(ApiServer s) {
        State state = new State();
        synchronized (StartEndpoints.class) {
            STATES.put(s, state);
        }
        try {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(s.store.file), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            state.cacheTime = data.getAsJsonObject("adConfig").get("cacheMinutes").getAsLong() * 60000;
            long now = System.currentTimeMillis();
            for (JsonElement e : data.getAsJsonArray("launchAds")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                JsonArray covers = new JsonArray();
                for (JsonElement name : ad.remove("cover").getAsJsonArray()) covers.add(s.store.image(name.getAsString()));
                ad.addProperty("coverArray", covers.toString());
                ad.addProperty("endTime", "" + (now + ad.remove("hours").getAsLong() * 3600000));
                state.launchAds.add(ad);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // AdMobAPI.getConfig: AdConfigBean.
        s.on("POST", "api", "ad/config", r -> {
            JsonObject o = new JsonObject();
            synchronized (state) {
                o.addProperty("cacheTime", state.cacheTime);
            }
            return Reply.json(o);
        });

        // AdMobAPI.AdData: AdMobBean, the launch ads still running.
        s.on("POST", "api", "ad/fetch/launch", r -> {
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonObject ad : state.launchAds) {
                    if (Long.parseLong(ad.get("endTime").getAsString()) > System.currentTimeMillis()) items.add(ad);
                }
            }
            JsonObject o = new JsonObject();
            o.add("adMobBeanItems", items);
            return Reply.json(o);
        });
    }
}

// Stand-in for the app's API server, used by the tests and the start command: its endpoints.
// Adding one: s.on("GET", "api", "some/path", r -> ApiServer.Reply.json(...)); paths are relative to
// the API's base URL, "*" matches one segment (captured in r.args), and r carries query, form and headers.
package standin;

import com.google.gson.JsonPrimitive;
import standin.ApiServer.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

final class Endpoints {
    private Endpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        UploadEndpoints.register(s);
        NewsEndpoints.register(s);

        // Image URLs of the data point here: any name gives the placeholder PNG.
        s.on("GET", "api", "img/*", r -> Reply.bytes("image/png", s.placeholder));

        // LitemasalaAPI.getChannelConfig: the channels of the four languages.
        s.on("GET", "api", "channel/conf/get", r -> Reply.json(st.channelConfig()));

        // LitemasalaAPI.getUserInfo: registers the device (query did) once, then gives the same user;
        // the session token comes as a cookie, which the app sends back as its Cookie header.
        s.on("POST", "api", "user/areg", r -> {
            Store.User u = st.register(r.q("did"), r.f("lang"));
            return Reply.json(u.json()).header("Set-Cookie", "token=" + u.token + "; Path=/");
        });

        // LitemasalaAPI.setInfo: keeps the device's latest info under its did.
        s.on("POST", "api", "device/setinfo", r -> {
            Map<String, String> info = new LinkedHashMap<>(r.formValues());
            String did = r.q("did") == null ? "" : r.q("did");
            synchronized (st) {
                st.devices.put(did, info);
            }
            return Reply.json(Store.ok());
        });

        // LogAPI.SendLog: keeps the fields; the app reads the answer with Gson as a String, so it is JSON "ok".
        s.on("POST", "stat", "log", r -> {
            synchronized (st) {
                st.logs.add(r.formValues());
            }
            return Reply.json(new JsonPrimitive("ok"));
        });

        StartEndpoints.register(s);

        VideoEndpoints.register(s);
        SettingsEndpoints.register(s);
        PushEndpoints.register(s);
    }
}

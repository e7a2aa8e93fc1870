// Stand-in for the app's API server, used by the tests and the start command: the push endpoints
// (the push receipt report on the push and log hosts) and their state; the pushed article is NewsEndpoints' article/readpush.
package standin;

import com.google.gson.JsonPrimitive;
import standin.ApiServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushEndpoints {
    /** The push state of one server; tests may read any field. */
    public static final class State {
        /** Every push receipt (stat/pushrec): the query, plus "host" = the API it reached ("ps" or "stat"), in order. */
        public final List<Map<String, String>> receipts = new CopyOnWriteArrayList<>();
    }

    private static final Map<ApiServer, State> STATES = new WeakHashMap<>();

    private PushEndpoints() {
    }

    public static synchronized State of(ApiServer s) {
        return STATES.get(s);
    }

    static void register(ApiServer s) {
        State state = new State();
        synchronized (PushEndpoints.class) {
            STATES.put(s, state);
        }

        // PushAPI.getPushRec and LogAPI.getPushRec: the same receipt, kept once per host it reached.
        for (String host : new String[]{"ps", "stat"}) {
            s.on("GET", host, "stat/pushrec", r -> {
                Map<String, String> receipt = NewsEndpoints.query(r);
                receipt.put("host", host);
                synchronized (state) {
                    state.receipts.add(receipt);
                }
                return Reply.json(new JsonPrimitive("ok"));
            });
        }
    }
}

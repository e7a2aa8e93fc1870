// Stand-in for the app's API server, used by the tests and the start command:
// one request as the server received it, and the answer it gave.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Recorded {
    /** Host name as sent, e.g. "api.service.example". */
    public String host;
    /** Which API the host belongs to: "api", "stat", "ps", "share" (or "local" for 127.0.0.1). */
    public String api;
    public String method;
    /** Path without the leading "/" and, on the api and ps hosts, without "v30/": "channel/conf/get". */
    public String path;
    /** The segments a "*" of the route matched, in order. */
    public List<String> args = new ArrayList<>();
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    /** Header names are matched without regard to case. */
    public final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Fields of an application/x-www-form-urlencoded body. */
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    /** The body as UTF-8 text ("" when there is none). */
    public String body = "";
    /** The body's bytes as sent. */
    public byte[] bytes = new byte[0];
    /** The answer: status and body text (a note for binary bodies). */
    public int status;
    public String reply = "";

    /** First query value of name, or null. */
    public String q(String name) {
        return first(query, name);
    }

    /** First form value of name, or null. */
    public String f(String name) {
        return first(form, name);
    }

    /** First value of a header, or null. */
    public String header(String name) {
        return first(headers, name);
    }

    public String cookie() {
        return header("Cookie");
    }

    static String first(Map<String, List<String>> map, String name) {
        List<String> values = map.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static void add(Map<String, List<String>> map, String name, String value) {
        map.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** The form as a plain map of first values. */
    public Map<String, String> formValues() {
        Map<String, String> out = new LinkedHashMap<>();
        form.forEach((k, v) -> out.put(k, v.isEmpty() ? null : v.get(0)));
        return Collections.unmodifiableMap(out);
    }

    @Override
    public String toString() {
        return method + " " + host + " " + path + " query=" + query + " form=" + form + " -> " + status;
    }
}

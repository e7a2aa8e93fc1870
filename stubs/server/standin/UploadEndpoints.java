// Stand-in for the app's API server, used by the tests and the start command: the upload endpoints
// (UploadAPI) and publishing a post (LitemasalaAPI.publishArticle).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.ApiServer.Reply;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

final class UploadEndpoints {
    private UploadEndpoints() {
    }

    /** One uploaded file: its bytes and the URL it is served at. */
    public static final class StoredFile {
        public byte[] bytes;
        public String url;
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // UploadAPI.uploadCheck: succ with the file's URL when the server holds that MD5 with that size,
        // else succ false (status 200), which tells the app to upload it.
        s.on("GET", "api", "upload/check", r -> {
            StoredFile f;
            synchronized (st) {
                f = st.files.get(r.q("md5"));
            }
            if (f == null || !String.valueOf(f.bytes.length).equals(r.q("size"))) {
                JsonObject o = Store.ok();
                o.addProperty("succ", false);
                return Reply.json(o);
            }
            return Reply.json(urlReply(f.url));
        });

        // UploadAPI.uploadFile: stores the multipart part "file" under the MD5 of its bytes, answers its URL.
        s.on("POST", "api", "upload/file", r -> {
            String[] part = filePart(r);
            if (part == null) {
                return Reply.json(error(400));
            }
            byte[] bytes = part[1].getBytes(StandardCharsets.ISO_8859_1);
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            String name = part[0];
            StoredFile f = new StoredFile();
            f.bytes = bytes;
            f.url = "http://api.service.example/files/" + md5 + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            synchronized (st) {
                st.files.put(md5, f);
            }
            return Reply.json(urlReply(f.url));
        });

        // The URLs upload/file answers: the stored bytes.
        s.on("GET", "api", "files/*", r -> {
            String name = r.args.get(0);
            StoredFile f;
            synchronized (st) {
                f = st.files.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
            }
            return f == null ? Reply.status(404, "not found") : Reply.bytes("application/octet-stream", f.bytes);
        });

        // LitemasalaAPI.publishArticle: stores the post (its JSON body, the pcode, lang and the user of the
        // session cookie) and answers its new uuid.
        s.on("POST", "api", "lolu/article/publish", r -> {
            JsonObject post = new JsonParser().parse(r.body).getAsJsonObject();
            String uuid = UUID.randomUUID().toString().replace("-", "");
            post.addProperty("pcode", r.q("pcode"));
            post.addProperty("uuid", uuid);
            synchronized (st) {
                Store.User u = st.userOfCookie(r.cookie());
                post.addProperty("uid", u == null ? null : u.uid);
                st.posts.add(post);
            }
            JsonObject o = Store.ok();
            JsonObject data = new JsonObject();
            data.addProperty("uuid", uuid);
            o.add("data", data);
            return Reply.json(o);
        });
    }

    private static JsonObject urlReply(String url) {
        JsonObject o = Store.ok();
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("succ", false);
        return o;
    }

    /** The multipart part named "file": {file name, bytes as ISO-8859-1 text}, or null. */
    private static String[] filePart(Recorded r) {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            if (!head.contains("name=\"file\"")) {
                continue;
            }
            String name = head.contains("filename=\"") ? head.split("filename=\"")[1].split("\"")[0] : "";
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String[]{name, content};
        }
        return null;
    }
}

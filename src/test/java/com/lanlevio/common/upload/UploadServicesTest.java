/*
 * Tests the avatar upload service and the post upload service under Robolectric against the local
 * server from ServerSupport. A listener on the event bus appends every BusEvent to events; run
 * starts a service, idles the main looper in 300 ms steps until a new event arrives, checks that
 * the service stopped itself, and returns the first new event. Helpers write real image files to
 * the cache dir, build the files_path intent, fetch the bytes the server stored for a returned
 * URL, and read the single local upload record from the database. published ties the server's
 * first stored post to the event's uuid, the timeKey 42 that run puts on every intent, and the
 * local record's success flag and type.
 */
package com.lanlevio.common.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.ServerSupport;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.DBhelper;
import com.valvato.greenbean.UgcUploadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import rx.Subscription;
import rx.functions.Action1;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServicesTest extends ServerSupport {
    /**
     * Holds every event since the subscription; run reads only the entries added after its own
     * start, by index.
     */
    private final List<BusEvent> events = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void listen() {
        // Subscribed before each test so that events posted from inside onStartCommand are caught;
        // unlisten releases it after the test.
        subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent e) {
                events.add(e);
            }
        });
    }

    @After
    public void unlisten() {
        subscription.unsubscribe();
    }

    /** Starts the service with the intent, waits for its next event (a failure comes 300 ms late) and its stop. */
    private BusEvent run(Class<? extends Service> cls, Intent intent) {
        // Every intent gets from=homepage, content=hi and timeKey=42: the homepage suffix appears
        // in the avatar success event type, and 42 comes back as the post's pcode.
        intent.setClass(context, cls).putExtra("from", "homepage").putExtra("content", "hi").putExtra("timeKey", 42L);
        Service service = Robolectric.buildService(cls, intent).create().get();
        // This is the index of the first event this run can produce, so events.get(before) returns
        // exactly that event even if more follow it.
        final int before = events.size();
        // Called by hand with start id 1, because buildService(...).create() runs onCreate but
        // does not deliver a start command.
        service.onStartCommand(intent, 0, 1);
        waitFor(() -> {
            // Each poll moves the main looper clock on by 300 ms, so delayed posts such as the
            // late failure event get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return events.size() > before;
        });
        // The service must already have called stopSelf by the time its event is seen.
        assertTrue(shadowOf(service).isStoppedBySelf());
        return events.get(before);
    }

    private String image(String name, int w, int h) throws Exception {
        File f = new File(context.getCacheDir(), name);
        // The format is the last three characters of the name, so "face.png" is written as PNG and
        // "c.gif" as GIF; the pixels are all black, w by h.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), f);
        return f.getPath();
    }

    private Intent post(String... paths) {
        return new Intent().putStringArrayListExtra("files_path", new ArrayList<>(Arrays.asList(paths)));
    }

    private byte[] stored(String url) {
        // The store key is the URL's last path segment without its extension: for ".../abc.jpg"
        // the key is "abc".
        return server.store.files.get(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'))).bytes;
    }

    private UgcUploadBean record() {
        List<UgcUploadBean> all = DBhelper.getDaoSession(context).getUgcUploadBeanDao().loadAll();
        // This fails if more than one upload row exists, so each test creates at most one record
        // before calling it.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** The post the server stored, checked against the event and the local record. */
    private JsonObject published(BusEvent done, int type) {
        JsonObject p = server.store.posts.get(0);
        // The event's content is the uuid of the post the server stored.
        assertEquals(done.getContent(), p.get("uuid").getAsString());
        assertEquals(42L, done.getTimeKey());
        assertEquals("42", p.get("pcode").getAsString());
        assertEquals(type, p.get("atype").getAsInt());
        assertTrue(record().getIsSuccess() && record().getType() == type);
        return p;
    }

    @Test
    public void avatarUploadedCompressedOnceThenReused() throws Exception {
        String face = image("face.png", 2000, 1500);
        BusEvent done = run(UploadAvatarService.class, new Intent().putExtra("image_path", face));
        assertEquals("upload_avatar_success_homepage", done.getType());
        // A 2000 px wide source is stored 1280 wide, so the avatar is scaled down before upload.
        assertEquals(1280, ImageIO.read(new ByteArrayInputStream(stored(done.getContent()))).getWidth());

        // A second run on the same file returns the same URL, and the server still counts only one
        // upload/file call, so the compressed result is reused.
        assertEquals(done.getContent(), run(UploadAvatarService.class, new Intent().putExtra("image_path", face)).getContent());
        assertEquals(1, server.all("upload/file").size());
    }

    @Test
    public void avatarMissingOrNoImageFails() {
        // A path that does not exist and an intent with no image_path both end in
        // upload_avatar_failed.
        assertEquals("upload_avatar_failed", run(UploadAvatarService.class, new Intent().putExtra("image_path", "/no/such.jpg")).getType());
        assertEquals("upload_avatar_failed", run(UploadAvatarService.class, new Intent()).getType());
    }

    @Test
    public void imagesCompressedAndPublished() throws Exception {
        JsonObject p = published(run(UploadService.class, post(image("a.png", 3000, 1000), image("b.png", 40, 30))), 3);
        JsonObject first = p.getAsJsonArray("images").get(0).getAsJsonObject();
        byte[] sent = stored(first.get("url").getAsString());
        // w keeps the original width of 3000 while the stored file is 1280 wide, and s equals the
        // number of bytes uploaded.
        assertEquals(3000, first.get("w").getAsInt());
        assertEquals(1280, ImageIO.read(new ByteArrayInputStream(sent)).getWidth());
        assertEquals(sent.length, first.get("s").getAsInt());
        assertEquals(2, p.getAsJsonArray("images").size());
    }

    @Test
    public void gifPublishedAsItIs() throws Exception {
        String gif = image("c.gif", 50, 20);
        // A GIF is posted as type 4 and its bytes are stored unchanged.
        JsonObject p = published(run(UploadService.class, post(gif)), 4);
        assertArrayEquals(Files.readAllBytes(new File(gif).toPath()), 
                stored(p.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()));
    }

    @Test
    public void videoPublishedWithCover() throws Exception {
        File video = new File(context.getCacheDir(), "v.mp4");
        // Only an ftyp header is written; the duration comes from the shadow metadata on the next
        // line, so nothing has to be decoded.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        JsonObject p = published(run(UploadService.class, new Intent().putExtra("video_path", video.getPath())), 6);
        // The 2500 ms duration is sent as contentLen 2.
        assertEquals(2, p.get("contentLen").getAsInt());
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored(p.get("playUrl").getAsString()));
        assertEquals(1, p.getAsJsonArray("covers").size());
    }

    @Test
    public void failedUploadKeepsRecordForRetry() throws Exception {
        // Every upload/file call to this server instance now answers 500.
        server.on("POST", "api", "upload/file", r -> ApiServer.Reply.status(500, "busy"));
        Intent intent = post(image("d.png", 40, 30));
        // A failed upload still posts an event, but its content holds no uuid.
        assertNull(run(UploadService.class, intent).getContent());
        assertFalse(record().getIsSuccess());
        // Nothing is published after a failed upload.
        assertTrue(server.all("lolu/article/publish").isEmpty());

        // The restart drops the 500 handler, and listen runs again before the retry.
        stopServer();
        startServer();
        listen();
        // The same intent with retry=true publishes from the kept record, which record() still
        // finds as the only row.
        published(run(UploadService.class, intent.putExtra("retry", true)), 3);
    }

    @Test
    public void missingImageOrUnreadableVideoEndsWithoutUuid() {
        // A missing image file ends with no uuid and an unsuccessful record.
        assertNull(run(UploadService.class, post("/no/such.png")).getContent());
        assertFalse(record().getIsSuccess());
        // Makes the shadow retriever throw for this path, so reading the video's metadata fails.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/no/such.mp4"), new IllegalArgumentException());
        assertNull(run(UploadService.class, new Intent().putExtra("video_path", "/no/such.mp4")).getContent());
    }
}

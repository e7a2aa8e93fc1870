/*
 * Uploads the images, GIF or video named in its start Intent and then publishes a post that points
 * at the uploaded URLs. It records the pending post in a local greenDAO table keyed by timeKey.
 * The usual path is onStartCommand, then startUpload, then compression where needed, then
 * checkAndUpload for each file, uploadFile when the server lacks the bytes, and finally publish.
 * publish returns early until uploadedUrls holds every expected index. For video, startUpload only
 * runs once Glide has decoded a frame and saved it as the cover. Results are reported through
 * finishUpload, which marks the record on success, posts a completion event on the app EventBus
 * and stops the service.
 */
package com.lanlevio.common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.BitmapSaver;
import com.lanlevio.common.util.FileUtils;
import com.lanlevio.common.luban.ImageCompressor;
import com.lanlevio.common.luban.OnCompressListener;
import com.lanlevio.common.luban.OnMultiCompressListener;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.UgcUploadBean;
import com.valvato.greenbean.UgcUploadBeanDao;
import com.valvato.nomalbean.PublishBean;
import com.valvato.nomalbean.PublishData;
import com.valvato.nomalbean.UgcItemImages;
import com.valvato.nomalbean.UploadBean;
import com.valvato.utils.LangUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All per-upload state lives in instance fields, so a second start command overwrites the paths,
 * timeKey and maps used by an upload still in flight.
 */
public class UploadService extends Service {

    private static final String TAG = "UploadService";
    private static final String EVENT_UPLOAD_COMPLETE = "upload_complete";

    /**
     * isVideo selects the two-file layout (index 0 video, index 1 cover); isGif means only the
     * first path is uploaded and published.
     */
    private boolean isVideo, isGif;

    private String videoPath, coverPath, content;
    /**
     * Replaced by the Intent extra, so it is null when the extra is absent.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Byte size of each file actually sent, keyed by the same index as uploadedUrls; publish reads
     * it for the s field.
     */
    private Map<Integer, Long> fileSizes = new HashMap<>();

    /**
     * Server URL per file index; publish counts the entries to decide whether every expected file
     * is done.
     */
    private Map<Integer, String> uploadedUrls = new HashMap<>();
    /**
     * Identifies the local record, is sent with the publish request and is carried in the
     * completion event; it defaults to the current time when the extra is missing.
     */
    private long timeKey;
    private boolean isRetry;
    /**
     * Video duration in whole seconds, never below 1.
     */
    private int contentLength;

    private UgcUploadBean ugcUploadBean;
    private UgcUploadBeanDao ugcUploadBeanDao;
    private Context context;
    /**
     * Set by finishUpload so that onDestroy does not post a second completion event.
     */
    private boolean finished;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept for the network, Glide and file helpers called from callbacks.
        context = this;
        if (intent != null) {
            filePaths = intent.getStringArrayListExtra("files_path");
            videoPath = intent.getStringExtra("video_path");
            content = intent.getStringExtra("content");
            timeKey = intent.getLongExtra("timeKey", System.currentTimeMillis());
            isRetry = intent.getBooleanExtra("retry", false);

            // The GIF test is a case-sensitive suffix check on the first path only.
            if (filePaths != null && !filePaths.isEmpty()) {
                isVideo = false;
                String path = filePaths.get(0);
                isGif = path.endsWith(".gif");
                startUpload();
            } else if (videoPath != null) {
                isVideo = true;
                // the upload starts once the cover frame has been saved
                contentLength = getVideoDuration(videoPath);
            } else {
                Log.i(TAG, "upload file is empty");
                // finishUpload with null never touches the record, so it works here before any
                // record exists.
                finishUpload(null);
                return super.onStartCommand(intent, flags, startId);
            }
        }
        // With a null Intent nothing starts and no event is posted until the service is destroyed.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUpload() {
        // Clears results from an earlier run, because publish decides readiness by counting
        // entries.
        uploadedUrls.clear();
        fileSizes.clear();
        ugcUploadBeanDao = DBhelper.getDaoSession(getApplicationContext()).getUgcUploadBeanDao();
        // A first attempt writes a new record. A retry loads the record for timeKey and takes the
        // first match, so a retry needs that record to exist already.
        if (!isRetry) {
            saveUploadRecord();
        } else {
            QueryBuilder<UgcUploadBean> builder = ugcUploadBeanDao.queryBuilder();
            builder.where(UgcUploadBeanDao.Properties.TimeKey.eq(timeKey));
            ugcUploadBean = builder.list().get(0);
        }

        if (isVideo) {
            // The video goes out at once as index 0 while the cover is compressed and then sent as
            // index 1. The two proceed independently and publish waits for both URLs.
            checkAndUpload(new File(videoPath), 0);
            compressVideoCover(coverPath);
        } else {
            // A GIF is sent uncompressed as a single file. Other images are first compressed
            // together.
            if (isGif) {
                checkAndUpload(new File(filePaths.get(0)), 0);
            } else {
                compressImages(filePaths);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void saveUploadRecord() {
        // Built before any network call. The type is 6 for video, 4 for GIF and 3 for images, the
        // same atype values publish sends.
        ugcUploadBean = new UgcUploadBean();
        if (isVideo) {
            ugcUploadBean.setVideo(videoPath);
            ugcUploadBean.setCover(coverPath);
            ugcUploadBean.setType(6);
        } else {
            List<UgcItemImages> list = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                // Each entry stores the local path and pixel size from getImageSize. The first
                // path becomes the cover, so filePaths must be non-empty, which onStartCommand
                // ensures.
                int[] imageSize = getImageSize(filePaths.get(i));
                int w = imageSize[0];
                int h = imageSize[1];
                String url = filePaths.get(i);
                list.add(new UgcItemImages(w, h, 0, url));
            }
            ugcUploadBean.setImageList(new Gson().toJson(list));
            ugcUploadBean.setCover(list.get(0).getUrl());
            if (isGif) {
                ugcUploadBean.setType(4);
            } else {
                ugcUploadBean.setType(3);
            }
        }

        ugcUploadBean.setContent(content);
        ugcUploadBean.setIsSuccess(false);
        ugcUploadBean.setTimeKey(timeKey);
        ugcUploadBeanDao.insertOrReplace(ugcUploadBean);
    }

    /**
     * Asks the server, by MD5 and size, whether it already holds the file. If it does, its URL is
     * reused and the bytes are not sent. A 200 without success means the file must be uploaded;
     * any other reply fails the upload.
     */
    private void checkAndUpload(final File file, final int index) {
        long fileSize = FileUtils.getFileSize(file);
        // The size is stored before the request, so publish finds it under this index whichever
        // branch delivers the URL.
        fileSizes.put(index, fileSize);
        final String fileMd5 = FileUtils.getFileMd5(file);
        Retrofits.getUploadService(context).uploadCheck(LangUtils.getLang(context), fileMd5, fileSize).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        uploadedUrls.put(index, response.body().getData().getUrl());
                        // Each arriving URL calls publish, which returns early until every
                        // expected index has one.
                        publish();
                    } else if (response.body().getStatus() == 200 && !response.body().isSucc()) {
                        // the server does not have this file yet
                        uploadFile(file, index, fileMd5);
                    } else {
                        finishUpload(null);
                    }
                } else {
                    finishUpload(null);
                }

            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                finishUpload(null);
            }
        });
    }

    private void compressVideoCover(final String path) {
        // The size sent as the cover's s value comes from this compressed file, while publish
        // measures width and height from the uncompressed coverPath.
        ImageCompressor.with(this, new File(path)).launch(new OnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                checkAndUpload(file, 1);
            }

            @Override
            public void onError(Throwable e) {
                // A cover compression error fails the whole upload, even if the video itself
                // succeeds.
                finishUpload(null);
            }
        });
    }

    private void compressImages(ArrayList<String> filePaths) {
        List<File> files = new ArrayList<>();
        for (String path : filePaths) {
            files.add(new File(path));
        }
        ImageCompressor.with(this, files).launch(new OnMultiCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<File> files) {
                // Index i must match filePaths index i, because publish reads dimensions from
                // filePaths by that index. The compressor must therefore return files in input
                // order.
                for (int i = 0; i < files.size(); i++) {
                    checkAndUpload(files.get(i), i);
                }
            }

            @Override
            public void onError(Throwable e) {
                finishUpload(null);
            }
        });
    }

    private void uploadFile(final File file, final int index, final String md5) {
        final RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);   //把文件与类型放入RequestBody中
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);  //把RequestBody封裝進Part
        // The whole file goes as a multipart part named file, together with the MD5 computed in
        // checkAndUpload.
        Retrofits.getUploadService(context).uploadFile(LangUtils.getLang(context), md5, part).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                // Only a 200 with success and data stores the URL. Any other reply fails the whole
                // upload.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                            // Stored under the same index used for the size, so publish pairs them
                            // correctly.
                            uploadedUrls.put(index, response.body().getData().getUrl());
                            publish();
                        } else {
                            finishUpload(null);
                        }
                    } else {
                        finishUpload(null);
                    }
                } else {
                    finishUpload(null);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                finishUpload(null);
            }
        });
    }

    public void publish() {
        if (isVideo) {
            // index 0 holds the video, index 1 its cover
            if (uploadedUrls.size() < 2) {
                return;
            }
            // Both keys exist once the size check passes, assuming indexes only ever come from 0
            // and 1.
            String videoUrl = uploadedUrls.get(0);

            PublishData data = new PublishData();
            // The language code must be a numeric string, or parseInt throws here.
            data.lang = Integer.parseInt(LangUtils.getLang(context));
            data.atype = 6;
            data.content = content;
            data.contentLen = contentLength;
            data.playUrl = videoUrl;

            List<PublishData.Images> images = new ArrayList<>();
            PublishData.Images image = data.new Images();
            // Dimensions come from the saved frame file; a file that cannot be decoded gives -1
            // for both.
            int[] imageSize = getImageSize(coverPath);
            image.w = imageSize[0];
            image.h = imageSize[1];
            image.s = fileSizes.get(1).intValue();
            image.url = uploadedUrls.get(1);
            images.add(image);
            data.covers = images;

            String json = new Gson().toJson(data);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // timeKey is sent as its decimal string next to the JSON body.
            Retrofits.getService(context).publishArticle(LangUtils.getLang(context), timeKey + "", body).enqueue(new Callback<PublishBean>() {
                @Override
                public void onResponse(Call<PublishBean> call, Response<PublishBean> response) {
                    if (response != null && response.body() != null && response.body().status == 200 && response.body().succ) {
                        // A success reply without a uuid still counts as failure, so the record
                        // stays unmarked.
                        if (TextUtils.isEmpty(response.body().data.uuid)) {
                            finishUpload(null);
                        } else {
                            finishUpload(response.body().data.uuid);
                        }
                    } else {
                        finishUpload(null);
                    }
                }

                @Override
                public void onFailure(Call<PublishBean> call, Throwable t) {
                    finishUpload(null);
                }
            });
        } else {
            // Only index 0 is ever uploaded for a GIF, so this branch publishes on the first URL
            // without a count check.
            if (isGif) {
                List<PublishData.Images> images = new ArrayList<>();
                PublishData data = new PublishData();
                PublishData.Images image = data.new Images();
                int[] imageSize = getImageSize(filePaths.get(0));
                image.w = imageSize[0];
                image.h = imageSize[1];
                image.s = fileSizes.get(0).intValue();
                image.url = uploadedUrls.get(0);
                images.add(image);

                data.lang = Integer.parseInt(LangUtils.getLang(context));
                data.atype = 4;
                data.content = content;
                data.images = images;
                String json = new Gson().toJson(data);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Retrofits.getService(context).publishArticle(LangUtils.getLang(context), timeKey + "", body).enqueue(new Callback<PublishBean>() {
                    @Override
                    public void onResponse(Call<PublishBean> call, Response<PublishBean> response) {
                        if (response != null && response.body() != null && response.body().status == 200 && response.body().succ) {
                            if (TextUtils.isEmpty(response.body().data.uuid)) {
                                finishUpload(null);
                            } else {
                                finishUpload(response.body().data.uuid);
                            }
                        } else {
                            finishUpload(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<PublishBean> call, Throwable t) {
                        finishUpload(null);
                    }
                });
            } else {
                // With 3 paths, URLs arriving for indexes 2 and then 0 return here; the arrival of
                // index 1 brings the count to 3 and the post goes out.
                if (uploadedUrls.size() != filePaths.size()) {
                    return;
                }
                List<PublishData.Images> images = new ArrayList<>();
                PublishData data = new PublishData();
                // This relies on the keys being exactly 0 to n-1, which compressImages guarantees
                // by using list positions.
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    PublishData.Images image = data.new Images();
                    int[] imageSize = getImageSize(filePaths.get(i));
                    image.w = imageSize[0];
                    image.h = imageSize[1];
                    // intValue keeps only the low 32 bits, so a size above Integer.MAX_VALUE bytes
                    // would not survive.
                    image.s = fileSizes.get(i).intValue();
                    image.url = uploadedUrls.get(i);
                    images.add(image);
                }

                data.lang = Integer.parseInt(LangUtils.getLang(context));
                data.atype = 3;
                data.content = content;
                data.images = images;
                String json = new Gson().toJson(data);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                Retrofits.getService(context).publishArticle(LangUtils.getLang(context), timeKey + "", body).enqueue(new Callback<PublishBean>() {
                    @Override
                    public void onResponse(Call<PublishBean> call, Response<PublishBean> response) {
                        if (response != null && response.body() != null && response.body().status == 200 && response.body().succ) {
                            if (TextUtils.isEmpty(response.body().data.uuid)) {
                                finishUpload(null);
                            } else {
                                finishUpload(response.body().data.uuid);
                            }
                        } else {
                            finishUpload(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<PublishBean> call, Throwable t) {
                        finishUpload(null);
                    }
                });
            }
        }
    }

    /**
     * A subdirectory of the app cache where extracted video frames are saved.
     */
    private static final String COVER_DIR_NAME = File.separator + "cover";

    public static int[] getImageSize(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixel memory is allocated; on a decode error
        // outWidth and outHeight stay at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[]{width, height};
    }

    /**
     * Reads the duration in milliseconds and returns whole seconds, rounded down with a floor of
     * 1. For example, "2500" gives 2, while "800" or a missing value gives 1. It also fixes
     * coverPath and starts the frame load that begins the upload.
     */
    private Integer getVideoDuration(String filePath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String durationStr = null;
        try {
            if (filePath != null) {
                try {
                    retr.setDataSource(filePath);
                    durationStr = retr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A timestamped file name under the cache cover directory; it is assigned
                    // before the load because saveUploadRecord and publish both read coverPath.
                    coverPath = FileUtils.getOrCreateDir(context.getCacheDir().getPath() + COVER_DIR_NAME)
                            + File.separator + System.currentTimeMillis() + ".jpg";
                    Glide.with(context).asBitmap().load(filePath).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapLoaded(resource, transition);
                        }

                        public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Saved at quality 100; the path returned by BitmapSaver replaces the
                            // planned one before startUpload reads it.
                            coverPath = BitmapSaver.save(resource, coverPath, 100);
                            startUpload();
                        }
                    });
                } catch (Exception ex) {
                    Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                    finishUpload(null);
                }
            }
        } finally {
            try {
                // Releasing here is independent of Glide, which loads the frame from the path on
                // its own.
                retr.release();
            } catch (IOException ignored) {
                // release() declares IOException in the SDK compiled against
            }
        }
        Log.i("TAG", "duration " + durationStr);
        // 1000 ms stays as the fallback when the metadata is null or not a number.
        int duration = 1000;
        try {
            duration = Integer.parseInt(durationStr);
        } catch (NumberFormatException ignored) {
        }
        if (duration < 1000) {
            duration = 1000;
        }
        return duration / 1000;
    }

    private void finishUpload(final String uuid) {
        // Only a non-empty uuid marks the record successful, and it is saved before the event goes
        // out.
        if (!TextUtils.isEmpty(uuid)) {
            ugcUploadBean.setIsSuccess(true);
            ugcUploadBeanDao.insertOrReplace(ugcUploadBean);
        }
        // Set before stopSelf so that the resulting onDestroy does not post again.
        finished = true;
        if (TextUtils.isEmpty(uuid)) {
            // A failure event is delayed by 300 ms on a Handler bound to the calling thread's
            // Looper, so this must run on a thread that has one. The event carries timeKey and a
            // null uuid.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post(new BusEvent(EVENT_UPLOAD_COMPLETE, timeKey, uuid));
                    stopSelf();
                }
            },300);
        } else {
            // Success is reported at once with the post's uuid.
            EventBus.getInstance().post(new BusEvent(EVENT_UPLOAD_COMPLETE, timeKey, uuid));
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // A service destroyed before any finishUpload still tells listeners about timeKey, using
        // an empty uuid that the failure checks treat as unsuccessful.
        if (!finished) {
            EventBus.getInstance().post(new BusEvent(EVENT_UPLOAD_COMPLETE, timeKey, ""));
        }
        super.onDestroy();
    }
}

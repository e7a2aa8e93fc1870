/*
 * Compresses one image, uploads it as an avatar, announces the resulting URL on the app's EventBus
 * and stops itself. onStartCommand takes the path and source from the intent, startUpload
 * compresses the image, and checkUpload first asks the server by MD5 and size whether it already
 * stores the file, falling back to uploadFile's multipart upload when it does not. Outcomes reach
 * notifyResult, which maps a result string to an event named after the source and stops the
 * service. The URL is kept in uploadedUrls under key 1, the only key written or read.
 */
package com.lanlevio.common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.FileUtils;
import com.lanlevio.common.luban.OnCompressListener;
import com.lanlevio.common.luban.ImageCompressor;
import com.valvato.Retrofits;
import com.valvato.nomalbean.UploadBean;
import com.valvato.utils.LangUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadAvatarService extends Service {
    private String imagePath;
    private boolean finished;
    private Context context;
    private long timeKey;
    /**
     * Written by checkUpload or uploadFile under index 1 and read by notifyResult with get(1);
     * cleared at each start.
     */
    private Map<Integer, String> uploadedUrls = new HashMap<>();
    /**
     * Chooses which success event is posted: "homepage" or "editpage"; any other value gives no
     * success event.
     */
    private String source;
    private static final String COVER_SUFFIX = File.separator + "cover";

    public UploadAvatarService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // A null intent comes when the system restarts the service after its process was killed,
        // since a plain Service returns a sticky mode by default; there is then nothing to upload.
        if (intent != null) {
            Log.i("UploadService", "intent not = null");
            imagePath = intent.getStringExtra("image_path");
            Log.i("UploadService", "image_path 2  " + imagePath);
            // Falls back to the current time when the extra is missing.
            timeKey = intent.getLongExtra("timeKey", System.currentTimeMillis());
            source = intent.getStringExtra("from");
            // A missing or empty path is reported as "empty", which notifyResult posts as the
            // failure event.
            if (imagePath != null && !imagePath.isEmpty()) {
                startUpload();
            } else {
                Log.i("UploadService", "upload file is empty");
                notifyResult("empty");
                return super.onStartCommand(intent, flags, startId);
            }
        } else {
            return super.onStartCommand(null, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears URLs left from an earlier start; compression then drives the rest of the chain
     * through callbacks.
     */
    private void startUpload() {
        uploadedUrls.clear();
        compressImage(imagePath);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends the file's MD5 and size. Status 200 with succ true and data means the server already
     * has the file and returns its URL; 200 with succ false means it must be uploaded; a missing
     * body, any other answer or a network failure passes null to notifyResult, which stops without
     * posting an event.
     */
    private void checkUpload(final File compressFile, final int index) {
        long length = FileUtils.getFileSize(compressFile);
        final String md5 = FileUtils.getFileMd5(compressFile);
        Retrofits.getUploadService(context).uploadCheck(LangUtils.getLang(context), md5, length)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() == 200 && response.body().isSucc()) {  //秒传
                                if (response.body().getData() != null) {
                                    uploadedUrls.put(index, response.body().getData().getUrl());
                                    Log.d("dev", "   " + source);
                                    // When source is neither value, no event is posted and the
                                    // service is not stopped on this path.
                                    if (!TextUtils.isEmpty(source) && source.equals("homepage")){
                                        notifyResult("success_homepage");
                                    }else if (!TextUtils.isEmpty(source) && source.equals("editpage")){
                                        notifyResult("success_editpage");
                                    }
                                    // Returning skips the notifyResult(null) below; a succ
                                    // response without data falls through to it.
                                    return;
                                }
                            } else if (response.body().getStatus() == 200 && !response.body().isSucc()) { //未命中,上传
                                uploadFile(compressFile, index, md5);
                                return;
                            }
                        }
                        notifyResult(null);
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyResult(null);
                    }
                });

    }

    /**
     * 图片压缩
     */
    private void compressImage(String path) {
        ImageCompressor.with(UploadAvatarService.this, new File(path))
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Index 1 is the key notifyResult later reads.
                        checkUpload(file, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure posts the failure event, unlike the silent stop
                        // used for server and network errors.
                        notifyResult("failed");
                    }
                });
    }

    /**
     * 上传文件方法
     *
     * @param index 文件顺序
     */
    private void uploadFile(final File compressFile, final int index, String md5) {
        //创建需要传的文件
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), compressFile);
        //创建表单部分把上传的文件放入
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", compressFile.getName(), body);
        // Sends the compressed file as a multipart part named "file", with the MD5 as a separate
        // argument.
        Retrofits.getUploadService(context).uploadFile(LangUtils.getLang(context), md5, file)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        // A non-200 status or succ false posts the failure event; a success body
                        // without data reaches notifyResult(null) below and stops without an
                        // event.
                        if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                            if (response.body() != null) {
                                if (response.body().getStatus() == 200 && response.body().isSucc()) {
                                    if (response.body().getData() != null) {
                                        uploadedUrls.put(index, response.body().getData().getUrl());
                                        Log.d("dev", "   2" + source);
                                        if (!TextUtils.isEmpty(source) && source.equals("homepage")){
                                            notifyResult("success_homepage");
                                        }else if (!TextUtils.isEmpty(source) && source.equals("editpage")){
                                            notifyResult("success_editpage");
                                        }
                                        return;
                                    }
                                }
                            }
                            notifyResult(null);
                        } else {
                            notifyResult("failed");
                            return;
                        }

                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        // A network failure stops the service with no event posted.
                        notifyResult(null);
                    }
                });
    }


    /**
     * Maps a result to at most one EventBus post. null or empty stops silently; the two success
     * strings post uploadedUrls.get(1) under a source-specific event name; "failed" and "empty"
     * post "upload_avatar_failed"; any other string neither posts nor stops.
     */
    private void notifyResult(String result) {
        if (TextUtils.isEmpty(result)) {
            this.stopSelf();
        } else if (TextUtils.equals(result, "success_editpage")) {
            EventBus.getInstance().post(new BusEvent("upload_avatar_success_editpage", uploadedUrls.get(1)));
            this.stopSelf();
        } else if (TextUtils.equals(result, "success_homepage")) {
            EventBus.getInstance().post(new BusEvent("upload_avatar_success_homepage", uploadedUrls.get(1)));
            this.stopSelf();
        } else if (TextUtils.equals(result, "failed") || TextUtils.equals(result, "empty")) {
            EventBus.getInstance().post(new BusEvent("upload_avatar_failed"));
            this.stopSelf();
        }
        finished = true;
    }

    @Override
    public void onDestroy() {
        Log.i("UploadService", "onDestroy");
        super.onDestroy();
    }
}

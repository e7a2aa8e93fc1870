/*
 * Downloads an update APK into the external cache, checks it against an expected MD5, installs it
 * and reports each outcome to the server. start packs the URL, upgrade id, MD5 and file name into
 * an intent. onStartCommand reads them on the main thread, and initDownload either finds a
 * matching APK already cached or clears the cache and shows a progress notification.
 * onHandleIntent then, on the worker thread, installs the cached file or starts an asynchronous
 * FileDownloader task whose listener updates the notification and, on completion or error, posts a
 * message to DownloadHandler, which reads the same fields to choose the feedback state and whether
 * to install.
 */
package com.lanlevio.common.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanlevio.common.R;
import com.lanlevio.common.util.FileUtils;
import com.lanlevio.common.util.ToastUtils;
import com.valvato.Constant;
import com.valvato.Retrofits;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadApkService extends IntentService {
    private Context context;
    /**
     * Set in onStartCommand and initDownload, then read by onHandleIntent and DownloadHandler;
     * initDownload does not assign apkPath when no external cache path could be built.
     */
    private String url,apkPath,md5,upgradeId,apkFileName,cacheDir;
    private RemoteViews notificationViews;
    private Notification notification = null;
    private NotificationManager notificationManager=null;
    /**
     * True when the cached APK already matches md5; onHandleIntent then installs it without
     * downloading, and no notification is built.
     */
    private boolean downloadFinished;
    /**
     * Created with the service on the main thread, so its messages are handled there; the
     * completed and error callbacks and onHandleIntent all report through it.
     */
    DownloadHandler handler = new DownloadHandler(this);
    Intent emptyIntent = null;
    PendingIntent pendingIntent = null;
    /**
     * Subfolder of the external cache that holds the APK; the whole folder is deleted before a
     * fresh download and after a failed one.
     */
    public final static String DOWNLOAD_DIR = "downloads" + File.separator;

    /**
     * Static with a weak reference so queued messages do not keep the service object reachable.
     * The what values are 0 for download completed, 1 for download failed and 2 for a cached file
     * that already matched.
     */
    private static class DownloadHandler extends Handler {
        WeakReference<DownloadApkService> serviceRef;

        DownloadHandler(DownloadApkService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadApkService service = serviceRef.get();
            switch (msg.what) {
                case 0:
                    // A match sends state "2", launches the installer, shows 100% and removes the
                    // notification; a mismatch sends "4" and leaves the notification showing
                    // failure.
                    if (FileUtils.checkMd5(new File(service.apkPath), service.md5)) {
                        sendFeedback(service.upgradeId, "2", service.context);
                        installApk(service.context, new File(service.apkPath));
                        service.updateProgress(100, 100);
                        service.notificationManager.cancel(R.layout.layout_notification_update);
                    } else {
                        sendFeedback(service.upgradeId, "4", service.context);
                        service.updateProgress(101, 100);//在md5校验失败情况下,发送一个error的进度回传
                    }
                    break;
                case 1:
                    // State "3" is the only one that sendFeedback stores locally when the report
                    // cannot be sent.
                    sendFeedback(service.upgradeId, "3", service.context);
                    service.updateProgress(101, 100);
                    break;
                case 2:
                    // The cached APK already matched, so state "1" is sent and the installer
                    // starts at once with no notification involved.
                    sendFeedback(service.upgradeId, "1", service.context);
                    installApk(service.context, new File(service.apkPath));
                    break;
            }
        }
    }

    /**
     * The extra keys here must match the ones onStartCommand reads, and apkFileName is given
     * without the .apk suffix.
     */
    public static void start(Context context, String url, String upgradeId, String md5, String apkFileName) {
        Intent service = new Intent(context, DownloadApkService.class);
        service.putExtra("url", url);
        service.putExtra("upgrade_id", upgradeId);
        service.putExtra("apk_name", apkFileName);
        service.putExtra("MD5", md5);
        context.startService(service);
    }

    public DownloadApkService() {
        super("com.lanlevio.common.update.DownloadApkService");
    }

    /**
     * Runs on the main thread before super.onStartCommand queues the intent for onHandleIntent, so
     * every field the worker reads is set first.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = DownloadApkService.this;
        url = intent.getStringExtra("url");
        upgradeId = intent.getStringExtra("upgrade_id");
        apkFileName = intent.getStringExtra("apk_name");
        // For example "app_v2" becomes "app_v2.apk".
        apkFileName = apkFileName + ".apk";
        md5 = intent.getStringExtra("MD5");
        // FileDownloader needs this setup with a context before downloadFile calls getImpl.
        FileDownloader.setup(context);
        initDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("DL", "begin onHandleIntent() in " + DownloadApkService.this);
        Message message = handler.obtainMessage();
        message.what = 0;
        if (downloadFinished) {
            message.what = 2;
            handler.sendMessage(message);
        } else if (apkPath != null) { // null: no external cache dir to keep the APK in (initDownload logged it)
            try {
                ToastUtils.show(context, getString(R.string.downloading));
                // Returns as soon as the task is queued; progress, completion and errors arrive
                // later through the listener, so this catch only sees failures in creating or
                // starting the task.
                downloadFile(url, apkPath);
            } catch (Exception e) {
                message.what = 1;
                FileUtils.deleteFile(new File(cacheDir)); //下载失败的情况下,需要删除下载缓存文件
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Builds the target path and decides between reuse and a fresh download; onHandleIntent
     * depends on the downloadFinished and apkPath it leaves behind.
     */
    private void initDownload() {
        downloadFinished = false;
        if (context.getExternalCacheDir() == null) {
            FileUtils.createDir(context.getExternalCacheDir());
        }
        try{
            // getExternalCacheDir() returns null when external storage is unavailable, and the
            // resulting exception lands here.
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + DOWNLOAD_DIR;
        }catch (Exception e){
            Log.e("DownloadApkService", "external cache dir not exist");
            return;
        }
        apkPath = cacheDir + File.separator + apkFileName;
        // A file whose MD5 already matches is reused, so a start after a successful download skips
        // the network.
        if (FileUtils.checkMd5(new File(apkPath), md5)) {
            downloadFinished = true;
        } else {
            FileUtils.deleteFile(new File(cacheDir));//删除之前的下载缓存文件
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification(R.mipmap.ic_push, "Downloading...", System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            emptyIntent = new Intent();
            pendingIntent = PendingIntent.getActivity(context, 0, emptyIntent, 0);
            notification.contentIntent = pendingIntent;
            notificationViews = new RemoteViews(getPackageName(), R.layout.layout_notification_update);
            notificationViews.setProgressBar(R.id.progress, 100, 0, false);
            notificationViews.setTextViewText(R.id.tv_progress, "0%");
            notification.contentView = notificationViews;
            // The layout resource id doubles as the notification id, so updateProgress and the
            // cancel in DownloadHandler replace or remove this same notification.
            notificationManager.notify(R.layout.layout_notification_update, notification);
        }
    }

    /**
     * Only reached on the path where initDownload built the notification, so notificationViews and
     * notificationManager are set. current equal to max shows completion and greater shows
     * failure, which is why callers pass 101 of 100 to signal an error.
     */
    private void updateProgress(long current, long max) {
        if (current == max) {
            notificationViews.setTextViewText(R.id.tv_txt, "Download complete");
        } else {
            if (current > max) {
                notificationViews.setTextViewText(R.id.tv_txt, "Download failed");
            } else {
                notificationViews.setTextViewText(R.id.tv_txt, "Downloading");
            }
        }
        // Computed in long, so 100 times a byte count above about 21 MB does not overflow; for
        // example 2500 of 10000 bytes gives 25%, and the error call 101 of 100 gives 101%.
        notificationViews.setTextViewText(R.id.tv_progress, (100 * current / max) + "%");
        notificationViews.setProgressBar(R.id.progress, (int) max, (int) current, false);
        notification.contentView = notificationViews;
        notificationManager.notify(R.layout.layout_notification_update, notification);
    }

    /**
     * Starts one FileDownloader task writing to filePath; only the progress, completed and error
     * callbacks act.
     */
    private void downloadFile(String downloadUrl, String filePath) throws Exception {
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //进度变更
                        updateProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        //下载完成
                        Message message = handler.obtainMessage();
                        // what 0 hands the file to MD5 verification in DownloadHandler rather than
                        // installing it directly.
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        //下载异常
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        FileUtils.deleteFile(new File(cacheDir)); //下载失败的情况下,需要删除下载缓存文件
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, Constant.APP_FILEPROVIDER, apk);
            // FLAG_ACTIVITY_NEW_TASK is needed because the callers here pass the service, not an
            // activity, as context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Reports state for upgradeId asynchronously along with the app language; a response is
     * ignored.
     */
    public static void sendFeedback(final String upgradeId, final String state, final Context context) {
        Retrofits.getService(context.getApplicationContext()).updateSysFeedback(upgradeId, state, LangUtils.getLang(context.getApplicationContext()))
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Only a failed report of state "3" is remembered, under the key
                        // "download_feedback"; other failed reports are dropped.
                        if (state.equals("3")) {
                            SharedPrefUtil.saveString(context.getApplicationContext(), "download_feedback", upgradeId);
                        }
                    }
                });
    }
}

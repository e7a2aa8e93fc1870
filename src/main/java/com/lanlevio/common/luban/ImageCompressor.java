/*
 * Shrinks image files for upload on an io thread and reports on the main thread. with captures the
 * files, and launch calls onStart at once on the caller's thread. compressAll then runs compress
 * on each file in order, writing into the cache's compressed folder. Any failing file ends the
 * whole batch with onError, and no partial list is reported.
 */
package com.lanlevio.common.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Compresses images before upload, off the main thread: each one is scaled down until its longer
 * side is at most MAX_SIDE pixels and written again as a JPEG into the cache. A GIF is passed on as
 * it is, so it keeps its frames. The listener hears back on the main thread.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final String CACHE_DIR = "compressed";

    private final Context context;
    private final List<File> files;

    private ImageCompressor(Context context, List<File> files) {
        // The application context is kept so the background work holds no activity.
        this.context = context.getApplicationContext();
        this.files = files;
    }

    public static ImageCompressor with(Context context, File file) {
        return new ImageCompressor(context, Collections.singletonList(file));
    }

    public static ImageCompressor with(Context context, List<File> files) {
        // The list is copied, so changes to the caller's list after with don't alter the batch.
        return new ImageCompressor(context, new ArrayList<>(files));
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        compressAll().subscribe(new Action1<List<File>>() {
            @Override
            public void call(List<File> result) {
                // Only the first result is reported, so with a list this listener hears about its
                // first file alone.
                listener.onSuccess(result.get(0));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                listener.onError(e);
            }
        });
    }

    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        compressAll().subscribe(new Action1<List<File>>() {
            @Override
            public void call(List<File> result) {
                listener.onSuccess(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                listener.onError(e);
            }
        });
    }

    private Observable<List<File>> compressAll() {
        // The work starts only when launch subscribes, and each launch runs it again.
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                File dir = new File(context.getCacheDir(), CACHE_DIR);
                dir.mkdirs();
                List<File> result = new ArrayList<>();
                for (File file : files) {
                    result.add(compress(file, dir));
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static File compress(File file, File dir) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        if (file.getName().toLowerCase().endsWith(".gif")) {
            // The GIF's original file is returned itself, not a copy in the cache folder.
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the size, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the decoded longer side would still be at least MAX_SIDE.
        // For a 4000 by 3000 photo, 4000/2 = 2000 passes and 4000/4 = 1000 stops, so it decodes at
        // 2000 by 1500.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file.getPath());
        }
        longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            // Both sides are scaled by MAX_SIDE over the longer side in integer math, so 2000 by
            // 1500 becomes 1280 by 960.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longer,
                    bitmap.getHeight() * MAX_SIDE / longer, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = File.createTempFile("img", ".jpg", dir);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            // The finally frees the bitmap even when writing fails.
            bitmap.recycle();
        }
        return out;
    }
}

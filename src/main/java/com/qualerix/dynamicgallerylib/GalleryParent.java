/*
 * Full-screen image gallery that pages through image paths passed in the launching Intent, showing
 * a 1-based "n/total" counter and letting the user save the current image to external storage. The
 * adapter picks a tall-image or regular child fragment for each page from the supplied widths and
 * heights. Page changes update currentPosition, which the save button and the side-swipe close
 * both read. Saving first asks for the write permission through RxPermissions, then either decodes
 * a still image with Glide or downloads a GIF on an IO thread and copies it. A subscription to the
 * shared RxBus can close the screen or add offsets, and it is released in onDestroy.
 */
package com.qualerix.dynamicgallerylib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.util.FileUtils;
import com.lanlevio.common.util.ScreenUtils;
import com.lanlevio.common.util.ToastUtils;
import com.valvato.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualerix.dynamicgallerylib.event.BusEvent;
import com.qualerix.dynamicgallerylib.event.RxBus;
import com.qualerix.dynamicgallerylib.frame.SusSlideViewPager;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GalleryParent extends FragmentActivity {
    @BindView(R2.id.viewpager)
    SusSlideViewPager viewPager;
    @BindView(R2.id.show_pos)
    TextView text;
    @BindView(R2.id.save)
    TextView save;
    private Context context;
    private List<String> imagePaths;
    private List<Integer> imageWidths, imageHeights;
    private Subscription subscription;
    private boolean enabled = true;
    private RxPermissions permissions;
    private int pendingCount = 0;
    private int buttonSizePx;
    private int maxHeightPx;
    private int offsetTotal = 0;
    private int startPosition = 0;//第一次点击图片初始化位置
    private int currentPosition = 0;//当前显示的页面
    /**
     * Rebuilt on every save; the GIF branch reads it on an IO thread after saveImage has returned.
     */
    private String currentImagePath;
    private boolean fromUgc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_parent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Must run before the views are touched below, or text, save and viewPager are still null.
        ButterKnife.bind(this);

        imagePaths = new ArrayList();
        // The position arrives as a String extra; parseInt throws NumberFormatException when it is
        // missing or not numeric.
        startPosition = Integer.parseInt(getIntent().getStringExtra("pos"));
        imagePaths = getIntent().getStringArrayListExtra("imgdata");
        imageWidths = getIntent().getIntegerArrayListExtra("imgw");
        imageHeights = getIntent().getIntegerArrayListExtra("imgh");
        fromUgc = getIntent().getBooleanExtra("from_ugc", false);
        context = this;
        buttonSizePx = ScreenUtils.dp2px(this, 45f);
        maxHeightPx = ScreenUtils.dp2px(this, 150f);

        // The counter is 1-based, so starting at index 2 of 5 images shows "3/5".
        text.setText(startPosition + 1 + "/" + imagePaths.size());

        initPager();
        subscribeActions();
    }

    private void subscribeActions() {
        // Kept so onDestroy can unsubscribe; the bus is a process-wide singleton and would
        // otherwise keep this activity reachable.
        subscription = RxBus.getInstance()
                .toObservable(BusEvent.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleEvent((BusEvent) o);
                    }

                    public void handleEvent(BusEvent event) {
                        // "offset" adds the event's value to offsetTotal, which is only logged
                        // here; "show" is accepted and ignored; "finish" closes the gallery.
                        if (event.getAction().equals("offset")) {
                            offsetTotal=offsetTotal+event.getValue();
                            Log.i("actiontotal",offsetTotal+"");

                        } else if (event.getAction().equals("show")) {
                        } else if (event.getAction().equals("finish")) {
                            finish();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // Passing an onError keeps RxJava 1 from throwing
                    // OnErrorNotImplementedException, but an error still ends the subscription, so
                    // later bus events go unhandled.
                    public void handleError(Throwable error) {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Releases this activity from the singleton bus's subscriber list.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close path, whether back, a bus "finish" event or the side callback, goes through
        // here and so plays the fade.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    private void initPager() {
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        // Called after setAdapter so the start index is checked against the adapter's count.
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                text.setText(position + 1 + "/" + imagePaths.size());
                // saveImage and onRightSide both depend on this value.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int positionOffsetPixels) {

            }
        });
        viewPager.setOnSideListener(new SusSlideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                Log.i("slide", "left");
            }

            @Override
            public void onRightSide() {
                // The right-side callback closes the gallery only while the first page is showing;
                // on other pages it is only logged.
                if (currentPosition == 0) {
                    finish();
                }
                Log.i("slide", "right" + currentPosition);

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first click and reused afterwards; the cast holds because context
                // is this activity.
                if (permissions == null) {
                    permissions = new RxPermissions((Activity) context);
                }
                // requestEach emits one Permission per requested permission, so handlePermission
                // runs once per click.
                permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission o) {
                                handlePermission(o);
                            }

                            public void handlePermission(Permission status) {
                                // When the permission is denied and
                                // shouldShowRequestPermissionRationale is false, the system will
                                // not prompt again, so the dialog points the user to app settings
                                // instead; a denial with rationale still possible does nothing.
                                if (status.granted) {
                                    saveImage();
                                } else {
                                    if (!status.shouldShowRequestPermissionRationale) {
                                        final com.lanlevio.common.widget.CommonDialog dialog = new com.lanlevio.common.widget.CommonDialog(context, true);
                                        dialog.setTitle(R.string.dialogtitle);
                                        dialog.setMessage(R.string.allowgallery);

                                        dialog.setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openAppSettings();
                                            }
                                        });
                                        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }

                        });

            }
        });
    }

    private void saveImage() {

        // Starts from the untouched path of the visible page.
        currentImagePath = imagePaths.get(currentPosition);
        // The path needs a '.' and at least four characters before the last one, or the substring
        // calls throw. For example, "a/photo_big.jpg" becomes "a/photo-480.jpg", and
        // "a/anim1234.gif" becomes "a/anim".
        int pos = currentImagePath.lastIndexOf(".");
        String suffix = currentImagePath.substring(pos, currentImagePath.length());
        // The suffix includes the dot and the check is case-sensitive, so ".gif" matches and
        // ".GIF" does not.
        boolean isGif = suffix.contains("gif");
        // still images: replace the 4 chars before the extension with "-480"; gifs: drop them and the extension
        if (!isGif) {
            currentImagePath = currentImagePath.substring(0, pos - 4) + "-480" + currentImagePath.substring(pos);
        } else {
            currentImagePath = currentImagePath.substring(0, pos - 4);
        }

        // UGC paths are used exactly as given, but isGif is still taken from their original
        // suffix.
        if (fromUgc) {
            currentImagePath = imagePaths.get(currentPosition);
        }
        if (!isGif) {
            // Glide delivers onResourceReady on the main thread, so the file write below runs
            // there.
            Glide.with(this).asBitmap().load(currentImagePath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    saveBitmap(resource, transition);
                }

                public void saveBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    File appDir = new File(Environment.getExternalStorageDirectory() + "/" + Constant.APP_NAME + "/Image");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // The name is seconds since the epoch.
                    String fileName = System.currentTimeMillis() / 1000 + ".png";
                    final File file = new File(appDir + "/" + fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // Writes JPEG data at quality 100 into the stream.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        ToastUtils.show(GalleryParent.this.getApplication(), GalleryParent.this.getResources().getString(R.string.saveto));
                        // After five seconds the file is handed to the media scanner so gallery
                        // apps index it; no completion callback is used.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //第二个参数为需要刷新的图片路径数组，最后一个参数会在刷新结束后回调
                                MediaScannerConnection.scanFile(getApplication(), new String[]{file.toString()}, /*新生成的照片文件全路径*/
                                        null, null);
                            }
                        }, 5000);

                    } catch (FileNotFoundException e) {
                        // A failure to open the file is only logged, and no toast is shown.
                        e.printStackTrace();
                    }
                }

            });
        } else {
            // The emitted 1 only triggers the chain; loadGif ignores it.
            Observable.just(1).map(new rx.functions.Func1() {
                @Override
                public Object call(Object o) {
                    return loadGif((Integer) o);
                }

                public File loadGif(Integer i) {
                    File cache = null;
                    try {
                        // Integer.MIN_VALUE is Glide's original-size marker. get() blocks until
                        // the download finishes, which is why the chain subscribes on
                        // Schedulers.io(). The returned cache file holds the original bytes, so
                        // the animation is kept.
                        cache = Glide.with(GalleryParent.this.getApplication()).download(currentImagePath).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // Stays null if the download was interrupted or failed.
                    return cache;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    // Runs on the main thread because of observeOn.
                    saveGif((File) o);
                }

                public void saveGif(File imageFile) {
                    String fileName = System.currentTimeMillis() / 1000 + ".gif";
                    final File file = new File(Environment.getExternalStorageDirectory() + "/" + Constant.APP_NAME + "/"+"Image"+"/" + fileName);
                    try {
                        // A null imageFile from a failed download throws a NullPointerException
                        // here, which the catch below logs, so no toast appears.
                        FileUtils.copyFile(imageFile.getAbsolutePath(), file.getAbsolutePath(), true);
                        ToastUtils.show(GalleryParent.this.getApplication(), GalleryParent.this.getResources().getString(R.string.saveto));
                        MediaScannerConnection.scanFile(getApplication(), new String[]{file.toString()}, /*新生成的照片文件全路径*/
                                null, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable error) {

                }
            });

        }
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On Gingerbread and later, this opens the app-details screen for this package. The
        // else-if branch covers every lower level, since "<= FROYO" is the exact complement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * FragmentStatePagerAdapter removes page fragments that leave the pager and keeps only their
     * saved state, so getItem may run again for the same position.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //size lists or their entries may be missing
            int w = imageWidths != null && imageWidths.get(position) != null ? imageWidths.get(position) : 0;
            int h = imageHeights != null && imageHeights.get(position) != null ? imageHeights.get(position) : 0;

            int width = ScreenUtils.getScreenWidth(context);
            // Scales the image to screen width, giving height = width × h / w. For example, a
            // width of 1080 with a 1000×3000 image gives 3240. With w = 0 and h > 0 the division
            // gives Infinity, which becomes Integer.MAX_VALUE; with both sizes 0 it gives NaN,
            // which becomes 0.
            int height = (int) (width / ((float) w / h));
            // Pages taller than 660dp at full screen width use the long-image fragment.
            if (height > ScreenUtils.dp2px(context, 660f)) {
                // The long variant receives the screen-scaled size, while the regular one below
                // gets the raw image size.
                return GalleryChildLong.newInstance(imagePaths.get(position), position, width, height, fromUgc);
            } else {

                return GalleryChild.newInstance(imagePaths.get(position), position, w, h, fromUgc);
            }
        }

        @Override
        public int getCount() {
            // Matches the counter's total, so both the pager and the text depend on the same list.
            return imagePaths.size();
        }
    }

}

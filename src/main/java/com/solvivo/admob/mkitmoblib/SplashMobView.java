/*
 * A LinearLayout splash ad that inflates its layout and makes its image clickable as soon as it is
 * constructed. loadData stores the ad's identifiers and loads the cover from
 * Constant.DOWNLOAD_PATH followed by the given name, center-cropped. It sends a show log marked
 * "0" on success or "3" on failure. No flag limits these logs, so each callback sends one. A click
 * on the image opens the landing URL outside, or starts AdMainActivity and sends a click log.
 */
package com.solvivo.admob.mkitmoblib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlevio.common.util.AdRecordSender;
import com.valvato.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class SplashMobView extends LinearLayout implements View.OnClickListener {

    private View contentView;
    private ImageView main_ad;
    private String landurl;
    private String atype;
    private String adId;
    private String location;
    private String rcode;
    private String actType;

    private int state = 0;

    public SplashMobView(@NonNull Context context) {
        super(context);
        // Both constructors run init, so main_ad is set up before loadData can be called.
        init(context);
    }


    public SplashMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.splash_adview, this);
        main_ad = (ImageView)findViewById(R.id.main_ad);
        main_ad.setOnClickListener(this);
    }

    /**
     * loadData must run before any click, because onClick reads actType and landurl, which are set
     * only here.
     */
    public void loadData(final Context context, String covers, String toUrl, final String atype, final String adId, final String location, String rcode, String actType) {
        this.atype = atype;
        this.adId = adId;
        this.location = location;
        this.rcode = rcode;
        this.actType = actType;
        final AdRecordSender senddata  = new AdRecordSender();
        final AdManager request = new AdManager();
        // With covers "a.jpg", the URL loaded is DOWNLOAD_PATH directly followed by "a.jpg", with
        // no separator added. centerCropTransform fills the image view and crops the overflow.
        Glide.with(context).load(Constant.DOWNLOAD_PATH + covers).apply(RequestOptions.centerCropTransform()).listener(new RequestListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // The failure callback sends a show log marked "3" and still returns false, so
                // Glide handles the failure itself.
                request.sendShowLog(getContext(), "0",senddata.buildRecord(atype,adId,location,"3"));
                return false;
            }

            public boolean onImageReady(
                    Drawable resource,
                    Object model,
                    Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource
            ){
                request.sendShowLog(getContext(), "0",senddata.buildRecord(atype,adId,location,"0"));
                return false;
            }
        }).into(main_ad);
        // landurl is set after the load has started. Only onClick reads it.
        landurl = toUrl;

    }

    @Override
    public void onClick(View v) {
        AdRecordSender senddata  = new AdRecordSender();
        AdManager request = new AdManager();
        // Action type "2" opens only the external viewer, with no click log.
        if(actType.equals("2")){
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landurl)));
            } catch (ActivityNotFoundException e) {
            }
        }else
        if (v.getId() == R.id.main_ad && !"-1".equals(actType)) {
            Intent intent = new Intent(v.getContext(), AdMainActivity.class);
            intent.putExtra("adurl", landurl);
            intent.putExtra("atype", atype);
            intent.putExtra("adId", adId);
            intent.putExtra("location", location);
            intent.putExtra("actType", actType);
            v.getContext().startActivity(intent);
            // A state of 1 tells the caller, through getstate, that a tap has opened the ad page.
            state = 1;
            request.sendClickLog(getContext(), "0",senddata.buildRecord(atype,adId,location,"0"));
        }
    }

    public int getstate() {
        return state;

    }
    public void destroy() {
        contentView = null;
    }

}

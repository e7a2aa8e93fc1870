/*
 * Shows one native ad inside this frame once loadAd is called. loadAd inflates the ad layout into
 * the frame, finds its views, keeps the item's type, id and location for logging, and starts a
 * native ad request. When the ad loads, the listener fills in the title, description,
 * call-to-action text, a round icon and a media image. Clicks send a click record through
 * AdManager. Whichever way the media image load ends first sends one show record. loadAd must run
 * before any callback, because the listener uses the views and fields that loadAd sets.
 */
package com.qualerix.free.offlinemoblib.baiduads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.common.util.AdRecordSender;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.greenbean.AdMobBeanItem_detail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.solvivo.admob.mkitmoblib.AdManager;
import com.qualerix.free.offlinemoblib.R;

public class BaiduDetailAdsView extends FrameLayout {

    // DU native ad placement id, set before use
    private static final int AD_PLACEMENT_ID = 0;

    private LinearLayout adUnitLayout;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private ImageView domainImageView,mediaImageView;

    private DuNativeAd nativeAd;
    private AdManager adManager;
    private AdRecordSender logBuilder;

    /**
     * adType, adId and location are copied from the ad item in loadAd and are reused unchanged in
     * every click and show record.
     */
    private String adType ;// 广告类型
    private String adId ;// 广告id
    private String location ;

    /**
     * Set after the media image load ends in success or failure, and never reset, so at most one
     * show record is sent for each view instance.
     */
    private boolean showLogged = false;
    public BaiduDetailAdsView(@NonNull Context context) {
        super(context);
    }

    public BaiduDetailAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout and resolves the views before the request starts, so the callbacks find
     * their views. The context argument is used only for the ad object; inflation uses the view's
     * own context.
     */
    public void loadAd(Context context, AdMobBeanItem_detail adMobBeanItem){
        LayoutInflater.from(getContext()).inflate(R.layout.native_baiduad_layout, this);

        adUnitLayout = findViewById(R.id.native_ad_unit);
        titleView =  findViewById(R.id.native_ad_title);
        domainImageView =  findViewById(R.id.ad_domain_img);
        descriptionView =findViewById(R.id.native_ad_social_context);
        mediaImageView =  findViewById(R.id.native_ad_media);
        ctaView =findViewById(R.id.native_ad_call_to_action);
        adType=adMobBeanItem.getAtype();
        adId=adMobBeanItem.getAdId();
        location=adMobBeanItem.getLocation();
        nativeAd = new DuNativeAd(context, AD_PLACEMENT_ID, 1);
        if(nativeAd != null) {
            // The listener is attached before load() so that none of the request's callbacks are
            // missed.
            nativeAd.setMobulaAdListener(adListener);
            nativeAd.load();
        }

    }

    //定义请求广告后的回调监听
    DuAdListener adListener = new DuAdListener() {


        @Override
        public void onError(DuNativeAd ad, AdError e) {
            // Errors are only logged; the view's visibility is left as it was.
            Log.d("baidu","onError : "+e.getErrorMessage());
        }


        @Override
        public void onClick(DuNativeAd ad) {
            // The two helpers are created on first use, here or in bindAd, whichever runs first,
            // and are then shared.
            if(adManager == null) adManager = new AdManager();
            if(logBuilder == null) logBuilder = new AdRecordSender();
            adManager.sendClickLog(getContext(), "0", logBuilder.buildRecord(adType, adId, location, "0"));
        }

        @Override
        public void onAdLoaded(DuNativeAd ad) {
            Log.d("baidu","onAdLoaded : "+ad.getShortDesc());
            // The unit is shown before binding, and any exception from binding is swallowed, so a
            // partly filled unit can stay visible.
            adUnitLayout.setVisibility(VISIBLE);
            try{
                bindAd(ad);
            }catch (Exception e){

            }

        }

        private void bindAd( DuNativeAd ad){
            if(adManager == null) adManager = new AdManager();
            if(logBuilder == null) logBuilder = new AdRecordSender();
            titleView.setText(ad.getTitle());
            descriptionView.setText(ad.getShortDesc());
            ctaView.setText(ad.getCallToAction());
            // Passes the whole unit to the ad object for interaction handling, not just the
            // call-to-action view.
            nativeAd.registerViewForInteraction(adUnitLayout);
            // The icon goes through Glide with a circular bitmap transform and no animation.
            Glide.with(getContext()).load(ad.getIconUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(getContext())).dontAnimate()).
                    into(domainImageView);
            // The media image outcome decides the show record: "3" is used on failure and "0" on
            // success.
            Glide.with(getContext()).load(ad.getImageUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.i("addetail",e+"3");
                    if(!showLogged){
                        adManager.sendShowLog(getContext(), "0", logBuilder.buildRecord(adType, adId, location, "3"));
                    }
                    showLogged=true;
                    // Returning false lets Glide go on with its default handling of the failure on
                    // the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.i("addetail","0");
                    if(!showLogged){

                        adManager.sendShowLog(getContext(), "0", logBuilder.buildRecord(adType, adId, location, "0"));
                    }
                    showLogged=true;
                    // Returning false lets Glide put the loaded drawable into mediaImageView as
                    // usual.
                    return false;
                }
            }).
                    into(mediaImageView);
        }
    };
}

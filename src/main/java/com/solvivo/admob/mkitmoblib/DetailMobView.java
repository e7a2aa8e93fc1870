/*
 * Binds one detail-page ad item to an inflated layout, loads its cover with Glide, and reports the
 * cover's outcome and every tap to the ad server through AdManager. loadData must run before any
 * tap, because onClick reads the ids, action type and landing URL that loadData stores. Each call
 * overwrites those fields. The Glide listener calls logShow, which sends at most one show record
 * for each view instance.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlevio.common.util.AdRecordSender;
import com.valvato.greenbean.AdMobBeanItem_detail;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The article page's own ad (the detail-page twin of MobViewOne): title, sponsor and cover. Its
 * cover's outcome is logged once ("0" shown, "3" failed); a click opens the landing page
 * (AdMainActivity, or any app for action type "2") and is logged.
 */
public class DetailMobView extends FrameLayout implements View.OnClickListener {
    private TextView title, sponsor;
    private ImageView cover;
    private String atype, adId, location, actType, landingUrl;
    /**
     * Set by the first logShow and never cleared, so a view reused for another item logs no
     * further show.
     */
    private boolean showLogged = false;

    public DetailMobView(@NonNull Context context) {
        super(context);
    }

    public DetailMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadData(final Context context, AdMobBeanItem_detail item) {
        // title also marks first use: the layout is inflated and the click listener set only once
        // for each view.
        if (title == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.adview_detail, this);
            title = (TextView) findViewById(R.id.detail_ad_title);
            sponsor = (TextView) findViewById(R.id.detail_ad_sponsor);
            cover = (ImageView) findViewById(R.id.detail_ad_img);
            setOnClickListener(this);
        }
        setVisibility(VISIBLE);
        atype = item.getAtype();
        adId = item.getAdId();
        location = item.getLocation();
        actType = item.getActType();
        landingUrl = item.getLandingUrl();
        title.setText(item.getTitle());
        sponsor.setText(item.getSponsor());
        // Stays null when the cover array is null, not valid JSON, or empty; Glide then fails the
        // load, which logs code "3".
        String coverUrl = null;
        try {
            coverUrl = new JSONArray(item.getCoverArray()).getString(0);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        Glide.with(context).load(coverUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                logShow("3");
                // Returning false lets Glide still apply its own handling to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                logShow("0");
                return false;
            }
        }).into(cover);
    }

    private void logShow(String code) {
        if (!showLogged) {
            new AdManager().sendShowLog(getContext(), "0", new AdRecordSender().buildRecord(atype, adId, location, code));
        }
        showLogged = true;
    }

    @Override
    public void onClick(View v) {
        // Action type "2" opens the URL in whatever app handles it; if no app can, the tap is
        // ignored but still logged below.
        if ("2".equals(actType)) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)));
            } catch (ActivityNotFoundException e) {
            }
        } else {
            // Any other action type opens the in-app page; AdMainActivity reads only "adurl" from
            // these extras.
            Intent intent = new Intent(getContext(), AdMainActivity.class);
            intent.putExtra("adurl", landingUrl);
            intent.putExtra("atype", atype);
            intent.putExtra("adId", adId);
            intent.putExtra("location", location);
            intent.putExtra("actType", actType);
            getContext().startActivity(intent);
        }
        // Logged with code "0" after either branch, even when no app took an action-type-"2" link.
        new AdManager().sendClickLog(getContext(), "0", new AdRecordSender().buildRecord(atype, adId, location, "0"));
    }
}

/*
 * A FrameLayout ad card that fills its text, a circle-cropped sponsor avatar and a cover image
 * from a HolgaItem, then sends show and click logs through AdManager, using records built by
 * AdRecordSender. init inflates the compact layout for show type "1" or the large one for "2",
 * looks up the views, registers this view as their click listener and then calls loadData.
 * loadData depends on the views found by init, and it can be called again to refill the card. A
 * click either opens the landing URL in an outside viewer or starts AdMainActivity with the ad's
 * extras, and getstate then reports 1.
 */
package com.solvivo.admob.mkitmoblib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.common.util.AdRecordSender;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.greenbean.HolgaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;
import org.json.JSONException;

public class MobViewOne extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by init and used later by sendDislike, which sends with this context rather than with
     * getContext().
     */
    private Context context;
    private View contentView;
    private String atype;
    private String content;
    private String landurl;
    private String adId;
    private String sponsor;
    private String sponsorAvatar;
    private String covers;
    private String location;
    private String actType;

    private ConstraintLayout ad_parent,ad_opt;
    private ImageView ad_img,ad_head;
    private TextView ad_domain,main_text,opt_describe,opt;

    /**
     * Starts at 0 and becomes 1 once a click starts AdMainActivity; nothing in this class sets it
     * back.
     */
    private int state = 0;
    /**
     * Set to true only at the end of init, after loadData has returned, and reported by getInit.
     */
    private boolean initstate = false;
    /**
     * Set by the first cover-load callback, whether it succeeds or fails, and never cleared. A
     * later loadData on the same view therefore sends no further show log.
     */
    private boolean flagshow = false;

    public MobViewOne(@NonNull Context context) {
        super(context);
    }

    public MobViewOne(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calling this inflates the chosen layout and adds it as children of this view. Nothing else
     * here does so, so other methods depend on this running first.
     */
    public void init(Context context, HolgaItem data) {

        this.context = context;
        String  showtype = data.getShowType();
        // For both show types, the option bar is shown and clickable only when exActType is "1".
        // The lookups after this branch run against whichever layout was inflated.
        if(showtype.equals("1")){
            LayoutInflater.from(getContext()).inflate(R.layout.adview_one, this);
            if("1".equals(data.getExActType()) ){
                ad_opt = (ConstraintLayout)findViewById(R.id.ad_opt);
                // These two views are looked up only when the bar is shown. loadData looks them up
                // itself if they are still null, for example when a later item turns the bar on.
                opt_describe = (TextView)findViewById(R.id.opt_desribe);
                opt = (TextView)findViewById(R.id.opt);
                ad_opt.setVisibility(VISIBLE);
                ad_opt.setOnClickListener(this);
            }else{
                ad_opt = (ConstraintLayout)findViewById(R.id.ad_opt);
                ad_opt.setVisibility(GONE);
            }
        }else if(showtype.equals("2")) {
            LayoutInflater.from(getContext()).inflate(R.layout.adview_bigone, this);
            if("1".equals(data.getExActType()) ){
                ad_opt = (ConstraintLayout)findViewById(R.id.ad_opt);
                opt_describe = (TextView)findViewById(R.id.opt_desribe);
                opt = (TextView)findViewById(R.id.opt);
                ad_opt.setVisibility(VISIBLE);
                ad_opt.setOnClickListener(this);
            }else{
                ad_opt = (ConstraintLayout)findViewById(R.id.ad_opt);
                ad_opt.setVisibility(GONE);
            }
        }

        ad_parent = (ConstraintLayout)findViewById(R.id.ad_parent);
        ad_img = (ImageView)findViewById(R.id.ad_img);
        ad_head = (ImageView)findViewById(R.id.ad_head_img);
        ad_domain = (TextView)findViewById(R.id.ad_domain);
        main_text = (TextView)findViewById(R.id.main_text);
        ad_parent.setOnClickListener(this);

        loadData(context,data);

        initstate = true;

    }

    /**
     * Shows or hides the option bar first, then fills the fields and views and starts both image
     * loads. With null data, ad_parent is hidden and ad_opt is hidden too.
     */
    public void loadData(final Context context, HolgaItem data) {
        // Both objects are captured by the cover-load listener below and used when Glide calls
        // back.
        final AdManager request = new AdManager();
        final AdRecordSender senddata  = new AdRecordSender();
        Log.i("addata", data == null ? "null" : data.getAtype() + "///" + data.getShowType());
        // The subtitle goes to opt_describe and the action title to opt.
        if(data != null && "1".equals(data.getExActType()) ){
            ad_opt.setVisibility(VISIBLE);
            if(opt_describe != null){
                opt_describe.setText(data.getSubtitle());
            }else{
                opt_describe = (TextView)findViewById(R.id.opt_desribe);
                opt_describe.setText(data.getSubtitle());
            }
            if(opt != null){
                opt.setText(data.getExActTitle());
            }else{
                opt = (TextView)findViewById(R.id.opt);
                opt.setText(data.getExActTitle());
            }
        }else{
            ad_opt.setVisibility(GONE);
        }

        if (data != null) {

            Log.i("addetail", "1");
                ad_parent.setVisibility(VISIBLE);

                // These fields are kept so that onClick and sendDislike can build their records
                // after the load has finished.
                atype = data.getAtype();
                adId = data.getAdId();
                location = data.getLocation();
                sponsor = data.getSponsor();
                sponsorAvatar = data.getSponsorAvatar();
                // The cover comes from the parsed list when present, otherwise from the first
                // entry of the JSON string. An empty list or array, or bad JSON, leaves the previous
                // cover URL in place.
                if(data.covers == null){
                    try {
                        JSONArray tmparray = new JSONArray(data.getCoverArray());
                        if(tmparray.length()>0){
                            covers = tmparray.get(0).toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(data.covers.size()>0){
                    covers = data.covers.get(0).url;
                }
                actType = data.getActType();
                content = data.getTitle();
                landurl = data.getLandingUrl();
                main_text.setText(content);
                ad_domain.setText(sponsor);
                // The avatar is loaded with CircleTransform applied as a bitmap transformation,
                // which makes it round.
                Glide.with(context).load(sponsorAvatar).apply(
                        RequestOptions.bitmapTransform(new CircleTransform(context))).into(ad_head);
                Log.i("addetail", covers+"");

                // Both callbacks return false, so Glide still puts the result into ad_img by
                // itself. The listener only decides which show log to send.
                Glide.with(context).load(covers).listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is a raw type, so the resource is cast to Drawable and
                        // passed on to onImageReady.
                        return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        Log.i("addetail", e+"3");
                        if(!flagshow){
                            // The last argument of buildRecord marks the outcome: "3" for a failed
                            // cover load, "0" for a loaded one.
                            request.sendShowLog(getContext(), "0", senddata.buildRecord(atype, adId, location, "3"));
                        }
                        flagshow = true;
                        return false;
                    }

                    public boolean onImageReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ){
                        Log.i("addetail", 0+"");
                        if(!flagshow){
                            request.sendShowLog(getContext(), "0", senddata.buildRecord(atype, adId, location, "0"));
                        }
                        flagshow = true;
                        return false;
                    }
                }).into(ad_img);
        } else {
            Log.i("addetail", "2");
            ad_parent.setVisibility(GONE);
        }

    }

    /**
     * An action type of "2" opens the landing URL in an outside viewer, whichever view was
     * clicked, and sends no click log. If no app can handle the URL, the exception is swallowed
     * and nothing happens. Otherwise, a click on ad_parent sends sendClickLog and a click on
     * ad_opt sends sendClickOp. Both open AdMainActivity with the same extras.
     */
    @Override
    public void onClick(View v) {
        AdRecordSender senddata  = new AdRecordSender();
        AdManager request = new AdManager();
        Log.i("addetail", "cccc");
        Log.i("addetail", landurl+"1");
        if(actType.equals("2")){
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landurl)));
            } catch (ActivityNotFoundException e) {
            }
        }else
        if (v.getId() == R.id.ad_parent) {
            Intent intent = new Intent(v.getContext(), AdMainActivity.class);
            intent.putExtra("adurl", landurl);
            intent.putExtra("atype", atype);
            intent.putExtra("adId", adId);
            intent.putExtra("location", location);
            intent.putExtra("actType", actType);
            v.getContext().startActivity(intent);
            // State is set before the log is sent, so getstate reports 1 right after the activity
            // is started.
            state = 1;
            request.sendClickLog(getContext(), "0", senddata.buildRecord(atype, adId, location, "0"));
        }else if (v.getId() == R.id.ad_opt){
            Intent intent = new Intent(v.getContext(), AdMainActivity.class);
            intent.putExtra("adurl", landurl);
            intent.putExtra("atype", atype);
            intent.putExtra("adId", adId);
            intent.putExtra("location", location);
            intent.putExtra("actType", actType);
            v.getContext().startActivity(intent);
            state = 1;
            request.sendClickOp(getContext(), "0", senddata.buildRecord(atype, adId, location, "0"));
        }
    }

    public int getstate() {
        return state;

    }
    public void destroy() {
        contentView = null;
    }

    /**
     * The record is built from the atype, adId and location of the most recent loadData.
     */
    public void sendDislike(){

        AdManager request = new AdManager();
        AdRecordSender senddata  = new AdRecordSender();
        request.sendDislikeLog(context,"0",senddata.buildRecord(atype,adId,location,"0"));
    }

    /**
     * Lets a caller find out whether init has already run on this view before it calls loadData
     * again.
     */
    public boolean getInit(){
        return initstate;
    }

}

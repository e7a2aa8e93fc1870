/*
 * Connects PushActivity's view fields to views found by id under a root view, and disconnects them
 * again. The constructor fills each field through ButterKnife's Utils.findRequiredViewAsType,
 * which fails at once if a view is missing or of another type. unbind nulls the same fields and
 * forgets the activity, and may be called only once.
 */
package com.ixrovo.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.admob.mkitmoblib.DetailMobView;
import com.ixrovo.R;
import com.qualerix.free.offlinemoblib.baiduads.BaiduDetailAdsView;

public class PushActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.following = Utils.findRequiredViewAsType(source, R.id.following, "field 'following'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.subView, "field 'subView'", RelativeLayout.class);
    target.subName = Utils.findRequiredViewAsType(source, R.id.subName, "field 'subName'", TextView.class);
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.subHeader, "field 'subHeader'", ImageView.class);
    target.subTime = Utils.findRequiredViewAsType(source, R.id.subTime, "field 'subTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    // From here on, several fields use ids that differ from their names, such as iv_like for
    // img_like and facebook for fbShare, so renaming either side means editing the matching line.
    target.img_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'img_like'", ImageView.class);
    target.layLike = Utils.findRequiredViewAsType(source, R.id.lay_like, "field 'layLike'", FrameLayout.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
    target.fbShare = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'fbShare'", ImageView.class);
    target.wpShare = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'wpShare'", ImageView.class);
    // The ad ids must hold these custom ad view classes in the layout, or the type check fails.
    target.detailMobView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'detailMobView'", DetailMobView.class);
    target.baiduDetailAdsView = Utils.findRequiredViewAsType(source, R.id.baidunative_ad, "field 'baiduDetailAdsView'", BaiduDetailAdsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views after unbind.
    target.webView = null;
    target.back = null;
    target.follow = null;
    target.following = null;
    target.subView = null;
    target.subName = null;
    target.subHeader = null;
    target.subTime = null;
    target.recyclerView = null;
    target.tv_like_count = null;
    target.img_like = null;
    target.layLike = null;
    target.report = null;
    target.share = null;
    target.fbShare = null;
    target.wpShare = null;
    target.detailMobView = null;
    target.baiduDetailAdsView = null;
  }
}

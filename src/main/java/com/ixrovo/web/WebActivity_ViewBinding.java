/*
 * Ties the article screen to its views. The constructor looks up each view the screen uses in the
 * inflated layout by id, with its expected class, and stores it in the activity's field; unbind
 * later sets every field back to null. The fields cover the page itself, the share and like
 * controls, the channel header, the related list, the network error view and two ad views. Every
 * lookup is required, so the layout must hold each id with a view of the given class, or
 * construction fails before the screen can use any field.
 */
package com.ixrovo.web;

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

import com.ixrovo.R;
import com.ixrovo.web.weight.ScrollView4Web;
import com.qualerix.free.offlinemoblib.baiduads.BaiduDetailAdsView;
import com.solvivo.admob.mkitmoblib.DetailMobView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Marked to run on the main thread, since it touches views; source is the view in which the ids
   * are looked up.
   */
  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The string names the field in the failure message when the id is missing or the view has
    // another class.
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", FrameLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.network_error = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'network_error'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.defaultView, "field 'defaultView'", ImageView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView4Web.class);
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.subHeader, "field 'subHeader'", ImageView.class);
    target.subName = Utils.findRequiredViewAsType(source, R.id.subName, "field 'subName'", TextView.class);
    target.subTime = Utils.findRequiredViewAsType(source, R.id.subTime, "field 'subTime'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.subView, "field 'subView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.following = Utils.findRequiredViewAsType(source, R.id.following, "field 'following'", TextView.class);
    // From here on, several fields take ids with other names: fbShare reads R.id.facebook, wpShare
    // R.id.whatsapp, baiduDetailAdsView R.id.baidunative_ad, detailMobView R.id.ad_view, img_like
    // R.id.iv_like and layLike R.id.lay_like.
    target.fbShare = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'fbShare'", ImageView.class);
    target.wpShare = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'wpShare'", ImageView.class);
    target.baiduDetailAdsView = Utils.findRequiredViewAsType(source, R.id.baidunative_ad, "field 'baiduDetailAdsView'", BaiduDetailAdsView.class);
    target.detailMobView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'detailMobView'", DetailMobView.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'img_like'", ImageView.class);
    target.layLike = Utils.findRequiredViewAsType(source, R.id.lay_like, "field 'layLike'", FrameLayout.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind meets null and throws instead of
    // running twice.
    this.target = null;

    // Nulling each field lets the views, the ad views among them, be freed while the activity
    // object is still referenced.
    target.adViewContainer = null;
    target.webView = null;
    target.back = null;
    target.share = null;
    target.banner = null;
    target.header = null;
    target.title = null;
    target.network_error = null;
    target.refresh = null;
    target.defaultView = null;
    target.report = null;
    target.scrollView = null;
    target.subHeader = null;
    target.subName = null;
    target.subTime = null;
    target.follow = null;
    target.subView = null;
    target.recyclerView = null;
    target.following = null;
    target.fbShare = null;
    target.wpShare = null;
    target.baiduDetailAdsView = null;
    target.detailMobView = null;
    target.img_like = null;
    target.layLike = null;
    target.tv_like_count = null;
  }
}

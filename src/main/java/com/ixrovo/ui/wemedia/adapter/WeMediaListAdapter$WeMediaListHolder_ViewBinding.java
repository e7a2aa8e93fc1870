/*
 * Binds a row of WeMediaListAdapter and clears all six fields in unbind. The row has a card
 * container, photo, source name, title, and the subscribe and unsubscribe texts.
 */
package com.ixrovo.ui.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class WeMediaListAdapter$WeMediaListHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private WeMediaListAdapter.WeMediaListHolder target;

  @UiThread
  public WeMediaListAdapter$WeMediaListHolder_ViewBinding(WeMediaListAdapter.WeMediaListHolder target, View source) {
    this.target = target;

    // Field and id names differ here: newsheader is the card view, mNewsPhoto is img_sampleimage,
    // mNewsFrom is text_name and mNewsTitle is text_title. Renaming either side must keep this
    // pairing.
    target.newsheader = Utils.findRequiredViewAsType(source, R.id.card, "field 'newsheader'", LinearLayout.class);
    target.mNewsPhoto = Utils.findRequiredViewAsType(source, R.id.img_sampleimage, "field 'mNewsPhoto'", ImageView.class);
    target.mNewsFrom = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNewsFrom'", TextView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mNewsTitle'", TextView.class);
    // subbutton and unsubbutton are bound to sub and unsub, as on WeMediaDetailActivity's screen.
    target.sub = Utils.findRequiredViewAsType(source, R.id.subbutton, "field 'sub'", TextView.class);
    target.unsub = Utils.findRequiredViewAsType(source, R.id.unsubbutton, "field 'unsub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaListAdapter.WeMediaListHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsheader = null;
    target.mNewsPhoto = null;
    target.mNewsFrom = null;
    target.mNewsTitle = null;
    target.sub = null;
    target.unsub = null;
  }
}

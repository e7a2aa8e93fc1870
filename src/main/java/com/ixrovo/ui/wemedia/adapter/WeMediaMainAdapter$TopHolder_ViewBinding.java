/*
 * Ties the header holder of the media page to its views: the constructor fills each field from the
 * layout by id, and unbind sets the fields back to null once.
 */
package com.ixrovo.ui.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class WeMediaMainAdapter$TopHolder_ViewBinding implements Unbinder {
  private WeMediaMainAdapter.TopHolder target;

  @UiThread
  public WeMediaMainAdapter$TopHolder_ViewBinding(WeMediaMainAdapter.TopHolder target, View source) {
    this.target = target;

    // The field is headimg, but its view has the id subheadimg; the string only names the field in
    // a failure message.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.subheadimg, "field 'headimg'", ImageView.class);
    target.subname = Utils.findRequiredViewAsType(source, R.id.subname, "field 'subname'", TextView.class);
    target.subdescribe = Utils.findRequiredViewAsType(source, R.id.subdescribe, "field 'subdescribe'", TextView.class);
    target.follownum = Utils.findRequiredViewAsType(source, R.id.follownum, "field 'follownum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaMainAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above.
    this.target = null;

    target.headimg = null;
    target.subname = null;
    target.subdescribe = null;
    target.follownum = null;
  }
}

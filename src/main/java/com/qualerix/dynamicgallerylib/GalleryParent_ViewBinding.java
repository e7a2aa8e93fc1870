/*
 * Fills GalleryParent's viewPager, text and save fields from the source view at construction and
 * clears them on unbind. Each lookup is required, so a missing id or wrong view type throws with
 * the field's name. unbind may be called once; a second call throws IllegalStateException because
 * the target is already null.
 */
package com.qualerix.dynamicgallerylib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.dynamicgallerylib.frame.SusSlideViewPager;

public class GalleryParent_ViewBinding implements Unbinder {
  private GalleryParent target;

  @UiThread
  public GalleryParent_ViewBinding(GalleryParent target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", SusSlideViewPager.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.text = null;
    target.save = null;
  }
}

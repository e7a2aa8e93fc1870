package com.ixrovo.clickinterface;

import android.view.View;

import com.valvato.greenbean.HolgaItem;

/**
 * A click on a feed row's views, with its item and position.
 */
public interface SusClickListener {
    void onClick(View view, View view1, View view2, HolgaItem holgaItem, int position);
}

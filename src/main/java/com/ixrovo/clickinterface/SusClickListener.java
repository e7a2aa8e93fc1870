package com.ixrovo.clickinterface;

import android.view.View;

import com.valvato.greenbean.HolgaItem;

/**
 * A click on a feed row's views, with its item and position.
 */
public interface SusClickListener {
    void onClick(View v, View itemView, View thumbView, HolgaItem item, int position);
}

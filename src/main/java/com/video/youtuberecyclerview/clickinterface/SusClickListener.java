package com.video.youtuberecyclerview.clickinterface;

import android.view.View;

import com.valvato.greenbean.HolgaItem;

/**
 * Told of a tap on a feed row: the view tapped, the row, its thumbnail, the item and its position.
 */
public interface SusClickListener {
    void onClick(View v, View itemView, View thumbView, HolgaItem item, int position);
}

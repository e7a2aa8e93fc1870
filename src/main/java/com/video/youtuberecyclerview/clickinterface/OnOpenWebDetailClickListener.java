package com.video.youtuberecyclerview.clickinterface;

import com.valvato.greenbean.HolgaItem;

/**
 * Told which feed item was opened, and at which position.
 */
public interface OnOpenWebDetailClickListener {
    void onOpenDetail(HolgaItem item, int position);
}

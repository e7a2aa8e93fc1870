package com.video.youtuberecyclerview.interfaces;

import android.support.annotation.Nullable;
import android.view.View;

import com.valvato.greenbean.HolgaItemRelated;

/**
 * Told of a tap on a related item: the view, the item and its position.
 */
public interface Interface2web {
    void onClick(View view, @Nullable HolgaItemRelated item, int position);
}

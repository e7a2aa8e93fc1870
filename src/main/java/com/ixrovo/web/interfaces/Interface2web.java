package com.ixrovo.web.interfaces;

import android.support.annotation.Nullable;
import android.view.View;

import com.valvato.greenbean.HolgaItemRelated;

/**
 * A tap on a row of the related list: the tapped view, its item and its position.
 */
public interface Interface2web {
    void onClick(View view, @Nullable HolgaItemRelated item, int pos);
}

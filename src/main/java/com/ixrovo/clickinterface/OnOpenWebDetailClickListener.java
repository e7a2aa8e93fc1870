package com.ixrovo.clickinterface;

import com.valvato.greenbean.HolgaItem;

/**
 * A feed row was opened: its item and its position in the list.
 */
public interface OnOpenWebDetailClickListener {
    void onOpenDetail(HolgaItem item, int position);
}

package com.lanlevio.common.widget;

/**
 * The lists' item animator: RecyclerView's default one.
 */
public class DefaultItemAnimator extends android.support.v7.widget.DefaultItemAnimator {
}

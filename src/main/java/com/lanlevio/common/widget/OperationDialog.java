/*
 * Shows an alert dialog with the popup_comment layout at construction and keeps its title view and
 * item container. addItem appends a padded text row to the container. Each row forwards its taps
 * to whatever listener the field holds at tap time, so setOnItemClickListener may come before or
 * after the items are added.
 */
package com.lanlevio.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.common.R;
import com.lanlevio.common.util.ScreenUtils;

/**
 * A menu of actions under a title. It is on screen once constructed; a tap on any item goes to the
 * one item listener.
 */
public class OperationDialog {
    private AlertDialog dialog;
    private TextView titleView;
    private LinearLayout itemContainer;
    private View.OnClickListener itemClickListener;

    public OperationDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.popup_comment);
        titleView = (TextView) window.findViewById(R.id.tv_title);
        itemContainer = (LinearLayout) window.findViewById(R.id.comment_popup_contianer);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Rows appear in call order below those already added, each padded on all four sides by
     * ScreenUtils.dp2px(context, 14).
     */
    public void addItem(int textResId) {
        TextView item = new TextView(dialog.getContext());
        int padding = ScreenUtils.dp2px(dialog.getContext(), 14);
        item.setPadding(padding, padding, padding, padding);
        item.setText(textResId);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored. The listener gets the tapped row's
                // view, not an index, and the dialog stays open.
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
        itemContainer.addView(item);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

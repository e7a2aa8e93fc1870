package com.lanlevio.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.common.R;

/**
 * A title, a message and two buttons. The dialog is on screen when construction returns; the
 * setters fill it in.
 */
public class CommonDialog {
    private AlertDialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public CommonDialog(Context context, boolean cancelable) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        // show() first: it builds the AlertDialog's own content, which would replace a layout set
        // earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_msg_alert);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        positiveButton = (Button) window.findViewById(R.id.btn_confirm);
        negativeButton = (Button) window.findViewById(R.id.btn_cancel);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setMessage(int messageResId) {
        messageView.setText(messageResId);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Shows an alert dialog as soon as it is built, then replaces its content with the
 * custom_msg_alert layout and keeps the four views it fills. The setters only change those views,
 * so they can be called in any order after construction. Nothing here closes the dialog except
 * dismiss().
 */
package com.lanlevio.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlevio.common.R;

/**
 * A question to the user with a title, a message and two buttons. It is on screen once made.
 */
public class CommonDialog {
    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public CommonDialog(Context context, boolean cancelable) {
        dialog = new AlertDialog.Builder(context).create();
        // When cancelable is false, the user cannot cancel the dialog with the back key.
        dialog.setCancelable(cancelable);
        // show() builds the dialog's own content, so the layout is set after it
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_msg_alert);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        confirmButton = (TextView) window.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) window.findViewById(R.id.btn_cancel);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setMessage(int messageResId) {
        messageView.setText(messageResId);
    }

    /**
     * The listener is set straight on the button, so a tap does not close the dialog unless the
     * listener calls dismiss().
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

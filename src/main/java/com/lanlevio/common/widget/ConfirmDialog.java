package com.lanlevio.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.common.R;

/**
 * A question with a positive and a negative button. It is on screen once constructed; cancelable
 * says whether back or a tap outside may close it.
 */
public class ConfirmDialog {
    private AlertDialog dialog;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public ConfirmDialog(Context context, boolean cancelable) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_alert);
        messageView = (TextView) window.findViewById(R.id.message);
        positiveButton = (Button) window.findViewById(R.id.btn_confirm);
        negativeButton = (Button) window.findViewById(R.id.btn_cancel);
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

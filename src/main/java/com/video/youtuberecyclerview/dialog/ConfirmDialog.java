/*
 * Wraps an AlertDialog that shows the custom_dialog layout and is put on screen as soon as it is
 * constructed. Callers then fill in the message and the two buttons through the setters, and close
 * it with dismiss(). The view fields are looked up once in the constructor and shared by the
 * setters.
 */
package com.video.youtuberecyclerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.video.youtuberecyclerview.R;

public class ConfirmDialog {
    Context context;
    AlertDialog dialog;
    TextView messageView;
    TextView titleView;
    Button confirmButton;
    Button cancelButton;

    public ConfirmDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView so the custom layout is placed after the AlertDialog
        // builds its own content on first show, rather than being replaced by it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_dialog);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
    }

    public void setMessage(int messageResId) {
        messageView.setText(messageResId);
    }

    /**
     * The listener replaces any earlier one and does not close the dialog, so call dismiss() from
     * it when that is wanted.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

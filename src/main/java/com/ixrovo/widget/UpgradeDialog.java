package com.ixrovo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.R;

/**
 * Offers a new version: its description, an update and a "not now" button. The dialog is on
 * screen when construction returns; the setters fill it in.
 */
public class UpgradeDialog extends Dialog {
    private TextView contentView;
    private Button updateButton;
    private Button cancelButton;

    /**
     * upgradeType is the server's type of the update; nothing in the callers tells what it would
     * change in the dialog.
     */
    public UpgradeDialog(Activity activity, int upgradeType) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        contentView = (TextView) findViewById(R.id.tv_content);
        updateButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        show();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setOnUpdateClickListener(View.OnClickListener listener) {
        updateButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}

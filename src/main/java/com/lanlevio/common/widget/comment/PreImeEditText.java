package com.lanlevio.common.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A text input that tells its listener of the back key while the keyboard is up, before the
 * keyboard takes it.
 */
public class PreImeEditText extends EditText {
    private BackListener backListener;

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface BackListener {
        void back();
    }
}

package com.lanlevio.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrovo.R;

/**
 * The small popup that asks to confirm an action on a list row (the feed's dislike): shown next to
 * the tapped view; a tap on it goes to the listener and closes it. (popup_comment is OperationDialog's.)
 */
public class CommentPopup {
    private final PopupWindow popupWindow;
    private OnCommentPopupClickListener listener;

    public interface OnCommentPopupClickListener {
        void onCommentClick(View v);
    }

    public CommentPopup(Activity activity) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_dislike, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.popup_dislike_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onCommentClick(v);
                }
            }
        });
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener listener) {
        this.listener = listener;
    }

    /** Shows the popup to the left of the anchor. */
    public void showPopup(View anchor) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, -content.getMeasuredWidth(), -anchor.getHeight());
    }
}

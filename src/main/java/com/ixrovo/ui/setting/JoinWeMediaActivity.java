/*
 * Shows a form for applying to join as a media partner and sends the entered contact details to
 * the server. Four text watchers and the privacy checkbox keep per-field flags up to date and
 * restyle the send button through updateSubmitState. That styling is only a hint: the send click
 * runs its own checks on the trimmed text before submitJoinRequest calls the service. While the
 * request runs a loading dialog is shown, and every response path dismisses it. The send and
 * privacy views are hidden while the soft keyboard is open.
 */
package com.ixrovo.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.util.DialogUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.lanlevio.common.widget.SoftKeyBoardListener;
import com.valvato.Retrofits;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinWeMediaActivity extends BaseActivity {

    private Context activityContext;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_facebook)
    EditText mFacebook;
    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_whatsapp)
    EditText mWhatsapp;
    @BindView(R.id.et_email)
    EditText mEmail;
    @BindView(R.id.et_instagram)
    EditText mInstagram;
    @BindView(R.id.tv_send)
    TextView mSend;
    @BindView(R.id.cb_privacy)
    CheckBox mCheckboxPrivacy;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;

    /**
     * Built once in onCreate, shown just before the request, and dismissed in both the success
     * path and the failure path.
     */
    private Dialog loadingDialog;
    /**
     * Each flag is true while its field holds at least one character. Instagram has no flag
     * because it is optional.
     */
    private boolean facebookFilled;
    private boolean nameFilled;
    private boolean whatsappFilled;
    private boolean emailFilled;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_we_media);
        ButterKnife.bind(this);
        activityContext = this;
        setupHeader();

        loadingDialog = DialogUtils.createLoadingDialog(this);

        setupListeners();
    }

    private void setupListeners() {
        mSend.setOnClickListener(new SubmitClickListener());
        // Hiding the send button and the privacy row while the keyboard is up keeps them out of
        // the shrunken layout. They come back when the keyboard closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mSend.setVisibility(View.GONE);
                mPrivacy.setVisibility(View.GONE);
                mCheckboxPrivacy.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mSend.setVisibility(View.VISIBLE);
                mPrivacy.setVisibility(View.VISIBLE);
                mCheckboxPrivacy.setVisibility(View.VISIBLE);
            }
        });

        // The flag uses the raw length, so a field holding only spaces counts as filled and styles
        // the button as ready. The send click trims the text and still rejects it.
        mFacebook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    facebookFilled = true;
                } else {
                    facebookFilled = false;
                }
                updateSubmitState();
            }
        });
        // Same rule as the Facebook watcher, for the WhatsApp field.
        mWhatsapp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    whatsappFilled = true;
                } else {
                    whatsappFilled = false;
                }
                updateSubmitState();
            }
        });
        // Same rule, for the name field.
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nameFilled = true;
                } else {
                    nameFilled = false;
                }
                updateSubmitState();
            }
        });
        // Same rule, for the email field.
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    emailFilled = true;
                } else {
                    emailFilled = false;
                }
                updateSubmitState();
            }
        });
        // LinkMovementMethod is what sends taps to the ClickableSpan. Without it the link text is
        // drawn but cannot be clicked. The highlight color sets the background shown while the
        // link is pressed.
        mPrivacy.setText(buildPrivacySpan());
        mPrivacy.setHighlightColor(0xFFF1F1F1);
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Unchecking shows the privacy reminder right away, and either change restyles the send
        // button.
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.show(JoinWeMediaActivity.this, R.string.login_privacy_notification);
                }
                updateSubmitState();
            }
        });
    }


    /**
     * Builds the privacy sentence with a tappable span that opens PrivacyActivity and passes the
     * terms page address in the "url" extra.
     */
    private SpannableString buildPrivacySpan() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinWeMediaActivity.this,PrivacyActivity.class);
                intent.putExtra("url","https://docs.example/terms");
                startActivity(intent);
            }
        };

        String text = "    I have read and agree to the Terms and Conditions.";
        SpannableString span = new SpannableString(text);
        // the link covers "Terms and Conditions", without the final period
        int linkEnd = span.length()-1;
        span.setSpan(new LinkSpan(listener), 33, linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Sends span clicks to the wrapped listener and draws the link in a fixed blue with no
     * underline.
     */
    private class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        LinkSpan(View.OnClickListener l) {
            clickListener = l;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF4483B4);
            ds.setUnderlineText(false);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("JoinWeMediaActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JoinWeMediaActivity");
        MobclickAgent.onPause(this);
    }

    private void setupHeader() {
        mTitle.setText(getString(R.string.setting_join_media));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The privacy check comes first. Then the fields are checked in the order Facebook,
            // name, email, WhatsApp, and only the first empty one is reported.
            if (!mCheckboxPrivacy.isChecked()){
                ToastUtils.show(JoinWeMediaActivity.this, R.string.login_privacy_notification);

            }else {

                String facebook = mFacebook.getText().toString().trim();
                String name = mName.getText().toString().trim();
                String email = mEmail.getText().toString().trim();
                String whatsapp = mWhatsapp.getText().toString().trim();
                String instagram = mInstagram.getText().toString().trim();
                if (TextUtils.isEmpty(facebook)) {
                    ToastUtils.show(activityContext, R.string.empty_facebook);
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(activityContext, R.string.empty_name);
                } else if (TextUtils.isEmpty(email)) {
                    ToastUtils.show(activityContext, R.string.empty_email);
                } else if (TextUtils.isEmpty(whatsapp)) {
                    ToastUtils.show(activityContext, R.string.empty_whatsapp);
                } else {
                    // The dialog is shown before the call, so every callback path has to dismiss
                    // it.
                    DialogUtils.show(loadingDialog);
                    submitJoinRequest(name, email, whatsapp, facebook, instagram);
                }
            }

        }
    }

    /**
     * Sends the five values to joinWeMedia. The response body is ignored and only the HTTP status
     * decides between success and failure.
     */
    private void submitJoinRequest(final String name, final String email, String whatsapp, String facebook, String instagram) {
        Retrofits.getService(getApplicationContext()).joinWeMedia(name, email, whatsapp, facebook, instagram).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // An error status is a failure: the fields stay.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                // Clearing the fields fires their text watchers, so every flag becomes false and
                // the send button goes back to the grey style.
                clearForm();
                DialogUtils.dismiss(loadingDialog);
                ToastUtils.show(activityContext, R.string.successful);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                DialogUtils.dismiss(loadingDialog);
                ToastUtils.show(activityContext, R.string.try_again);
            }
        });
    }

    private void clearForm() {
        mName.setText("");
        mFacebook.setText("");
        mWhatsapp.setText("");
        mEmail.setText("");
        mInstagram.setText("");
    }
    /**
     * Shows the active style only when all four required flags are set and the privacy box is
     * checked. Anything else gets the grey background and dark text.
     */
    private void updateSubmitState() {
        if (nameFilled&&emailFilled&&whatsappFilled&&facebookFilled&&mCheckboxPrivacy.isChecked()) {
            mSend.setBackgroundResource(R.drawable.selector_done);
            mSend.setTextColor(0xffffffff);

        } else {
            mSend.setBackgroundColor(0xFFF1F1F1);
            mSend.setTextColor(0xFF303030);
        }
    }
}

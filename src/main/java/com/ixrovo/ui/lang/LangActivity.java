/*
 * Runs a first-launch screen where the user picks one of four languages and must tick a privacy
 * checkbox before going on. The radio listener writes the language code to selectedLang, sets
 * langChosen and restyles the screen. The checkbox listener and the start button both read that
 * shared state. Start, with the box ticked and a language picked, saves the choice, applies it and
 * opens the main activity. Creation also sends a device log request whose result is ignored, and
 * builds a privacy notice holding two tappable links.
 */
package com.ixrovo.ui.lang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.LanguageHelper;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.valvato.Retrofits;
import com.valvato.utils.DeviceUtil;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.ixrovo.MainActivity;
import com.ixrovo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LangActivity extends BaseActivity {

    @BindView(R.id.rg_lang)
    RadioGroup mLangGroup;
    @BindView(R.id.rb_hi)
    RadioButton mLangHI;
    @BindView(R.id.rb_mr)
    RadioButton mLangMR;
    @BindView(R.id.rb_ta)
    RadioButton mLangTA;
    @BindView(R.id.rb_en)
    RadioButton mLangEN;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R.id.tv_start)
    TextView mStart;
    @BindView(R.id.tv_lang_hint)
    TextView mLangHint;
    @BindView(R.id.cb_privacy)
    CheckBox mCheckboxPrivacy;
    /**
     * Time of the last accepted start click. Clicks within 3000 ms of it are ignored, so a double
     * tap cannot launch the main screen twice.
     */
    private long lastStartClickTime = 0;
    /**
     * Time of the first back press in the two-press exit sequence.
     */
    private long lastBackPressTime = 0;
    /**
     * Code set by the radio listener: "en", "hi", "mr" or "ta". It is null until a button is
     * checked, and start does nothing while it is empty.
     */
    private String selectedLang;
    /**
     * Set true by the radio listener, including its default branch. The checkbox listener restores
     * the active start style only once it is set.
     */
    private boolean langChosen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        // Binding must follow setContentView and come before any use of the annotated views, which
        // stay null until then.
        ButterKnife.bind(this);

        sendLog("lang");

        mLangGroup.setOnCheckedChangeListener(new LanguageSelectListener());

        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(0xFFF1F1F1);
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the links draw but
        // do nothing.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking only greys the start button's look, and onClick checks the box again
                // itself.
                if (!isChecked) {
                    ToastUtils.show(LangActivity.this, R.string.login_privacy_notification);
                    mStart.setBackgroundColor(0xFFfafafa);
                    mStart.setTextColor(0xff303030);
                } else if (langChosen) {
                    mStart.setEnabled(true);
                    mStart.setBackgroundResource(R.drawable.selector_start);
                    mStart.setTextColor(0xffffffff);
                }
            }
        });

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckboxPrivacy.isChecked()) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Example: after an accepted click at 8,000 ms, a click at 10,000 ms (gap
                    // 2,000) is dropped, and one at 11,500 ms passes. The field starts at 0, so
                    // the first click always passes.
                    if (currentTimeMillis - lastStartClickTime > 3000) {
                        lastStartClickTime = currentTimeMillis;
                        if (!TextUtils.isEmpty(selectedLang)) {
                            // The first-install flag is cleared and the language stored before the
                            // main activity starts. finish() keeps back from returning to this
                            // screen.
                            SharedPrefUtil.saveBoolean(LangActivity.this, "first_install", false);
                            LanguageHelper.applyLanguage(LangActivity.this, selectedLang);
                            SharedPrefUtil.saveString(LangActivity.this, "language", selectedLang);
                            startActivity(new Intent(LangActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                } else {
                    ToastUtils.show(LangActivity.this, R.string.login_privacy_notification);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press shows a hint and records the time. A second press within 2000 ms
            // posts "exit_app" on the bus and finishes. Returning true consumes the back key
            // either way.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.show(this, R.string.one_more_click);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Log.i("state", "backbackback3");
                EventBus.getInstance().post(new BusEvent("exit_app"));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The body is empty and super is not called, so the default back action never closes this
     * screen; exiting goes only through onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Sends a log with screen width and height turned into strings by "" + concatenation, plus
     * model, IP, device info, the action tag, current language, OS version and vendor. The last
     * five parameters are passed as null.
     */
    private void sendLog(String action) {
        Call<String> call = Retrofits.getLogService(getBaseContext())
                .SendLog(
                        "" + DeviceUtil.getWidth(getBaseContext()), "" + DeviceUtil.getHeight(getBaseContext()),
                        "" + DeviceUtil.getModel(), DeviceUtil.getIp(getBaseContext()), DeviceUtil.getDeviceInfo(getBaseContext()),
                        action, LangUtils.getLang(getBaseContext()),
                        DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(getBaseContext()),
                        null, null, null, null, null

                );
        // enqueue runs the call asynchronously. Both callbacks are empty, so success and failure
        // are ignored and never block the screen.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the privacy notice with two links. The first opens PrivacyActivity with a "url"
     * extra; the second opens it with no extra.
     */
    private SpannableString buildPrivacyText() {
        View.OnClickListener terms = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://terms.example/agreement";
                Intent intent = new Intent(LangActivity.this, PrivacyActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        };
        View.OnClickListener priv = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LangActivity.this, PrivacyActivity.class));
            }
        };
        // Span offsets count the four leading spaces, so they depend on this prefix and on the
        // resource text's length and wording. setSpan throws if the text is shorter than the
        // offsets.
        SpannableString privacyText = new SpannableString("    " + getResources().getString(R.string.login_privacy_notification));
        int length = privacyText.length();
        privacyText.setSpan(new PrivacyLinkSpan(terms), 33, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: with 80 characters in total, this link covers indices 58 to 78, leaving the
        // final character unlinked.
        privacyText.setSpan(new PrivacyLinkSpan(priv), 58, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyText;
    }

    /**
     * Wraps a plain click listener so it can act as a link inside spanned text, drawn in a fixed
     * blue.
     */
    private class PrivacyLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        PrivacyLinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * ClickableSpan calls this with the TextView that was tapped, and the call is forwarded
         * unchanged.
         */
        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉下划线
            ds.setColor(0xFF4483B4);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Reacts to the language radio group by recording the code and restyling the screen.
     */
    private class LanguageSelectListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            // Each case shows the checked button in white and the other three in grey. It sets the
            // hint and start label from literals, so they appear in that language before it is
            // applied on start.
            switch (checkedId) {
                case R.id.rb_en:
                    selectedLang = "en";
                    mLangEN.setTextColor(Color.parseColor("#ffffff"));
                    mLangHI.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangMR.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangTA.setTextColor(Color.parseColor("#4e4e4e"));

                    mLangHint.setText("Choose your preferred Language");
                    mStart.setText("Let's Start!");
                    break;
                case R.id.rb_hi:
                    selectedLang = "hi";
                    mLangHI.setTextColor(Color.parseColor("#ffffff"));
                    mLangMR.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangTA.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangEN.setTextColor(Color.parseColor("#4e4e4e"));

                    mLangHint.setText("अपनी पसंदीदा भाषा चुनें");
                    mStart.setText("शुरू करते हैं !");
                    break;
                case R.id.rb_mr:
                    selectedLang = "mr";
                    mLangMR.setTextColor(Color.parseColor("#ffffff"));
                    mLangHI.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangTA.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangEN.setTextColor(Color.parseColor("#4e4e4e"));

                    mLangHint.setText("आपली पसंतीची भाषा निवडा");
                    mStart.setText("प्रारंभ करूया!");
                    break;
                case R.id.rb_ta:
                    selectedLang = "ta";
                    mLangTA.setTextColor(Color.parseColor("#ffffff"));
                    mLangHI.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangMR.setTextColor(Color.parseColor("#4e4e4e"));
                    mLangEN.setTextColor(Color.parseColor("#4e4e4e"));

                    mLangHint.setText("உங்கள் விருப்பமான மொழியைத் தேர்ந்தெடுக்கவும்");
                    mStart.setText("ஆரம்பிக்கலாம்!");
                    break;
                // An unknown id leaves selectedLang unchanged, yet langChosen is still set below.
                default:
                    break;
            }
            langChosen = true;
            // With the box ticked, picking a language activates start at once. Otherwise it shows
            // the privacy notice as a prompt.
            if (mCheckboxPrivacy.isChecked()) {
                mStart.setEnabled(true);
                mStart.setBackgroundResource(R.drawable.selector_start);
                mStart.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ToastUtils.show(LangActivity.this, R.string.login_privacy_notification);
            }
        }
    }
}

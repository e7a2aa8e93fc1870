/*
 * Lets the user choose one of four languages and returns the choice to the caller as the activity
 * result. The code that arrives in the "lang" extra is remembered as the starting value and
 * pre-checks its button. Checking a button records a new code. Confirming with the same code
 * returns RESULT_CANCELED. A changed code is applied locally, saved in preferences, sent to the
 * server, announced on the event bus and marked in a static flag, and the screen closes with
 * RESULT_OK after a short delay.
 */
package com.ixrovo.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.LanguageHelper;
import com.lanlevio.common.base.BaseActivity;
import com.valvato.Constant;
import com.valvato.Retrofits;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LangChooseActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_done)
    TextView mDone;
    @BindView(R.id.rb_hi)
    RadioButton mLangHI;
    @BindView(R.id.rb_mr)
    RadioButton mLangMR;
    @BindView(R.id.rb_ta)
    RadioButton mLangTA;
    @BindView(R.id.rb_en)
    RadioButton mLangEN;

    @BindView(R.id.rg_lang)
    RadioGroup mLangGroup;

    /**
     * The current choice. It starts as the intent value and is updated by LangCheckedListener.
     */
    private String selectedLang;
    /**
     * The starting value. Confirm compares against it to decide whether anything changed.
     */
    private String originalLang;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_choose);
        ButterKnife.bind(this);

        setupHeader();
        // This runs before the listeners are installed, so the setChecked call here changes the
        // radio state without going through LangCheckedListener. selectedLang comes straight from
        // the intent.
        readLangFromIntent();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LangChooseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LangChooseActivity");
        MobclickAgent.onPause(this);
    }

    private void setupListeners() {
        mLangGroup.setOnCheckedChangeListener(new LangCheckedListener());
        mDone.setOnClickListener(new ConfirmClickListener());
    }

    private void setupHeader() {
        mTitle.setText(getString(R.string.setting_lang));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void readLangFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedLang = intent.getStringExtra("lang");
            originalLang = selectedLang;
            // An empty value, or a code other than hi, mr, ta or en, leaves every button
            // unchecked. selectedLang still holds that value.
            if (!TextUtils.isEmpty(selectedLang)) {
                if (selectedLang.equals("hi")) {
                    mLangHI.setChecked(true);
                } else if (selectedLang.equals("mr")) {
                    mLangMR.setChecked(true);
                } else if (selectedLang.equals("ta")) {
                    mLangTA.setChecked(true);
                }else if (selectedLang.equals("en")) {
                    mLangEN.setChecked(true);
                }
            }
        }
    }

    private class LangCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
            // Each case records its code and sets every button's checked state itself, the chosen
            // one true and the other three false.
            switch (checkedId) {
                case R.id.rb_hi:
                    selectedLang = "hi";
                    mLangHI.setChecked(true);
                    mLangMR.setChecked(false);
                    mLangTA.setChecked(false);
                    mLangEN.setChecked(false);

                    break;
                case R.id.rb_mr:
                    selectedLang = "mr";
                    mLangMR.setChecked(true);
                    mLangHI.setChecked(false);
                    mLangTA.setChecked(false);
                    mLangEN.setChecked(false);
                    break;
                case R.id.rb_ta:
                    selectedLang = "ta";
                    mLangTA.setChecked(true);
                    mLangMR.setChecked(false);
                    mLangHI.setChecked(false);
                    mLangEN.setChecked(false);
                    break;
                case R.id.rb_en:
                    selectedLang = "en";
                    mLangEN.setChecked(true);
                    mLangTA.setChecked(false);
                    mLangMR.setChecked(false);
                    mLangHI.setChecked(false);
                    break;
            }
        }
    }

    private class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // TextUtils.equals treats two nulls as equal, so confirming with nothing chosen and no
            // intent value also cancels.
            if (TextUtils.equals(selectedLang, originalLang)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // The language is applied and saved before LangUtils.getLang is read for the
                // server call. After that come the bus event and the static flag.
                LanguageHelper.applyLanguage(LangChooseActivity.this, selectedLang);
                SharedPrefUtil.saveString(LangChooseActivity.this, "language", selectedLang);
                updateLangOnServer(LangUtils.getLang(LangChooseActivity.this), LangUtils.getLang(LangChooseActivity.this));
                EventBus.getInstance().post(new BusEvent("update_lang"));
                Constant.CHANGE_LAN=true;
                // Setting the result and finishing wait 123 ms after the confirm steps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();

                    }
                },123L);
            }
        }
    }

    private void updateLangOnServer(String appLang, String articleLang) {
        // Callers get no signal from this request, because both callbacks are empty and every
        // outcome is ignored.
        Retrofits.getService(getApplicationContext()).langmode(LangUtils.getLang(this), appLang, articleLang).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }
}

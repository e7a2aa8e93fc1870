/*
 * Lets the user report a piece of content by picking one of four reasons and sending it to the
 * server. The target id, an atype value, a source id and a from-channel flag arrive as intent
 * extras. Checking a radio button sets reason and enables the submit text. Submitting with a
 * reason enqueues an asynchronous sendReport call. A successful reply shows a confirmation, posts
 * a "report" bus event when the screen was opened from a channel, and closes the activity; any
 * other outcome shows a retry message.
 */
package com.video.youtuberecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.LocaleUtils;
import com.lanlevio.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.valvato.Retrofits;
import com.valvato.utils.LangUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoReportActivity extends FragmentActivity {


    private Context context;
    /**
     * Null until a reason button is checked, then one of "0" to "3".
     */
    private String reason;
    private boolean fromChannel;
    private String tid;
    private String atype;
    private int sourceId;

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_submit)
    TextView mSubmit;
    @BindView(R.id.rg_report)
    RadioGroup mReportGroup;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity runs on the context LocaleUtils.wrap returns for "en", so its resources
        // come from that context.
        super.attachBaseContext(LocaleUtils.wrap(newBase, "en"));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks up views in it. The setup
        // methods after it use the bound fields.
        setContentView(R.layout.activity_video_report);
        context = this;
        ButterKnife.bind(this);
        setupToolbar();
        readIntentExtras();
        setupListeners();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls use the same page name, bracketing the time the screen is in the
        // foreground.
        MobclickAgent.onPageStart("VideoReportActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoReportActivity");
        MobclickAgent.onPause(this);
    }
    private void readIntentExtras() {
        // Missing extras give null for tid and atype, false for fromch and 0 for sourceId. These
        // values are passed to sendReport as they are.
        this.tid = getIntent().getStringExtra("tid");
        this.fromChannel = getIntent().getBooleanExtra("fromch", false);
        this.atype = getIntent().getStringExtra("atype");
        this.sourceId = getIntent().getIntExtra("sourceId", 0);
    }

    private void setupToolbar() {
        mTitle.setText(getString(R.string.report));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without sending anything.
                finish();
            }
        });
    }

    private void setupListeners() {
        mReportGroup.setOnCheckedChangeListener(new ReasonCheckedListener());
        mSubmit.setOnClickListener(new SubmitClickListener());
    }

    private class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Maps the checked button to the reason code sent: the first button gives "0" through
            // the fourth giving "3". Any other id leaves reason as it was but still enables
            // submit.
            if (checkedId == R.id.rb_report1) {
                reason = "0";
            } else if (checkedId == R.id.rb_report2) {
                reason = "1";
            } else if (checkedId == R.id.rb_report3) {
                reason = "2";
            } else if (checkedId == R.id.rb_report4) {
                reason = "3";
            }
            // Once any button is checked, submit turns white and enabled; clicks are still guarded
            // by the reason check below.
            mSubmit.setEnabled(true);
            mSubmit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // TextUtils.isEmpty is also true for null, so pressing submit before choosing a reason
            // only shows a prompt.
            if (!TextUtils.isEmpty(reason)) {
                // Retrofit runs the call off the main thread and delivers callbacks on the Android
                // main thread, so the toasts and finish below run there.
                Retrofits.getService(getApplicationContext())
                        .sendReport(tid, reason, LangUtils.getLang(context), atype, sourceId)
                        .enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Retrofit calls onResponse for every HTTP reply: an error code
                                // is a failure.
                                if (!response.isSuccessful()) {
                                    // Passes null as the throwable, so onFailure must not rely on
                                    // t.
                                    onFailure(call, null);
                                    return;
                                }
                                ToastUtils.show(context, getString(R.string.report_success));
                                if (fromChannel) {
                                    // Only screens opened from a channel announce a sent report on
                                    // the event bus.
                                    EventBus.getInstance().post(new BusEvent("report"));
                                }
                                finish();
                            }

                            // On failure the screen stays open with a message, so submit can be
                            // pressed again.
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.show(context, getString(R.string.try_again));
                            }
                        });
            } else {
                ToastUtils.show(context, getString(R.string.choose_your_reason));
            }
        }
    }
}

/*
 * Lets the user report an item by picking one of nine reasons and sending it to the server.
 * onCreate binds the views, wires the back button, reads the target item from the launching intent
 * and installs two listeners. The reason listener stores the checked option as a code string. The
 * submit listener sends that code with the intent data through the Retrofit service. On a
 * successful response the activity shows a toast, may post a bus event, and closes; any other
 * outcome shows a retry toast and keeps the screen open.
 */
package com.ixrovo.ui.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.valvato.Retrofits;
import com.valvato.utils.LangUtils;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends BaseActivity {
    /**
     * Kept so the listener and callback inner classes can show toasts and look up the language
     * without naming the outer class.
     */
    private Context activityContext;

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    @BindView(R.id.rg_report)
    RadioGroup mReportGroup;

    /**
     * Stays null until a radio button is checked, which is what the submit guard tests for.
     */
    private String reason;

    /**
     * The id of the item being reported, copied unchanged into the report request.
     */
    private String reportTargetId;
    private boolean fromChannel;
    private String articleType;
    /**
     * The initial 0 is also the default that readIntentExtras passes to getIntExtra, so a missing
     * "sourceId" extra sends 0.
     */
    private int sourceId = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        activityContext = this;
        // Binding has to follow setContentView so the ids resolve, and every setup call below uses
        // the bound views.
        ButterKnife.bind(this);

        setupHeader();
        readIntentExtras();
        setupListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        reportTargetId = intent.getStringExtra("tid");
        fromChannel = intent.getBooleanExtra("fromch", false);
        articleType = intent.getStringExtra("atype");
        sourceId = intent.getIntExtra("sourceId", sourceId);
    }

    private void setupHeader() {
        mTitle.setText(getString(R.string.report));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupListeners() {
        mReportGroup.setOnCheckedChangeListener(new ReasonCheckedListener());
        mSubmit.setOnClickListener(new SubmitClickListener());
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReportActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportActivity");
        MobclickAgent.onPause(this);
    }

    private class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

            // Each button maps to its zero-based position as a string: rb_report1 gives "0" and
            // rb_report9 gives "8". An id not listed here leaves the previous reason in place.
            switch (checkedId) {
                case R.id.rb_report1:
                    reason = "0";
                    break;
                case R.id.rb_report2:
                    reason = "1";
                    break;
                case R.id.rb_report3:
                    reason = "2";
                    break;
                case R.id.rb_report4:
                    reason = "3";
                    break;
                case R.id.rb_report5:
                    reason = "4";
                    break;
                case R.id.rb_report6:
                    reason = "5";
                    break;
                case R.id.rb_report7:
                    reason = "6";
                    break;
                case R.id.rb_report8:
                    reason = "7";
                    break;
                case R.id.rb_report9:
                    reason = "8";
                    break;
            }

            // Runs after every check change, including ids with no case, and turns the submit text
            // white.
            mSubmit.setEnabled(true);
            mSubmit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // With no option chosen yet, reason is null, so the user gets a prompt and nothing is
            // sent.
            if (!TextUtils.isEmpty(reason)) {
                // The call is enqueued and runs asynchronously, and Retrofit on Android delivers
                // the callbacks on the main thread, so they can show toasts and finish directly.
                Retrofits.getService(getApplicationContext()).sendReport(reportTargetId, reason, LangUtils.getLang(activityContext),articleType,sourceId).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // An HTTP error status goes through the same failure path as a network
                        // error, with a null Throwable.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        ToastUtils.show(activityContext, getString(R.string.report_success));
                        // Only reports opened from a channel list post the "report" event. Other
                        // callers just see the screen close.
                        if (fromChannel) {
                            EventBus.getInstance().post(new BusEvent("report"));
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // The screen and the chosen reason stay as they are, so the user can press
                        // submit again.
                        ToastUtils.show(activityContext, getString(R.string.try_again));
                    }
                });
            } else {
                ToastUtils.show(activityContext, getString(R.string.choose_your_reason));
            }
        }
    }
}

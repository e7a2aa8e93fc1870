/*
 * Lets the user pick one of four report reasons for a comment and sends the report as JSON through
 * the app's Retrofit service. The radio group's listener records the chosen reason code, the
 * submit button calls sendReport only once a code is set, and sendReport copies the comment's
 * identifying extras from the starting intent into the request. Any HTTP answer shows the success
 * toast and closes the screen; a transport failure reaches onFailure, which leaves the screen open
 * without a message. Page analytics start in onResume and end in onPause under one fixed page
 * name.
 */
package com.video.youtuberecyclerview.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlevio.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.valvato.Retrofits;
import com.valvato.utils.LangUtils;
import com.video.youtuberecyclerview.R;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports someone's comment with one chosen reason. Started from a comment's menu with the extras
 * tid, cid, content, uid, nickname, target_uid, target_uname (and atype, sourceId from the replies).
 */
public class CommentReportActivity extends FragmentActivity {
    private Context context;
    /**
     * Reason code as a string, null until a radio button is checked; submit is refused while it is
     * null.
     */
    private String reason;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_report);
        context = this;
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.report));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioGroup) findViewById(R.id.rg_report)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons map in order to codes "0" to "3"; for example the third button,
                // rb_report3, sends "2".
                if (checkedId == R.id.rb_report1) {
                    reason = "0";
                } else if (checkedId == R.id.rb_report2) {
                    reason = "1";
                } else if (checkedId == R.id.rb_report3) {
                    reason = "2";
                } else if (checkedId == R.id.rb_report4) {
                    reason = "3";
                }
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty also covers the null that reason holds before any choice is
                // made.
                if (!TextUtils.isEmpty(reason)) {
                    sendReport();
                } else {
                    ToastUtils.show(context, getString(R.string.choose_your_reason));
                }
            }
        });
    }

    private void sendReport() {
        // LinkedHashMap keeps insertion order, so Gson writes the JSON fields in the order they
        // are put here.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("tid", getIntent().getStringExtra("tid"));
        param.put("cid", getIntent().getStringExtra("cid"));
        param.put("content", getIntent().getStringExtra("content"));
        param.put("uid", getIntent().getStringExtra("uid"));
        param.put("nickname", getIntent().getStringExtra("nickname"));
        param.put("target_uid", getIntent().getStringExtra("target_uid"));
        param.put("target_uname", getIntent().getStringExtra("target_uname"));
        param.put("atype", getIntent().getStringExtra("atype"));
        // sourceId is read as an int extra and defaults to 0 when the intent has none; every other
        // value is a string extra.
        param.put("sourceId", getIntent().getIntExtra("sourceId", 0));
        param.put("reason", reason);
        param.put("lang", LangUtils.getLang(context));
        // Retrofit on Android delivers these callbacks on the main thread, so the toast and finish
        // can run directly inside them.
        Retrofits.getService(context).reportComment(new Gson().toJson(param)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ToastUtils.show(context, getString(R.string.report_success));
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given here matches the one passed to onPageEnd in onPause, so the
        // analytics can pair the two calls.
        MobclickAgent.onPageStart("CommentReportActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentReportActivity");
        MobclickAgent.onPause(this);
    }
}

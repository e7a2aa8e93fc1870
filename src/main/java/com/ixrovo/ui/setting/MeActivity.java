/*
 * Hosts the settings screen. It sets the title, makes the back button behave like the system back
 * key, and places a MeFragment made with forceLoad true into me_container, so the fragment fills
 * its settings at once. The fragment starts the language chooser through this activity with
 * langRequestCode. When that returns RESULT_OK, the activity is recreated so every text is loaded
 * again. The unbinder from onCreate is released in onDestroy.
 */
package com.ixrovo.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevio.common.base.BaseActivity;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;

public class MeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    ImageView mBack;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // Keeps the unbinder so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this);
        setupViews();
        showMeFragment();
    }

    private void setupViews() {
        mTitle.setText(getString(R.string.setting));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void showMeFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.me_container, MeFragment.newInstance(true));
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the risk of losing the transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MeFragment starts the chooser from getActivity(), so its result arrives here and not in
        // the fragment.
        if (requestCode == MeFragment.langRequestCode && resultCode == Activity.RESULT_OK) {
            // recreate rebuilds the activity and a new fragment, and the new fragment reads the
            // stored language again.
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

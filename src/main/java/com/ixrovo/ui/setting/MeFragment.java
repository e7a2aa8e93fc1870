/*
 * Shows and handles the app settings: push switch, version, cache size, language, media pages,
 * privacy page and update check. Texts and click listeners are filled in onViewCreated when the
 * forceLoad argument is true, and otherwise in lazyLoad. Stored values live in shared preferences.
 * "pushswitch", "language" and "show_update_dot" are read here, and the listeners write them back.
 * Each onResume computes the cache size on a background thread and posts it to the view. The
 * update check asks the server, builds an UpgradeDialog in the stored language, and reports the
 * user's choice through sendFeedback.
 */
package com.ixrovo.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseFragment;
import com.lanlevio.common.update.DownloadApkService;
import com.lanlevio.common.util.ScreenUtils;
import com.lanlevio.common.widget.CommonDialog;
import com.valvato.Constant;
import com.valvato.Retrofits;
import com.valvato.greenbean.UpdateResult;
import com.valvato.utils.DeviceUtil;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.ixrovo.R;
import com.ixrovo.ui.wemedia.WeMediaActivity;
import com.ixrovo.util.CacheUtil;
import com.ixrovo.widget.UpgradeDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Me fragment
 */

public class MeFragment extends BaseFragment {

    @BindView(R.id.toggle_push)
    ToggleButton mPush;
    @BindView(R.id.tv_version)
    TextView mVersion;
    @BindView(R.id.tv_cache)
    TextView mTxtCache;
    @BindView(R.id.tv_lang)
    TextView mTxtLang;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout mClearCache;
    @BindView(R.id.setting_join_media)
    RelativeLayout mJoinWeMedia;
    @BindView(R.id.setting_check_version)
    RelativeLayout mCheckVersion;
    @BindView(R.id.setting_lang)
    RelativeLayout mSelectLang;
    @BindView(R.id.setting_we_media)
    RelativeLayout mWeMedia;
    /**
     * Push row; its height grows while the hint under the switch is visible.
     */
    @BindView(R.id.setting_push)
    RelativeLayout mSettingPush;
    @BindView(R.id.push_hint)
    TextView mPushHint;
    @BindView(R.id.view_update_dot)
    View mUpdateDot;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;

    /**
     * Request code shared with MeActivity, which recreates itself when a result with this code
     * comes back OK.
     */
    public static int langRequestCode = 100;

    /**
     * Language code set by loadLanguage; the update callback uses it to pick the description text.
     */
    private String language;
    /**
     * Set after the first lazyLoad run so that later lazyLoad calls do nothing.
     */
    private boolean loaded;
    /**
     * Taken from getContext in onViewCreated. The listeners and network callbacks use it
     * afterwards.
     */
    private Context context;
    private Unbinder unbinder;

    /**
     * With forceLoad true the settings are filled in onViewCreated. Otherwise they wait for
     * lazyLoad, which the loaded flag limits to one run.
     */
    public static MeFragment newInstance(boolean forceLoad) {
        final MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        // Arguments are kept when the system rebuilds a fragment, so forceLoad stays set after
        // recreation.
        bundle.putBoolean("forceLoad", forceLoad);
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and context must be set before refreshSettings runs, since it uses both.
        unbinder = ButterKnife.bind(this, view);
        context = this.getContext();
        if (getArguments() != null && getArguments().getBoolean("forceLoad")) {
            refreshSettings();
            bindListeners();
        }
    }

    @Override
    protected void lazyLoad() {
        if (!loaded) {
            refreshSettings();
            bindListeners();
            loaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the size is computed again each time the screen returns.
        loadCacheSize();
        MobclickAgent.onPageStart("MeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onDestroy() {
        // Clears the bound views. The cache-size UI runnable checks mTxtCache for null because it
        // can run after this.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Fills the version, the language label, the push row and the update dot from stored values.
     * The push switch defaults to on when nothing is saved, which gives a 56dp row with the hint
     * hidden. Off gives an 88dp row with the hint shown. The dot shows only when "show_update_dot"
     * is true.
     */
    private void refreshSettings() {
        loadLanguage();
        mVersion.setText(DeviceUtil.getVersionName(context));
        boolean isChecked = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        // Runs before bindListeners in both load paths, so setting the initial state does not fire
        // PushSwitchListener.
        mPush.setChecked(isChecked);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSettingPush.getLayoutParams();
        if (isChecked) {
            layoutParams.height = ScreenUtils.dp2px(context, 56.0F);
            mPushHint.setVisibility(View.GONE);
        } else {
            layoutParams.height = ScreenUtils.dp2px(context, 88.0F);
            mPushHint.setVisibility(View.VISIBLE);
        }
        mSettingPush.setLayoutParams(layoutParams);

        if (SharedPrefUtil.getBoolean(context, "show_update_dot", false)) {
            mUpdateDot.setVisibility(View.VISIBLE);
        } else {
            mUpdateDot.setVisibility(View.GONE);
        }
    }

    private void loadCacheSize() {
        // Computes the size on a new thread and posts the text back on the UI thread.
        // getActivity() returns null once the fragment is detached, and the result is then
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String size = CacheUtil.getCacheSize(context);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTxtCache != null) {
                                mTxtCache.setText(size);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void loadLanguage() {
        // With no saved language, the empty default falls through to the English label.
        language = SharedPrefUtil.getString(context, "language", "");
        if (!TextUtils.isEmpty("lang")) {
            // "hi", "mr" and "ta" show the language's own name; any other code, including the
            // empty one, shows English.
            if(language.equals("hi")){
                mTxtLang.setText("हिन्दी");
            } else if(language.equals("mr")){
                mTxtLang.setText("मराठी");
            } else if(language.equals("ta")){
                mTxtLang.setText("தமிழ் மொழி");
            } else {
                mTxtLang.setText("English");
            }
        }
    }

    private void bindListeners() {
        mPush.setOnCheckedChangeListener(new PushSwitchListener());
        mWeMedia.setOnClickListener(new WeMediaListener());
        mJoinWeMedia.setOnClickListener(new JoinMediaListener());
        mSelectLang.setOnClickListener(new LanguageListener());
        mClearCache.setOnClickListener(new ClearCacheListener());
        mPrivacy.setOnClickListener(new PrivacyClickListener());
        mCheckVersion.setOnClickListener(new CheckUpdateListener());
    }

    /**
     * Saves the new switch state and sets Constant.CHANGE_PUSH. It then resizes the push row the
     * same way refreshSettings does: 56dp with the hint hidden, or 88dp with the hint shown.
     */
    private class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            SharedPrefUtil.saveBoolean(context, "pushswitch", isChecked);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSettingPush.getLayoutParams();
            Constant.CHANGE_PUSH = true;
            if (isChecked) {
                layoutParams.height = ScreenUtils.dp2px(getActivity(), 56.0F);
                mPushHint.setVisibility(View.GONE);
            } else {
                layoutParams.height = ScreenUtils.dp2px(getActivity(), 88.0F);
                mPushHint.setVisibility(View.VISIBLE);
            }
            mSettingPush.setLayoutParams(layoutParams);
        }
    }

    private class WeMediaListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), WeMediaActivity.class));
        }
    }

    private class JoinMediaListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), JoinWeMediaActivity.class));
        }
    }

    private class LanguageListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), LangChooseActivity.class);
            // Passes the saved language code as the "lang" extra.
            intent.putExtra("lang", SharedPrefUtil.getString(getActivity(), "language", ""));
            // Started from the activity rather than the fragment, so the result reaches
            // MeActivity.onActivityResult with langRequestCode.
            getActivity().startActivityForResult(intent, langRequestCode);
        }
    }

    private class ClearCacheListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Sets up a confirm dialog. Its positive button clears the cache and sets the label to
            // "0KB" without recomputing the size. Both buttons dismiss the dialog.
            final CommonDialog dialog = new CommonDialog(getActivity(), true);
            dialog.setTitle(R.string.setting_clear_cache);
            dialog.setMessage(R.string.clear_cache_confirm);
            dialog.setPositiveButton(getString(R.string.clear), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CacheUtil.clearCache(getActivity());
                    mTxtCache.setText("0KB");
                    dialog.dismiss();
                    ToastUtils.show(context, getString(R.string.clear_up));
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    private class CheckUpdateListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dot is cleared before the request, so it stays hidden whatever the reply.
            SharedPrefUtil.saveBoolean(context, "show_update_dot", false);
            mUpdateDot.setVisibility(View.GONE);
            Retrofits.getService(context).checkUpdate("check",
                    LangUtils.getLang(context)).enqueue(new Callback<UpdateResult>() {
                @Override
                public void onResponse(Call<UpdateResult> call, final Response<UpdateResult> response) {
                    // The user may have left the settings before the answer came.
                    if (!isAdded()) {
                        return;
                    }
                    // A body with a page means an update is offered. A body without a page and
                    // with scode "100" only shows the latest-version toast. Any other reply, and
                    // any failure, shows nothing.
                    if (response.body() != null && response.body().page != null) {
                        int upgradeType = response.body().page.upgradeType;
                        final UpgradeDialog upgradeDialog = new UpgradeDialog(getActivity(), upgradeType);
                        // Uses the language set in loadLanguage; "ta" selects the descTi field.
                        switch (language){
                            case "hi":
                                upgradeDialog.setContent(response.body().page.descHi);
                                break;
                            case "mr":
                                upgradeDialog.setContent(response.body().page.descMr);
                                break;
                            case "ta":
                                upgradeDialog.setContent(response.body().page.descTi);
                                break;
                            default:
                                upgradeDialog.setContent(response.body().page.descEn);
                        }
                        // Concatenating "" turns the numeric id into the string that the feedback
                        // calls take.
                        final String versionId = response.body().page.targetVersion.id + "";
                        upgradeDialog.setOnUpdateClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Status "2" is reported when the user takes the update.
                                sendFeedback(versionId, "2");
                                String url = response.body().page.targetVersion.url;
                                // Links ending in ".apk" are downloaded by DownloadApkService with
                                // the version id, the MD5 key and a name built as appName + "-" +
                                // version. For example, "App" and "1.2" give "App-1.2". Any other
                                // link is opened through ACTION_VIEW.
                                if (url.endsWith(".apk")) {
                                    DownloadApkService.start(context, url, versionId,
                                            response.body().page.targetVersion.md5Key,
                                            response.body().page.targetVersion.appName + "-"
                                                    + response.body().page.targetVersion.version);
                                } else {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                                upgradeDialog.dismiss();
                            }
                        });
                        upgradeDialog.setOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Status "1" is reported both from the cancel button and when the
                                // dialog is cancelled, for example with the back key.
                                sendFeedback(versionId, "1");
                                upgradeDialog.dismiss();
                            }
                        });
                        upgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                sendFeedback(versionId, "1");
                            }
                        });
                        // Types 3 and 4 store show_update_dialog as true and every other type
                        // stores false. The page id is stored under update_id.
                        if (upgradeType == 3 || upgradeType == 4) {
                            SharedPrefUtil.saveBoolean(context, "show_update_dialog", true);
                        } else {
                            SharedPrefUtil.saveBoolean(context, "show_update_dialog", false);
                        }
                        SharedPrefUtil.saveInt(context, "update_id", response.body().page.id);
                    } else if (response.body() != null && response.body().scode.equals("100")) {
                        ToastUtils.show(context, getString(R.string.the_latest_version));
                    }
                }

                @Override
                public void onFailure(Call<UpdateResult> call, Throwable t) {
                }
            });
            // Runs right after enqueue without waiting for the reply. A pending download feedback
            // id other than the "0" default is reset to "0" first and then reported with status
            // "3", so each id is sent once.
            String feedbackId = SharedPrefUtil.getString(context, "download_feedback", "0");
            if (!feedbackId.equals("0")) {
                SharedPrefUtil.saveString(context, "download_feedback", "0");
                DownloadApkService.sendFeedback(feedbackId, "3", context);
            }
        }
    }

    /**
     * Reports a status for a version id to the server. The reply and any failure are ignored.
     */
    private void sendFeedback(String versionId, String status) {
        Retrofits.getService(context).updateFeedback(versionId, status, LangUtils.getLang(context)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    private class PrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opens PrivacyActivity with no "url" extra.
            startActivity(new Intent(getActivity(), PrivacyActivity.class));
        }
    }
}

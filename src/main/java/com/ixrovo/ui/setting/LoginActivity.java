/*
 * Signs the user in through Facebook login and then registers that identity with the app's own
 * server. onCreate binds the views, wires the close button and a consent sentence with two
 * tappable links, and sets up the listeners. The login button starts the Facebook flow only while
 * the privacy checkbox is ticked. A successful login triggers a Graph "me" request for the user's
 * id and name, which are sent on to loginToServer. A server reply with a non-empty uid is stored
 * in shared preferences and the activity finishes with RESULT_OK. The callbackManager must receive
 * onActivityResult, or the login result never reaches these callbacks.
 */
package com.ixrovo.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.base.BaseActivity;
import com.valvato.Retrofits;
import com.valvato.greenbean.User;
import com.valvato.utils.SharedPrefUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mBack;
    @BindView(R.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R.id.txt_fb_login)
    TextView mLogin;
    @BindView(R.id.cb_privacy)
    CheckBox mCheckboxPrivacy;

    /**
     * Holds this activity so that the anonymous listeners and network callbacks can use it for
     * toasts and preferences.
     */
    private Context context;
    /**
     * Created in setupListeners and null before that, which is why onActivityResult checks it.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Binding must come before setupViews and setupListeners because both use the bound
        // fields, which are null until this call.
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPrivacy.setText(buildPrivacyText());
        mPrivacy.setHighlightColor(0xFFF1F1F1);
        // Without LinkMovementMethod the ClickableSpans in the text never receive taps. The
        // highlight color is the background a link shows while it is pressed.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Forwards span taps to a plain click listener. updateDrawState replaces the default link look
     * with a fixed blue and no underline.
     */
    private class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF4483B4);
            ds.setUnderlineText(false);
        }
    }

    /**
     * The span offsets fit this exact string only. The text is 73 characters long, so characters
     * 33 to 52 are "Terms and Conditions" and 58 to 71 are "Privacy Policy". The end index length
     * - 1 = 72 leaves out the period. Changing the wording or the four leading spaces shifts these
     * ranges.
     */
    private SpannableString buildPrivacyText() {
        // Opens PrivacyActivity with a "url" extra that points to the terms page.
        View.OnClickListener termsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra("url", "https://app.example/terms");
                startActivity(intent);
            }
        };
        // Opens PrivacyActivity with no "url" extra.
        View.OnClickListener privacyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
            }
        };
        String text = "    I have read and agree to the Terms and Conditions and Privacy Policy.";
        SpannableString spannableString = new SpannableString(text);
        int length = spannableString.length();
        // Link "Terms and Conditions" and "Privacy Policy" (without the final period)
        spannableString.setSpan(new LinkSpan(termsListener), 33, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(privacyListener), 58, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setupListeners() {
        // Unticking the box only shows a reminder. The login button reads the box state again on
        // every tap, and that check is what gates the login.
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.show(context, R.string.login_privacy_notification);
                }
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckboxPrivacy.isChecked()) {
                    // Only public_profile is requested; it covers the id and name read in the
                    // Graph callback below.
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
                } else {
                    ToastUtils.show(context, R.string.login_privacy_notification);
                }
            }
        });
        // Must exist before any login starts, since onActivityResult forwards the returned result
        // to this manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback is registered as a raw FacebookCallback, so the result arrives as
                // Object and has to be cast to LoginResult.
                handleSuccess((LoginResult) result);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e("wtf", error.getMessage());
                ToastUtils.show(context, R.string.login_failed);
            }

            public void handleSuccess(LoginResult loginResult) {
                // The success toast appears straight away, before the server login has run.
                ToastUtils.show(context, R.string.login_success);
                // Requests the current user's profile with the new access token;
                // request.executeAsync below sends it.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // On a Graph error nothing more happens: the user stays on this screen
                        // with the success toast already shown.
                        if (response.getError() == null) {
                            String openId = object.optString("id");
                            String nickname = object.optString("name");
                            // The avatar link is built from the id. For an id of "123", the link
                            // ends in "/123/picture?type=large". The nickname and avatar are saved
                            // before the server confirms the login.
                            String avatar = "https://graph.facebook.com/" + openId + "/picture?type=large";
                            SharedPrefUtil.saveString(context, "nickname", nickname);
                            SharedPrefUtil.saveString(context, "avatar", avatar);
                            // The utype passed for this login path is always "1".
                            loginToServer(nickname, avatar, openId, "1");
                        }
                    }
                });
                request.executeAsync();
            }
        });
    }

    private void loginToServer(String nickname, String avatar,
                               String openId, String utype) {
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread.
        Retrofits.getService(context).login(nickname, avatar, openId, utype).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A null body (for example on a non-2xx status) or an empty uid leaves the
                // activity open with no message. A full reply overwrites the nickname and avatar
                // saved from the Graph response, stores uid, utype and pid, and returns RESULT_OK
                // to the caller.
                if (response.body() != null) {
                    if (TextUtils.isEmpty(response.body().uid)) return;
                    SharedPrefUtil.saveString(context, "uid", response.body().uid);
                    SharedPrefUtil.saveString(context, "nickname", response.body().nickname);
                    SharedPrefUtil.saveString(context, "avatar", response.body().avatar);
                    SharedPrefUtil.saveString(context, "utype", response.body().utype);
                    SharedPrefUtil.saveString(context, "pid", response.body().pid);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // Network or conversion failures show the failure toast, and the activity stays
                // open.
                ToastUtils.show(context, R.string.login_failed);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page-level analytics under this label; onPageEnd in onPause closes the same page.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the login activity's result to the Facebook SDK so the registered callback fires.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}

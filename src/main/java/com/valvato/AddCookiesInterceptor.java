/*
 * OkHttp interceptor that copies the stored user_token preference into a Cookie header and passes
 * the request on; CleanRetrofit adds it as each client's last interceptor.
 */
package com.valvato;

import android.content.Context;

import com.valvato.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Adds the saved user token as a Cookie header to every outgoing request.
 */
public class AddCookiesInterceptor implements Interceptor {
    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request.Builder builder = chain.request().newBuilder();

        // Observable.just with no scheduler emits on this thread during subscribe, so the header
        // is on the builder before chain.proceed runs.
        Observable.just(SharedPrefUtil.getString(context, "user_token", ""))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence cookies) {
                        addCookieHeader(cookies);
                    }

                    void addCookieHeader(CharSequence cookies) {
                        // addHeader appends, so any Cookie header already on the request is kept
                        // beside this one.
                        builder.addHeader("Cookie", (String) cookies);
                    }
                });
        return chain.proceed(builder.build());
    }
}

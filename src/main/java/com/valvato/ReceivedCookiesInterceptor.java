/*
 * After each response, collects the name=value part of every Set-Cookie header and stores them,
 * joined, in shared prefs under "user_token".
 */
package com.valvato;

import android.content.Context;
import android.text.TextUtils;

import com.valvato.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies a response sets as the "user_token" that AddCookiesInterceptor sends back.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = new ArrayList<>();
        for (String header : response.headers("Set-Cookie")) {
            // Everything after the first ";" (attributes such as Path) is dropped: "sid=ab;
            // Path=/" and "lang=en" become "sid=ab; lang=en".
            cookies.add(header.split(";")[0]);
        }
        // A response without cookies leaves the stored value as it was.
        if (!cookies.isEmpty()) {
            SharedPrefUtil.saveString(context, "user_token", TextUtils.join("; ", cookies));
        }
        return response;
    }
}

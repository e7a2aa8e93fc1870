/*
 * Rebuilds each outgoing request with an added Accept: application/json header; addHeader keeps
 * any Accept value already set.
 */
package com.valvato;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks every API for JSON.
 */
public class AddHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("Accept", "application/json").build());
    }
}

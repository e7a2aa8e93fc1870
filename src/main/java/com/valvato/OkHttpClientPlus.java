/*
 * OkHttpClient whose calls all carry one shared tag object, so code holding TAG_CALL can pick out
 * these calls, for example to cancel them.
 */
package com.valvato;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientPlus extends OkHttpClient {

    /**
     * 自定义对象实例 用于标记请求的tag
     */
    static final Object TAG_CALL = new Object();

    @Override
    public Call newCall(Request request) {
        // 自定义cancel 绑定tag
        Request.Builder builder = request.newBuilder();
        // tag(Object) replaces any tag the caller set, so a caller's own tag does not survive into
        // the built request.
        builder.tag(TAG_CALL);

        return super.newCall(builder.build());
    }
}

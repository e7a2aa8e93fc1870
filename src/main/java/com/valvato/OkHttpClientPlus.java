package com.valvato;

import okhttp3.Call;
import okhttp3.p;
import okhttp3.s;

public class OkHttpClientPlus extends p {

    /**
     * 自定义对象实例 用于标记请求的tag
     */
    static final Object TAG_CALL = new Object();

    @Override
    public Call newCall(s request) {
        // 自定义cancel 绑定tag
        s.a builder = request.e();
        // TAG_CALL is one shared instance, so it cannot tell individual calls apart.
        builder.a(TAG_CALL);

        return super.newCall(builder.a());
    }
}

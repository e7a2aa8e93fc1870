/*
 * Builds the Retrofit service proxies for the app's network calls. The main and upload services
 * share one Retrofit on ENDPOINT, while share, log, push and ad services each get their own; all
 * use one Gson with NullStringToEmptyAdapterFactory registered, and each gets a separate
 * OkHttpClient from okHttpClient(). Every client stamps common device and app query parameters
 * onto each request, logs full bodies, then runs header and cookie interceptors.
 */
package com.valvato;

import android.content.Context;

import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.NetWorkChoice;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {
    public static final String ENDPOINT = "http://api.service.example/v30/";
    public static final String LOGBASE = "http://stat.portal.example/";
    public static final String ADBASE = "http://api.service.example/v30/";
    public static final String PUSHBASE = "http://ps.service.example/v30/";
    public static boolean debug = true;
    final LitemasalaAPI service;
    final ShareAPI shareService;
    final LogAPI logService;
    final PushAPI pushService;
    final UploadAPI uploadService;
    final AdMobAPI adService;
    private Context context;

    CleanRetrofit(Context context) {
        // Holding the application context keeps a passed Activity from being retained.
        this.context = context.getApplicationContext();
        // The exclusion strategy skips no field or class, so Gson's default field handling is left
        // unchanged.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        // HttpUrl.parse yields null for a malformed URL, which makes baseUrl throw. Relative paths
        // resolve under the trailing slash, e.g. ADBASE plus ad/fetch/launch gives
        // .../v30/ad/fetch/launch.
        Retrofit.Builder bulder = new Retrofit.Builder().baseUrl(HttpUrl.parse(ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient());
        // Constant.SHARE_URL is read only here, so reassigning it after construction does not move
        // the share service.
        Retrofit.Builder sharebulder = new Retrofit.Builder().baseUrl(HttpUrl.parse(Constant.SHARE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient());
        Retrofit.Builder logbulder = new Retrofit.Builder().baseUrl(LOGBASE)
                .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient());
        Retrofit.Builder pushbulder = new Retrofit.Builder().baseUrl(PUSHBASE)
                .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient());
        Retrofit.Builder adbulder = new Retrofit.Builder().baseUrl(ADBASE)
                .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient());
        Retrofit retrofit = bulder.build();
        Retrofit shareretrofit = sharebulder.build();
        Retrofit logretrofit = logbulder.build();
        Retrofit pushretrofit = pushbulder.build();
        Retrofit adretrofit = adbulder.build();
        service = retrofit.create(LitemasalaAPI.class);
        shareService = shareretrofit.create(ShareAPI.class);
        logService = logretrofit.create(LogAPI.class);
        pushService = pushretrofit.create(PushAPI.class);
        // Reuses the main Retrofit, so uploads share ENDPOINT and its client.
        uploadService = retrofit.create(UploadAPI.class);
        adService = adretrofit.create(AdMobAPI.class);
    }

    /**
     * Called once per builder, giving five independent clients, each with its own connection pool
     * and interceptor instances.
     */
    private OkHttpClient okHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A connect, read or write step that stalls for 15 seconds fails the call with an
        // IOException. Interceptors run in the order added, so the logger sees the stamped query
        // but not the headers or cookies added after it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // addQueryParameter appends even when the name is present, while
                        // setQueryParameter replaces all existing values; a URL already holding
                        // ts=5 leaves with only the current millisecond time. Every helper here,
                        // including the advertising ID lookup, runs on each request.
                        Request oldRequest = chain.request();
                        // Append the common device and app parameters to every request's query
                        HttpUrl.Builder builder = oldRequest.url().newBuilder()
                                .scheme(oldRequest.url().scheme())
                                .host(oldRequest.url().host())
                                .addQueryParameter("mos", "1")
                                .addQueryParameter("mver", Constant.APP_VER)
                                .addQueryParameter("net", NetWorkChoice.getNet(context))
                                .addQueryParameter("appname", Constant.APP_NAME)
                                .addQueryParameter("dcid", Constant.PUB_CHANEL)
                                .setQueryParameter("tempid", CheckUtils.getTempId(context))
                                .setQueryParameter("uid", CheckUtils.checkUID(context))
                                .setQueryParameter("pid", (CheckUtils.getPID(context)))
                                .setQueryParameter("did", (CheckUtils.getDID(context)))
                                .setQueryParameter("ts", (System.currentTimeMillis()) + "")
                                .setQueryParameter("lang", LangUtils.getLang(context))
                                .setQueryParameter("aaid",(AAIDUtils.getAAID(context)));
                        // Method and body are carried over, so only the URL changes and
                        // form-encoded bodies pass through as they were.
                        Request.Builder requestBuilder = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body())
                                .url(builder.build());

                        Request newRequest = requestBuilder.build();
                        return chain.proceed(newRequest);
                    }
                })
                .addInterceptor(logging)
                .addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .addInterceptor(new AddCookiesInterceptor(context))
                .build();
        return client;
    }

    /**
     * Each getter swaps in the caller's application context before returning the prebuilt service.
     * The query interceptor reads this field on every request, but the cookie interceptors keep
     * the context given when the clients were built.
     */
    LitemasalaAPI getService(Context context) {
        this.context = context.getApplicationContext();
        return service;
    }

    ShareAPI getShareService(Context context) {
        this.context = context.getApplicationContext();
        return shareService;
    }

    LogAPI getLogService(Context context) {
        this.context = context.getApplicationContext();
        return logService;
    }

    PushAPI getPushService(Context context) {
        this.context = context.getApplicationContext();
        return pushService;
    }

    UploadAPI getUploadService(Context context) {
        this.context = context.getApplicationContext();
        return uploadService;
    }

    AdMobAPI getAdService(Context context) {
        this.context = context.getApplicationContext();
        return adService;
    }
}

/*
 * Retrofit declarations for the ad server, resolved against ADBASE by CleanRetrofit: two form
 * POSTs fetch launch and detail ad data into beans, six post an event log carrying the device id,
 * a from value and an adresult array, and getConfig fetches ad configuration.
 */
package com.valvato;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public  interface AdMobAPI {

    @FormUrlEncoded
    @POST("ad/fetch/launch")
    Call<AdMobBean> AdData(@Field("did") String did, @Field("from") String typeinfo);

    @FormUrlEncoded
    @POST("ad/fetch/detail")
    Call<AdMobBean_detail> AdData_detail(@Field("did") String did, @Field("from") String typeinfo);

    @FormUrlEncoded
    @POST("ad/log/arrive")
    Call<String> Logarrive(@Field("did") String did, @Field("from") String ucid, @Field("adresult")JSONArray array);

    @FormUrlEncoded
    @POST("ad/log/click")
    Call<String> Logclick(@Field("did") String did, @Field("from") String ucid,@Field("adresult") JSONArray array);

    @FormUrlEncoded
    @POST("ad/log/op")
    Call<String> Logop(@Field("did") String did, @Field("from") String ucid,@Field("adresult") JSONArray array);

    @FormUrlEncoded
    @POST("ad/log/load")
    Call<String> Logerror(@Field("did") String did, @Field("from") String ucid,@Field("adresult") JSONArray array);

    @FormUrlEncoded
    @POST("ad/log/dislike")
    Call<String> Logdislike(@Field("did") String did, @Field("from") String ucid,@Field("adresult") JSONArray array);

    @FormUrlEncoded
    @POST("ad/log/show")
    Call<String> Logshow(@Field("did") String did, @Field("from") String ucid,@Field("adresult") JSONArray array);

    @POST("ad/config")
    Call<AdConfigBean> getConfig();
}

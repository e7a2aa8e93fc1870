/*
 * Retrofit contract for reporting endpoints. SendLog posts device, location, action and pos fields
 * as a form, while getPushRec and pushdata send push statistics and push settings as GET queries.
 */
package com.valvato;

import com.valvato.nomalbean.PushData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getPushRec and pushdata repeat paths declared in PushAPI and LitemasalaAPI, and the host they
 * reach depends on the Retrofit instance that creates this interface; getPushRec sends its unread
 * parameter as val.
 */
public interface LogAPI {

  /**
   * 上传用户使用行为数据
   */
  @FormUrlEncoded
  @POST("log")
  Call<String> SendLog(@Field("resx") String resx,@Field("resy") String resy,@Field("pmodel") String pmodel,@Field("ip") String ip,@Field("did") String did,@Field("act") String act,@Field("lang") String lang,@Field("osversion") String osversion,@Field("vendor") String vendor,@Field("country") String country,@Field("city") String city,@Field("lat") String lat,@Field("lon") String lon,@Field("pos") String pos);

  /**
   * 推送数据返回
   */
  @GET("stat/pushrec")
  Call<String> getPushRec(@Query("tid") String tid, @Query("from") String from, @Query("atype") String atype, @Query("lang") String lang, @Query("pushon") String pushon, @Query("apushon") String apushon, @Query("pmodel") String pmodel, @Query("osversion") String osversion, @Query("did") String did, @Query("val") String unread);

  /**
   * 全局配置，推送数据字段，用户点击设置后上报
   */
  @GET("push/inter")
  Call<PushData> pushdata(@Query("lang")String lang,@Query("pushon")String pushon,@Query("did")String did,@Query("pmodel")String pmodel,@Query("osversion")String osversion);
}

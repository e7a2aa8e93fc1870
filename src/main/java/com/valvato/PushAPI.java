/*
 * Retrofit contract holding a single push statistics GET report, with the same path and parameters
 * as LogAPI.getPushRec.
 */
package com.valvato;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Java parameter unread goes out under the query name val.
 */
public interface PushAPI {

  /**
   * 推送数据返回
   */
  @GET("stat/pushrec")
  Call<String> getPushRec(@Query("tid") String tid, @Query("from") String from, @Query("atype") String atype, @Query("lang") String lang, @Query("pushon") String pushon, @Query("apushon") String apushon, @Query("pmodel") String pmodel, @Query("osversion") String osversion, @Query("did") String did, @Query("val") String unread);
}

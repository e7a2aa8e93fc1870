package com.valvato;

import com.valvato.nomalbean.Share;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The share host: a short link to an article for a share site ("1" Facebook, "2" WhatsApp).
 */
public interface ShareAPI {
    @GET("share/short")
    Call<Share> share(@Query("appname") String appname, @Query("dcid") String dcid, @Query("ver") String ver,
                      @Query("did") String did, @Query("site") String site, @Query("uuid") String uuid);
}

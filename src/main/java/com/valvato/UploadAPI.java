package com.valvato;

import com.valvato.nomalbean.UploadBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * File uploads: whether the server holds a file already (by MD5 and size), and the upload itself.
 */
public interface UploadAPI {
    @GET("upload/check")
    Call<UploadBean> uploadCheck(@Query("lang") String lang, @Query("md5") String md5, @Query("size") long size);

    @Multipart
    @POST("upload/file")
    Call<UploadBean> uploadFile(@Query("lang") String lang, @Query("md5") String md5, @Part MultipartBody.Part file);
}

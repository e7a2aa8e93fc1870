/*
 * Declares the Retrofit contract for the app's content service. It covers home and UGC feeds,
 * article detail and related items, and like, dislike, share and report calls. It also covers
 * subscriptions, comments, user login and profile, publishing, upgrade checks, and device and
 * setting reports. Retrofit builds the implementation from the annotations. Each method returns a
 * Call that sends nothing until the caller executes or enqueues it, and each path is resolved
 * against the base URL of the Retrofit instance that created it. Many article endpoints take tid,
 * atype and sourceid together to identify one item.
 */
package com.valvato;

import com.valvato.greenbean.CommentCount;
import com.valvato.greenbean.CommentDetailResult;
import com.valvato.greenbean.CommentListResult;
import com.valvato.greenbean.CommentResult;
import com.valvato.greenbean.HolgaHomePageResult;
import com.valvato.greenbean.HolgaPush;
import com.valvato.greenbean.HolgaResult;
import com.valvato.greenbean.HolgaResultDetail;
import com.valvato.greenbean.HolgaResultRelated;
import com.valvato.greenbean.HolgaUgcResult;
import com.valvato.greenbean.UgcDetailResult;
import com.valvato.greenbean.UgcReviewResult;
import com.valvato.greenbean.UpdateResult;
import com.valvato.greenbean.User;
import com.valvato.greenbean.UserInfoResult;
import com.valvato.nomalbean.BaseBean;
import com.valvato.nomalbean.ChannelConfig;
import com.valvato.nomalbean.GlobalConfig;
import com.valvato.nomalbean.HolgaResultSub;
import com.valvato.nomalbean.LikeBean;
import com.valvato.nomalbean.LikeNum;
import com.valvato.nomalbean.PublishBean;
import com.valvato.nomalbean.PushData;
import com.valvato.nomalbean.Subfollow;
import com.valvato.nomalbean.Sublist;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LitemasalaAPI {

  /**
   * 首页部分
   */
  @GET("{type}/{act}")
  Call<HolgaResult> getHolgadata(@Header("ma-header") String ma_header,@Path("type") String type, @Path("act") String act, @Query("cid") int cid, @Query("lang") String lang,@Query("from") String from,@Query("ad") String ad);

  /**
   * 首页GIF部分
   */
  @GET("{type}/{act}")
  Call<HolgaResult> getHolgaGif(@Header("ma-header") String ma_header,@Path("type") String type, @Path("act") String act, @Query("cid") int cid, @Query("lang") String lang);

  /**
   * 首页UGC部分
   */
  @GET("lolu/{type}/{act}")
  Call<HolgaUgcResult> getHolgaUgcData(@Header("X-Requested-With") String headers, @Path("type") String type, @Path("act") String act, @Query("cid") int cid, @Query("lang") String lang);

  /**
   * 获取ugc详情
   */
  @GET("lolu/article/detail")
  Call<UgcDetailResult> getHolgaUgcDetail(@Header("X-Requested-With") String headers, @Query("cid") int cid, @Query("lang") String lang, @Query("tid") String tid, @Query("stid") int stid, @Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * 获取相关内容
   */
  @GET("{path}/rel")
  Call<HolgaResultRelated> getHolgadataRelated(@Path("path") String path, @Query("tid") String tid, @Query("lang") String lang, @Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * 获取 item详情
   */
  @GET("article/{path}")
  Call<HolgaResultDetail> getHolgaArticle(@Path("path") String path, @Query("tid") String tid, @Query("cid") int cid, @Query("lang") String lang,@Query("atype") String atype,@Query("stid") String stid,@Query("pf") String pf, @Query("sourceid") int sourceid);

  /**
   * 点击不喜欢的item
   */
  @GET("article/dislike")
  Call<String> getHolgadataDis(@Query("tid") String tid, @Query("val") String val, @Query("cid") int cid, @Query("atype") String atype, @Query("sourceid") int sourceid, @Query("lang") String lang);

  /**
   * 获取更多推荐内容
   */
  @GET("subscribe/{act}")
  Call<HolgaResultSub> getDetail(@Header("ma-header") String ma_header,@Path("act") String act, @Query("tid") String tid, @Query("index") int index, @Query("lang") String lang);

  /**
   * 推送
   */
  @FormUrlEncoded
  @POST("article/pushtopic")
  Call<HolgaPush> getHolgaPush(@Field("tids") JSONArray tids, @Header("tid") String headers,@Query("lang") String lang);

  /**
   * 获取审核文章
   */
  @GET("lolu/article/getaudit")
  Call<UgcReviewResult> getReviewArticle(@Header("X-Requested-With") String headers, @Query("lang") String lang);

  /**
   *删除审核通过文章
   */
  @GET("lolu/article/delete")
  Call<UgcReviewResult> deleteUgcArticle(@Query("tid") String tid, @Query("lang") String lang,@Query("atype") String atype, @Query("sourceid") int sourceid);


  /**
   * 点击喜欢数据上报
   */
  @GET("article/like")
  Call<LikeBean> getLikeInfo(@Query("tid") String tid, @Query("atype") String atype, @Query("val") String val, @Query("cid") int cid, @Query("lang") String lang, @Query("sourceid") int sourceid);

  /**
   * 获取点赞数量
   */
  @GET("article/stat?param=like")
  Call<LikeNum> getLike(@Query("tid") String tid, @Query("lang") String lang,@Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * 获取分享直接参数
   */
  @GET("article/share")
  Call<String> getShare(@Query("tid") String tid, @Query("site") String site, @Query("lang") String lang,@Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * 上报视频播放数据
   */
  @GET("video/{playfrom}")
  Call<Void> playVideo(@Path("playfrom") String playfrom, @Query("from") String from, @Query("tid") String tid, @Query("lang") String lang, @Query("val") String val, @Query("stid") String stid);


  /**
   * 举报
   */
  @GET("article/report")
  Call<Void> sendReport(@Query("tid") String tid, @Query("val") String val, @Query("lang") String lang,@Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * 订阅相关
   */
  @GET("subscribe/{act}")
  Call<Subfollow> getFollow(@Path("act") String act, @Query("tid") String tid, @Query("lang") String lang);

  /**
   * 推荐订阅
   */
  @GET("subscribe/{act}")
  Call<Sublist> getSublist(@Path("act") String act, @Query("index") int index, @Query("lang") String lang);

  /**
   * 获取用户中心接口
   */
  @GET("user/info/index")
  Call<UserInfoResult> getUserHomePageInfo(@Query("authorid") String authorid);

  /**
   * 获取用户个人页面名字和定格图
   */
  @GET("lolu/article/list/foruser")
  Call<HolgaHomePageResult> getUserHomePageData(@Header("X-Requested-With") String headers, @Query("lang") String lang, @Query("cid") int cid, @Query("authorid") String authorid, @Query("from") int from, @Query("size") int size);

  /**
   * 获取用户个人页面详情
   */
  @GET("lolu/article/detailuhome")
  Call<UgcDetailResult> getHolgaHomePageDetail(@Header("X-Requested-With") String headers, @Query("cid") int cid, @Query("lang") String lang, @Query("tid") String tid, @Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * post 发表评论
   */
  @FormUrlEncoded
  @POST("comments")
  Call<CommentResult> postComment(@Field("param") String param);

  /**
   * get 获取评论数量
   */
  @GET("comments/count/tid")
  Call<CommentCount> getCommentCount(@Query("tid") String tid, @Query("atype") String atype, @Query("sourceid") int sourceid);
  /**
   * get 获取评论列表
   */
  @GET("comments/list/tid")
  Call<CommentListResult> getCommentList(@Query("tid") String tid, @Query("p") String p, @Query("lang") String lang, @Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * post 举报评论
   */
  @FormUrlEncoded
  @POST("comments/report")
  Call<Void> reportComment(@Field("param") String param);

  /**
   * post 点赞评论
   */
  @FormUrlEncoded
  @POST("comments/digg")
  Call<Void> likeComment(@Field("param") String param);

  /**
   * post 删除评论
   */
  @FormUrlEncoded
  @POST("comments/delete")
  Call<Void> delComment(@Field("param") String param);

  /**
   * get 获取评论详情
   */
  @GET("comments/list/reply")
  Call<CommentDetailResult> getCommentDetail(@Query("cid") String cid,@Query("p") String p,@Query("lang") String lang, @Query("atype") String atype, @Query("sourceid") int sourceid);

  /**
   * post 留资
   */
  @FormUrlEncoded
  @POST("cms/apply")
  Call<Object> joinWeMedia(@Field("name") String name, @Field("email") String email, @Field("whatsapp") String whatsapp, @Field("facebook") String facebook, @Field("instagram") String instagram);

  /**
   * post UGC发布文章
   */
  @Headers({"Content-Type:application/json"})
  @POST("lolu/article/publish")
  Call<PublishBean> publishArticle(@Query("lang") String lang, @Query("pcode") String pcode, @Body RequestBody requestBody);

  /**
   * post 获取用户信息
   */
  @FormUrlEncoded
  @POST("user/areg")
  Call<User> getUserInfo(@Field("lang") String lang);

  /**
   * post 用户登陆
   */
  @FormUrlEncoded
  @POST("user/login")
  Call<User> login(@Field("username") String username, @Field("avatarurl") String avatarurl, @Field("relatedacc") String relatedacc, @Field("utype") String utype);

  /**
   * post 退出登录
   */
  @FormUrlEncoded
  @POST("user/logout")
  Call<User> quit(@Field("uid") String uid, @Field("cookie") String cookie);

  /**
   * get 设置昵称描述头像
   */
  @GET("user/info/update")
  Call<Void> updateUserInfo(@Query("nickname") String nickname, @Query("avatar") String imgUrl, @Query("describe") String describe);

  /**
   * 全语种功能接口
   */
  @GET("channel/conf/get")
  Call<ChannelConfig> getChannelConfig();

  /**
   * 版本更新接口
   */
  @GET("app/upgrade/{path}")
  Call<UpdateResult> checkUpdate(@Path("path") String path, @Query("lang") String lang);

  /**
   * 版本更新反馈标识
   */
  @GET("app/upgrade/sysfeedback")
  Call<Void> updateSysFeedback(@Query("id") String id,@Query("from") String from,@Query("lang") String lang);

  /**
   * 版本更新反馈标识
   */
  @GET("app/upgrade/feedback")
  Call<Void> updateFeedback(@Query("id") String id,@Query("from") String from,@Query("lang") String lang);


  /**
   * 应用上报必备信息
   */
  @FormUrlEncoded
  @POST("device/setinfo")
  Call<BaseBean> setInfo(@Field("pushdid") String DeviceToken, @Field("lang") String lang, @Field("resx") String resx, @Field("resy") String resy, @Field("pmodel") String model, @Field("osversion") String version, @Field("vendor") String vendor, @Field("country") String country, @Field("city") String city, @Field("lat") String lat, @Field("lon") String lon);


  /**
   * 全局配置文件接口
   */
  @GET("config/global")
  Call<GlobalConfig> getGlobalConfig(@Query("lang")String lang);

  /**
   * 全局配置，推送设置，用户点击设置后上报
   */
  @GET("setup/push")
  Call<String> pushset(@Query("val")String val,@Query("lang")String lang);

  /**
   * 全局配置，语言设置，用户点击设置后上报
   */
  @GET("setup/langmode")
  Call<Void> langmode(@Query("lang")String lang,@Query("applang")String applang,@Query("articlelang")String articlelang);

  /**
   * 全局配置，推送数据字段，用户点击设置后上报
   */
  @GET("push/inter")
  Call<PushData> pushdata(@Query("lang")String lang,@Query("pushon")String pushon,@Query("did")String did,@Query("pmodel")String pmodel,@Query("osversion")String osversion);

  /**
   * 全局配置，审核机制 喜欢
   */
  @GET("article/ugc/audit/like")
  Call<Void> reviewLike(@Header("X-Requested-With") String headers, @Query("lang")String lang,@Query("tid") String tid,@Query("atype") int atype);

  /**
   * 全局配置，审核机制 不喜欢
   */
  @GET("article/ugc/audit/dislike")
  Call<Void> reviewDisLike(@Header("X-Requested-With") String headers, @Query("lang")String lang,@Query("tid") String tid,@Query("atype") int atype);

  /**
   * 全局配置，审核机制 举报
   */
  @GET("article/ugc/audit/report")
  Call<Void> reviewReport(@Header("X-Requested-With") String headers,@Query("lang")String lang, @Query("tid") String tid,@Query("val")String val,@Query("atype") String atype,@Query("sourceid") int sourceid);

  /**
   * 全局配置，用户设置
   */
  @GET("userconfig/update")
  Call<Void> updateUserConfig(@Query("lang") String lang, @Query("applang") String applang, @Query("quickread") String quickread, @Query("push") String push, @Query("netmode") String wifi);
}

/*
 * Maps the app's backend endpoints onto Retrofit methods that each return an RxJava Observable of
 * the raw HTTP response. The endpoints cover login and WeChat binding, scheduling, consultation
 * chat and calls, member tags, articles, cycle tracking, regions, reply templates and messages.
 * Callers build each RequestBody, path value and query value themselves, then parse the returned
 * ResponseBody. Most paths are relative and resolve against the base URL set when the Retrofit
 * instance is built. A few methods carry absolute URLs that override that base, and some add a
 * fixed header_extend header; the interface holds no state of its own.
 */
package com.ralvovo.aileyundoctor.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, and each returned Observable is cold: nothing is sent
 * until it is subscribed, and every new subscription sends the request again. Because the element
 * type is Response, a non-2xx status still arrives through onNext and must be checked with
 * isSuccessful(). Connection or I/O failures arrive through onError instead.
 */
public interface IleyunDoctorHttpRequestService {

    //验证码
    @POST("api/login/validateCode")
    Observable<Response<ResponseBody>> requestCode(@Body RequestBody body);
    //密码登录
    @POST("api/login/loginTwo")
    Observable<Response<ResponseBody>> requestPswLogin(@Body RequestBody body);
    //验证码登录
    @POST("api/login/login")
    Observable<Response<ResponseBody>> requestLogin(@Body RequestBody body);
    //首页信息接口
    @POST("api/index/select")
    Observable<Response<ResponseBody>> requestFunctionList(@Query("facilityType") String facilityType,@Query("type") String type);
    @POST("api/index/unitSetting")
    Observable<Response<ResponseBody>> getUrlInfo(@Body RequestBody body);
    //轮播
    @POST("api/index/selectBanner")
    Observable<Response<ResponseBody>> requestBannerList(@Body RequestBody body);
    //阅读+1
    @POST("api/index/increReading")
    Observable<Response<ResponseBody>> requestArticleRead(@Body RequestBody body);
    //上传友盟信息
    @POST("api/umeng/add")
    Observable<Response<ResponseBody>> uploadUmeng(@Body RequestBody body);
    //上传图片
    @Multipart
    @POST("https://app.example/hc-files/api/upload/imgSingle")
    Observable<Response<ResponseBody>> uploadImage(@Part MultipartBody.Part image);
    @Multipart
    @POST("https://app.example/hc-files/api/upload/fileSingle")
    Observable<Response<ResponseBody>> uploadFile(@Part MultipartBody.Part image);
    //获取用户信息
    @GET("api/user/selectInfo")
    Observable<Response<ResponseBody>> getUserInfo();
    //修改用户信息
    @POST("api/user/updateInfo")
    Observable<Response<ResponseBody>> updateUserInfo(@Body RequestBody body);
    /**
     * Posts to updateExtInfo, a separate endpoint from the updateInfo call above, so each needs
     * its own body.
     */
    @POST("api/user/updateExtInfo")
    Observable<Response<ResponseBody>> updateUserExtInfo(@Body RequestBody body);
    /**
     * Posts to the preciseSchedule group's updateCloudConsultUser path, the same prefix used by
     * the save, update, add, delete and query calls that follow.
     */
    @POST("api/preciseSchedule/updateCloudConsultUser")
    Observable<Response<ResponseBody>> updateClinicSchedule(@Body RequestBody body);

    // 保存精确排班表
    @POST("api/preciseSchedule/saveCloudSchedule")
    Observable<Response<ResponseBody>> saveCloudPb(@Body RequestBody body);
    // 修改精确排班表
    @POST("api/preciseSchedule/updatePreciseSchedule")
    Observable<Response<ResponseBody>> updateReserve(@Body RequestBody body);
    // 增加精确排班表
    @POST("api/preciseSchedule/addPreciseSchedule")
    Observable<Response<ResponseBody>> requestAddReserve(@Body RequestBody body);
    /**
     * Deletion is a POST whose identifying data travels in the body, not a DELETE with a path
     * value.
     */
    @POST("api/preciseSchedule/delPreciseSchedule")
    Observable<Response<ResponseBody>> removeReserve(@Body RequestBody body);
    // 获取精确排班表
    @GET("api/preciseSchedule/queryPreciseSchedule")
    Observable<Response<ResponseBody>> getOpenReserve();

    /**
     * The add, status-update and delete calls for video consult schedules live under
     * patientConsult, not under the preciseSchedule prefix above.
     */
    @POST("api/patientConsult/addVideoConsultSchedule")
    Observable<Response<ResponseBody>> addConsultPb(@Body RequestBody body);

    @POST("api/patientConsult/updateConsultUserStatus")
    Observable<Response<ResponseBody>> editConsultPb(@Body RequestBody body);

    /**
     * Like the add and edit calls before it, this posts a caller-built body and returns the raw
     * response.
     */
    @POST("api/patientConsult/deleteVideoConsultSchedule")
    Observable<Response<ResponseBody>> delConsultPb(@Body RequestBody body);

    //开放问诊
    @POST("api/patientConsult/getOpenConsultStatus")
    Observable<Response<ResponseBody>> getOpenConsults();
    //问诊统计
    @POST("api/patientConsult/userServerStatistics")
    Observable<Response<ResponseBody>> indexStatic();

    //微信公众号授权
    @GET("https://app.example/hc-api/api/wexin/getAccessTokenWx")
    Observable<Response<ResponseBody>> getOpenId(@Query("clientType") String clientType,@Query("code") String code);

    //微信公众号授权
    @Headers("header_extend:wx_open_id")
    @GET("sns/oauth2/access_token")
    Observable<Response<ResponseBody>> getOpenIdFromWx(@Query("clientType") String clientType,@Query("code") String code);

    /**
     * These three login calls post caller-built bodies and carry no header_extend header, unlike
     * the phone-binding calls further down.
     */
    @POST("api/login/getAuthMember")
    Observable<Response<ResponseBody>> getAuthMember(@Body RequestBody body);

    @POST("api/login/bindAuthMember")
    Observable<Response<ResponseBody>> wxBind(@Body RequestBody body);

    @POST("api/login/oauthLogin")
    Observable<Response<ResponseBody>> wxLogin(@Body RequestBody body);

    /**
     * The article, allChannelArticle and column calls share the api/index prefix with the
     * home-page calls above.
     */
    @POST("api/index/article")
    Observable<Response<ResponseBody>> getCmsArticle(@Body RequestBody body);

    @POST("api/index/allChannelArticle")
    Observable<Response<ResponseBody>> getCmsArticleIndex(@Body RequestBody body);

    @POST("api/index/column")
    Observable<Response<ResponseBody>> getCmsList(@Body RequestBody body);

    //=============================聊天==========================
    // 获取问诊信息
    @POST("api/patientConsult/getConsultPatientInfo")
    Observable<Response<ResponseBody>>  getPatientStatus(@Body RequestBody body);
    // 获取问诊列表
    @POST("api/patientConsult/getConsultListWx")
    Observable<Response<ResponseBody>>  getConsultList(@Body RequestBody body);
    // 获取咨询消息列表
    @POST("api/patientConsult/getConsultMemberList")
    Observable<Response<ResponseBody>>  getConsultMemberList(@Body RequestBody body);
    // 获取问诊详情消息列表
    @POST("api/patientConsult/getConsultDetailWx")
    Observable<Response<ResponseBody>>  getConsultDetail(@Body RequestBody body);
    // 获取用户是否在黑名单中
    @POST("api/patientConsult/getConsultBlackWx")
    Observable<Response<ResponseBody>>  getBlackStatus(@Body RequestBody body);
    // 获取未读消息数
    @POST("api/patientConsult/getUnreplyNum")
    Observable<Response<ResponseBody>>  getUnReadNum(@Body RequestBody body);
    // 回复咨询消息
    @POST("api/patientConsult/chat")
    Observable<Response<ResponseBody>>  replyConsult(@Body RequestBody body);
    /**
     * The receivePhone, startPhone, endPhone and signature calls all post a caller-built body to
     * the patientConsult prefix.
     */
    @POST("api/patientConsult/receivePhone")
    Observable<Response<ResponseBody>>  getReceivePhone(@Body RequestBody body);
    /**
     * getVideoStart and getVideoEnd post to the startPhone and endPhone paths, so any change to
     * the endpoint has to follow the path, not the method name.
     */
    @POST("api/patientConsult/startPhone")
    Observable<Response<ResponseBody>>  getVideoStart(@Body RequestBody body);
    @POST("api/patientConsult/endPhone")
    Observable<Response<ResponseBody>>  getVideoEnd(@Body RequestBody body);
    /**
     * Posts to the signature path; the returned ResponseBody is passed back unparsed.
     */
    @POST("api/patientConsult/signature")
    Observable<Response<ResponseBody>>  getVideoSignature(@Body RequestBody body);
    // 新增黑名单
    @POST("api/patientConsult/updateConsultBlackWx")
    Observable<Response<ResponseBody>>  updateBlackStatus(@Body RequestBody body);
    // 更新问诊方式
    @POST("api/patientConsult/updateReConsult")
    Observable<Response<ResponseBody>>  UpdateReconsultStatus(@Body RequestBody body);
    // 咨询消息加载 loadSize 加载条数 consultType 从哪种方式接入的咨询
    @POST("api/patientConsult/chatHistoryDetail/{memberId}/{userId}/{loadSize}/{consultType}")
    Observable<Response<ResponseBody>>  loadPrevConsult(@Path("memberId") Long memberId,@Path("userId") Long userId,@Path("loadSize") Integer loadSize,@Path("consultType") Integer consultType);

    /**
     * Returns the raw response for the videoUserInfo path under patientConsult.
     */
    @POST("api/patientConsult/videoUserInfo")
    Observable<Response<ResponseBody>>  videoUserInfo(@Body RequestBody body);

    /**
     * Posts to getCaseStatus; a non-2xx reply still reaches the caller as a Response value.
     */
    @POST("api/patientConsult/getCaseStatus")
    Observable<Response<ResponseBody>>  getCaseStatus(@Body RequestBody body);
    //=======================================================

    @POST("api/patientConsult/getUserTagList")
    Observable<Response<ResponseBody>>  getUserTags(@Body RequestBody body);

    /**
     * addUserTag, editUserTags and removeUserTag use the UserTag paths, while the two calls after
     * them use the separate addUserMemberTags and removeUserMemberTags paths.
     */
    @POST("api/patientConsult/addUserTag")
    Observable<Response<ResponseBody>>  addUserTag(@Body RequestBody body);

    @POST("api/patientConsult/editUserTags")
    Observable<Response<ResponseBody>>  editUserTag(@Body RequestBody body);

    @POST("api/patientConsult/removeUserTag")
    Observable<Response<ResponseBody>>  removeUserTag(@Body RequestBody body);

    /**
     * Posts to addUserMemberTags; its counterpart below posts to removeUserMemberTags.
     */
    @POST("api/patientConsult/addUserMemberTags")
    Observable<Response<ResponseBody>>  addUserMemberTag(@Body RequestBody body);

    @POST("api/patientConsult/removeUserMemberTags")
    Observable<Response<ResponseBody>>  removeUserMemberTag(@Body RequestBody body);

    /**
     * cmsCode is URL-encoded into one path segment, so "a b" becomes api/cms/cmsChanelList/a%20b.
     * A null value makes Retrofit throw instead of building the URL.
     */
    @POST("api/cms/cmsChanelList/{cmsCode}")
    Observable<Response<ResponseBody>> getColumnList(@Path("cmsCode") String cmsCode);

    /**
     * channelId is a primitive int and cannot be null; 42 yields api/cms/articleList/42.
     */
    @POST("api/cms/articleList/{channelId}")
    Observable<Response<ResponseBody>> getArticleList(@Path("channelId") int channelId);

    /**
     * Posts the caller's body to api/cms/store.
     */
    @POST("api/cms/store")
    Observable<Response<ResponseBody>> reqStore(@Body RequestBody body);

    /**
     * A POST with only query parameters: Retrofit sends an empty request body, and a null type or
     * packageName is left out of the query string.
     */
    @POST("api/apk/version")
    Observable<Response<ResponseBody>>  getApkVersion(@Query("type") String type,@Query("packageName") String packageName);

    //核销码
    @POST("api/patientConsult/getVerificationByCode")
    Observable<Response<ResponseBody>> getHxCode(@Body RequestBody body);

    //确认核销
    @POST("api/patientConsult/confirmVerification")
    Observable<Response<ResponseBody>> getHxConfirm(@Body RequestBody body);

    //验证列表
    @POST("api/patientConsult/verificationList")
    Observable<Response<ResponseBody>> getHxList(@Body RequestBody body);

    //检查锁定状态
    @POST("api/patientConsult/checkLockStatus")
    Observable<Response<ResponseBody>> getLockStatus(@Body RequestBody body);

    //更新锁定状态
    @POST("api/patientConsult/updateLockStatus")
    Observable<Response<ResponseBody>> updateLockStatus(@Body RequestBody body);

    /**
     * Posts to getHealthArchives under patientConsult with a caller-built body.
     */
    @POST("api/patientConsult/getHealthArchives")
    Observable<Response<ResponseBody>> getHealthArchives(@Body RequestBody body);

    /**
     * Posts to getPatientCoupleInfo under patientConsult, while the other cycle calls below use
     * the physiology prefix.
     */
    @POST("api/patientConsult/getPatientCoupleInfo")
    Observable<Response<ResponseBody>> getCycleList(@Body RequestBody body);

    /**
     * This and the other no-argument POSTs send an empty body, since Retrofit supplies one for
     * methods that require a body.
     */
    @POST("api/physiology/getTypeList")
    Observable<Response<ResponseBody>> getCycleTypeList();

    /**
     * saveBaseInfo and modifyBaseInfo post to separate paths, so each call has its own endpoint.
     */
    @POST("api/physiology/saveBaseInfo")
    Observable<Response<ResponseBody>> saveCycleBaseInfo(@Body RequestBody body);

    @POST("api/physiology/modifyBaseInfo")
    Observable<Response<ResponseBody>> updateCycleBaseInfo(@Body RequestBody body);

    /**
     * Takes no arguments, unlike getCurrentWeekInfo below, which posts a body.
     */
    @POST("api/physiology/getLastWeekInfo")
    Observable<Response<ResponseBody>> getLastWeekInfo();

    @POST("api/physiology/getCurrentWeekInfo")
    Observable<Response<ResponseBody>> getCurrentWeekInfo(@Body RequestBody body);

    /**
     * Posts to mergeWeekInfo; mergePro below uses a separate path.
     */
    @POST("api/physiology/mergeWeekInfo")
    Observable<Response<ResponseBody>> mergeWeek(@Body RequestBody body);

    /**
     * Takes no arguments, so Retrofit sends an empty POST body.
     */
    @POST("api/physiology/getMenstruationBaseInfo")
    Observable<Response<ResponseBody>> getMenstruationInfo();

    @POST("api/physiology/probability")
    Observable<Response<ResponseBody>> getPregancy();

    /**
     * Another empty-body POST, this one to getLast2This2NextWeekInfo.
     */
    @POST("api/physiology/getLast2This2NextWeekInfo")
    Observable<Response<ResponseBody>> getPregancy3Circle();

    @POST("api/physiology/mergePro")
    Observable<Response<ResponseBody>> mergePro(@Body RequestBody body);

    /**
     * Posts to openQuestion under patientConsult.
     */
    @POST("api/patientConsult/openQuestion")
    Observable<Response<ResponseBody>> openQuestion(@Body RequestBody body);

    /**
     * Takes no parameters and sends an empty POST body.
     */
    @POST("api/patientConsult/skilledInMark")
    Observable<Response<ResponseBody>> questionTag();

    /**
     * consultId is encoded into the path as a single segment, and null throws.
     */
    @POST("api/patientConsult/chatDetail/{consultId}")
    Observable<Response<ResponseBody>> openQuestionDetail(@Path("consultId") String consultId);

    /**
     * Posts to storeAndStatus, a separate path from api/cms/store above.
     */
    @POST("api/cms/storeAndStatus")
    Observable<Response<ResponseBody>> getCollectStatus(@Body RequestBody body);

    /**
     * A GET on a fixed relative path with no parameters, resolved against the base URL like the
     * other relative paths.
     */
    @GET("p/cc086b60f4ef")
    Observable<Response<ResponseBody>> getTest();

    /**
     * Combines a path value with a body: orderSn is encoded into the URL, while the body is sent
     * separately as the request payload.
     */
    @POST("api/patientConsult/withdrawConsult/{orderSn}")
    Observable<Response<ResponseBody>> withdrawConsult(@Path("orderSn") String orderSn, @Body RequestBody body);

    /**
     * Posts to withdrawReply with a body only, with no path value as in withdrawConsult above.
     */
    @POST("api/patientConsult/withdrawReply")
    Observable<Response<ResponseBody>> withdrawReply(@Body RequestBody body);

    /**
     * Posts to the consult prefix's selectListPage path.
     */
    @POST("api/consult/selectListPage")
    Observable<Response<ResponseBody>> getDoctorList(@Body RequestBody body);

    /**
     * Posts to recommendDoctor under the doctor prefix.
     */
    @POST("api/doctor/recommendDoctor")
    Observable<Response<ResponseBody>> getRecommendDoctor(@Body RequestBody body);

    /**
     * searchMember further down uses a separate path in the same search prefix.
     */
    @POST("api/search/search")
    Observable<Response<ResponseBody>> getAllSearch(@Body RequestBody body);
    /**
     * Posts to articlePage under api/index.
     */
    @POST("api/index/articlePage")
    Observable<Response<ResponseBody>> getArtcleList(@Body RequestBody body);

    /**
     * Takes no arguments and posts an empty body.
     */
    @POST("api/index/goodNews")
    Observable<Response<ResponseBody>> getGoodNews();

    //同步友盟ID
    @POST("api/umeng/add")
    Observable<Response<ResponseBody>> addUmengToken(@Body RequestBody body);

    //消息中心
    @POST("api/messageCenter/groupList")
    Observable<Response<ResponseBody>> getMsg(@Body RequestBody body);

    //我的消息
    @POST("api/messageCenter/myMessageList")
    Observable<Response<ResponseBody>> getMyMsg(@Body RequestBody body);

    //获取屏蔽成员
    @POST("api/patientInfo/shieldMember")
    Observable<Response<ResponseBody>> getShieldMembers(@Query("pageNum") Integer pageNum,@Query("pageSize") Integer pageSize);

    //搜索成员
    @POST("api/search/searchData")
    Observable<Response<ResponseBody>> searchMember(@Body RequestBody body);

    //获取我的分组
    @POST("api/user/selectUserGroupPage")
    Observable<Response<ResponseBody>> myGroupee(@Body RequestBody body);

    //成员分组列表
    @POST("api/patientInfo/groupTagMemberList")
    Observable<Response<ResponseBody>> getConsultMemberGroupList(@Body RequestBody body);

    //增加分组
    @POST("api/user/addUserGroup")
    Observable<Response<ResponseBody>> addUserGroup(@Body RequestBody body);

    //获取我的分组的人
    @POST("api/user/selectUserGroupByParam")
    Observable<Response<ResponseBody>> searchGroupUser(@Body RequestBody body);

    //删除分组
    @GET("api/user/delUserGroup")
    Observable<Response<ResponseBody>> delUserGroup(@Query("userId") Long userId);

    //我所在的分组
    @POST("api/user/myInGroupPage")
    Observable<Response<ResponseBody>> myInGroup(@Body RequestBody body);

    //绑定手机号
    @Headers("header_extend:open_id")
    @POST("api/login/oauthBind")
    Observable<Response<ResponseBody>> bindMobileNew(@Body RequestBody body);

    //绑定手机号
    @Headers("header_extend:open_id")
    @POST("api/login/bindMobile")
    Observable<Response<ResponseBody>> bindMobile(@Body RequestBody body);

    //获取成员信息
    @POST("api/login/getMemberInfo")
    Observable<Response<ResponseBody>> getWechatInfo(@Body RequestBody body);

    /**
     * Posts to getSysz under the sysz prefix.
     */
    @POST("api/sysz/getSysz")
    Observable<Response<ResponseBody>> getSysZCode(@Body RequestBody body);

    /**
     * getDepartments shares the sysz prefix with the call above.
     */
    @POST("api/sysz/getDepartments")
    Observable<Response<ResponseBody>> getDepartsments(@Body RequestBody body);

    /**
     * Takes no arguments, so an empty POST body is sent to api/area/allCity.
     */
    @POST("api/area/allCity")
    Observable<Response<ResponseBody>> reqCity();

    /**
     * Adds a fixed header_extend header with value hc-patient on every call; the caller's body is
     * sent unchanged.
     */
    @Headers("header_extend:hc-patient")
    @POST("api/area/allProvice")
    Observable<Response<ResponseBody>> getAllProvinces(@Body RequestBody body);

    /**
     * Posts to provinceCity without the header_extend header that the neighbouring area calls add.
     */
    @POST("api/area/provinceCity")
    Observable<Response<ResponseBody>> getProvinceCity(@Body RequestBody body);

    /**
     * Carries the same fixed hc-patient header as the province and city calls.
     */
    @Headers("header_extend:hc-patient")
    @POST("api/hospital/list")
    Observable<Response<ResponseBody>> getHosList(@Body RequestBody body);

    /**
     * id is written into the path, so 12 yields api/area/city/12. A null Long makes Retrofit
     * throw, and the hc-patient header is added as above.
     */
    @Headers("header_extend:hc-patient")
    @POST("api/area/city/{id}")
    Observable<Response<ResponseBody>> getAllCity(@Path("id")Long id);

    //一键登录
    @GET("api/login/jgLogin")
    Observable<Response<ResponseBody>> getUserInfoByClick(@Query("token") String token);

    //获取微信信息
    @GET("/api/login/getWxUserInfo")
    Observable<Response<ResponseBody>> getWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid, @Query("lang") String lang);

    //新增常用语
    @POST("api/doctorConsultTemplate/addConsultTemplates")
    Observable<Response<ResponseBody>> addTemplate(@Body RequestBody body);

    //置顶常用语
    @POST("api/doctorConsultTemplate/topConsultTemplates")
    Observable<Response<ResponseBody>> putTopTemplate(@Body RequestBody body);

    //移除常用语
    @POST("api/doctorConsultTemplate/removeConsultTemplates")
    Observable<Response<ResponseBody>> removeTemplate(@Body RequestBody body);

    //修改常用语
    @POST("api/doctorConsultTemplate/editTemplates")
    Observable<Response<ResponseBody>> editTemplate(@Body RequestBody body);

    //获取常用语列表
    @GET("api/doctorConsultTemplate/getConsultTemplates")
    Observable<Response<ResponseBody>> templateList();

    //首页未读消息
    @POST("api/messageCenter/unRead")
    Observable<Response<ResponseBody>> getMsgUnread();
    //首页通知列表
    @POST("api/index/noticeList")
    Observable<Response<ResponseBody>> getNotificationList(@Body RequestBody body);
}

/*
 * Static facade over the doctor app's HTTP endpoints. Each call turns plain Java arguments into
 * one request on a Retrofit-generated service interface, then hands the resulting Observable and
 * the caller's DisposableObserver to the shared BaseApiRetrofit's toSubscribe. getInstance must
 * run first, because it assigns the two static fields that every request method reads. Most
 * methods put their arguments into a fastjson JSONObject or a request bean under the server's key
 * names and pass it through getRequestBody as a JSON body. Others pass ids, paging values or
 * strings straight to the service method. No request method returns a result; the raw
 * Response<ResponseBody> reaches the caller only through the observer it supplied.
 */
package com.ralvovo.aileyundoctor.http;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ralvovo.aileyundoctor.bean.YCMZPaibanBean;
import com.ralvovo.ileyunlibrary.bean.ArticleReadRequest;
import com.ralvovo.ileyunlibrary.bean.request.BannerRequest;
import com.ralvovo.ileyunlibrary.bean.request.CMSArticleRequest;
import com.ralvovo.ileyunlibrary.bean.request.CMSRequest;
import com.ralvovo.ileyunlibrary.bean.request.LoginRequest;
import com.ralvovo.ileyunlibrary.bean.request.NotificationRequest;
import com.ralvovo.ileyunlibrary.bean.request.UploadUmengRequest;
import com.ralvovo.ileyunlibrary.bean.request.UrlRequest;
import com.ralvovo.ileyunlibrary.bean.request.VerifyCode;
import com.ralvovo.ileyunlibrary.bean.request.WxBindRequest;
import com.ralvovo.ileyunlibrary.bean.request.WxBindRequestOpenId;
import com.ralvovo.ileyunlibrary.http.BaseApiRetrofit;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every public method except getInstance is static and void, so callers can use them without the
 * returned instance, but only after getInstance has assigned the static fields. Before that, the
 * first use of ileyunDoctorHttpRequestService inside any request method throws
 * NullPointerException.
 */
public class HttpApi {


    /**
     * Shared client wrapper whose toSubscribe receives every Observable built here. It is
     * reassigned from IleyunDocRetrofit.getInstance() on each getInstance call and stays null
     * until the first one.
     */
    private static BaseApiRetrofit ileyunDocRetrofit;
    /**
     * Retrofit-generated implementation of the endpoint interface. It is replaced whenever
     * getInstance obtains a non-null Retrofit, so any request made after a later getInstance call
     * goes through the newest client configuration.
     */
    private static IleyunDoctorHttpRequestService ileyunDoctorHttpRequestService;

    private static HttpApi httpApi;//请求接口实例


    /**
     * Creates the HttpApi object only on the first call, yet every call also fetches the
     * IleyunDocRetrofit instance again and reconfigures its OkHttp setup with the given Context.
     * That makes this more than a cheap getter, and callers that invoke it repeatedly pay for that
     * setup each time. The returned object holds no state of its own, since all work goes through
     * the static fields.
     */
    public static HttpApi getInstance(Context context) {

        if (httpApi == null) {
            httpApi = new HttpApi();
        }

        //初始化retrofit，并进行全局配置
        ileyunDocRetrofit = IleyunDocRetrofit.getInstance();
        // setOkHttpInfo receives both the Context and the server's base path. The Retrofit it
        // returns is the only source of the service object below.
        Retrofit retrofit = ileyunDocRetrofit.setOkHttpInfo(context, "https://doctor-api.example/hc-doctor/");
        // The service is rebuilt on the newest Retrofit, so requests fill the cookie jar that
        // AccountHelper.login reads. If setOkHttpInfo returns null, the previous service is kept.
        if (retrofit != null) {
            ileyunDoctorHttpRequestService = retrofit.create(IleyunDoctorHttpRequestService.class);
        }


        // Repeated calls return the same HttpApi object, even when the service behind the static
        // field has just been rebuilt.
        return httpApi;
    }

    /**
     * Serializes any object with a new Gson on default settings and wraps the text as a UTF-8 JSON
     * request body. Request beans, fastjson JSONObjects (which Gson treats as Maps) and plain
     * arrays all pass through here. With default settings, null values are not written, so a null
     * argument drops its key instead of sending null. For example, a JSONObject holding pageNum 1
     * and a null searchName becomes {"pageNum":1}.
     */
    private static RequestBody getRequestBody(Object object) {
        String postBody = new Gson().toJson(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody);
    }

    public static void requestCode(DisposableObserver<Response<ResponseBody>> observer, String mobile) {
        // Building the Retrofit Observable makes no network call by itself; the HTTP request is
        // made only when the Observable is subscribed. The same two-step pattern of building, then
        // handing over to toSubscribe, repeats in every method below.
        Observable<Response<ResponseBody>> requestCode = ileyunDoctorHttpRequestService.requestCode(getRequestBody(new VerifyCode(mobile)));
        ileyunDocRetrofit.toSubscribe(requestCode, observer);
    }

    /**
     * The SMS login and the password login share the LoginRequest class but fill different slots.
     * Here mobile and smsCode take the first two constructor positions and the last two stay null,
     * so Gson leaves those two fields out of the body. The request then goes to the requestLogin
     * endpoint.
     */
    public static void requestLogin(DisposableObserver<Response<ResponseBody>> observer, String mobile, String smsCode) {
        Observable<Response<ResponseBody>> requestLogin = ileyunDoctorHttpRequestService.requestLogin(getRequestBody(new LoginRequest(mobile, smsCode, null, null)));
        ileyunDocRetrofit.toSubscribe(requestLogin, observer);
    }

    /**
     * This is the mirror of requestLogin: the SMS slots are null and mobile and password sit in
     * the third and fourth constructor positions. It is sent to the separate requestPswLogin
     * endpoint.
     */
    public static void requestPswLogin(DisposableObserver<Response<ResponseBody>> observer, String mobile, String password) {
        Observable<Response<ResponseBody>> requestLogin = ileyunDoctorHttpRequestService.requestPswLogin(getRequestBody(new LoginRequest(null, null, mobile, password)));
        ileyunDocRetrofit.toSubscribe(requestLogin, observer);
    }

    /**
     * znTypeId and platform are not wrapped in a JSON body. They go to the service method as
     * separate arguments, so the service interface decides how they appear in the request.
     */
    public static void requestFunctionList(DisposableObserver<Response<ResponseBody>> observer, String znTypeId, String platform) {
        Observable<Response<ResponseBody>> requestFunctionList = ileyunDoctorHttpRequestService.requestFunctionList(znTypeId, platform);
        ileyunDocRetrofit.toSubscribe(requestFunctionList, observer);
    }

    /**
     * The banner position string is wrapped in a BannerRequest bean, and Gson serializes that
     * bean's fields as the body.
     */
    public static void requestBannerList(DisposableObserver<Response<ResponseBody>> observer, String position) {
        Observable<Response<ResponseBody>> requestBannerList = ileyunDoctorHttpRequestService.requestBannerList(getRequestBody(new BannerRequest(position)));
        ileyunDocRetrofit.toSubscribe(requestBannerList, observer);
    }

    /**
     * The article id travels inside an ArticleReadRequest. A null id is left out of the body by
     * getRequestBody's default Gson settings.
     */
    public static void requestArticleRead(DisposableObserver<Response<ResponseBody>> observer, Long id) {
        Observable<Response<ResponseBody>> requestArticleRead = ileyunDoctorHttpRequestService.requestArticleRead(getRequestBody(new ArticleReadRequest(id)));
        ileyunDocRetrofit.toSubscribe(requestArticleRead, observer);
    }


    public static void getUserInfo(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> userInfo = ileyunDoctorHttpRequestService.getUserInfo();
        ileyunDocRetrofit.toSubscribe(userInfo, observer);
    }

    /**
     * Copies all eleven profile arguments into one JSONObject, each under a key that matches its
     * parameter name. sex is an Integer, so it serializes as a JSON number, while birthday and
     * areaCode stay strings. Any null argument is omitted from the body, so callers that want to
     * change only some fields can pass null for the rest.
     */
    public static void updateUserInfo(DisposableObserver<Response<ResponseBody>> observer, String headPath, String name, String unitId, String departmentId, String technicalPostId, String skilledIn
            , String brief, Integer sex, String birthday, String synopsis, String areaCode) {
        JSONObject obj = new JSONObject();
        obj.put("headPath", headPath);
        obj.put("name", name);
        obj.put("unitId", unitId);
        obj.put("departmentId", departmentId);
        obj.put("technicalPostId", technicalPostId);
        obj.put("skilledIn", skilledIn);
        obj.put("brief", brief);
        obj.put("sex", sex);
        obj.put("birthday", birthday);
        obj.put("synopsis", synopsis);
        obj.put("areaCode", areaCode);

        Observable<Response<ResponseBody>> userInfo = ileyunDoctorHttpRequestService.updateUserInfo(getRequestBody(obj));
        ileyunDocRetrofit.toSubscribe(userInfo, observer);
    }


    /**
     * Builds exactly the same eleven-key body as updateUserInfo and differs only in the service
     * method it calls. A change to the profile keys has to be made in both methods to keep them in
     * step.
     */
    public static void updateUserExtInfo(DisposableObserver<Response<ResponseBody>> observer, String headPath, String name, String unitId, String departmentId, String technicalPostId
            , String skilledIn, String brief, Integer sex, String birthday, String synopsis, String areaCode) {
        JSONObject obj = new JSONObject();
        obj.put("headPath", headPath);
        obj.put("name", name);
        obj.put("unitId", unitId);
        obj.put("departmentId", departmentId);
        obj.put("technicalPostId", technicalPostId);
        obj.put("skilledIn", skilledIn);
        obj.put("brief", brief);
        obj.put("sex", sex);
        obj.put("birthday", birthday);
        obj.put("synopsis", synopsis);
        obj.put("areaCode", areaCode);

        Observable<Response<ResponseBody>> userInfo = ileyunDoctorHttpRequestService.updateUserExtInfo(getRequestBody(obj));
        ileyunDocRetrofit.toSubscribe(userInfo, observer);
    }


    public static void getDepartsments(DisposableObserver<Response<ResponseBody>> observer, Long id) {
        JSONObject json = new JSONObject();
        // The Long argument is sent under unitId. For example, 12L yields the body {"unitId":12}.
        json.put("unitId", id);
        Observable<Response<ResponseBody>> userInfo = ileyunDoctorHttpRequestService.getDepartsments(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(userInfo, observer);
    }

    public static void getUrlInfo(DisposableObserver<Response<ResponseBody>> observer, String url) {
        // The URL string is wrapped in a UrlRequest bean rather than placed in a JSONObject.
        Observable<Response<ResponseBody>> urlInfo = ileyunDoctorHttpRequestService.getUrlInfo(getRequestBody(new UrlRequest(url)));
        ileyunDocRetrofit.toSubscribe(urlInfo, observer);
    }

    public static void uploadImage(DisposableObserver<Response<ResponseBody>> observer, MultipartBody.Part parts) {
        // The multipart Part is passed through unchanged. The caller therefore chooses its form
        // field name, file name and media type before calling.
        Observable<Response<ResponseBody>> uploadImage = ileyunDoctorHttpRequestService.uploadImage(parts);
        ileyunDocRetrofit.toSubscribe(uploadImage, observer);
    }

    public static void uploadFile(DisposableObserver<Response<ResponseBody>> observer, MultipartBody.Part file) {
        // This works like uploadImage but goes through the service's uploadFile method, again with
        // the caller-built Part.
        Observable<Response<ResponseBody>> uploadImage = ileyunDoctorHttpRequestService.uploadFile(file);
        ileyunDocRetrofit.toSubscribe(uploadImage, observer);
    }

    public static void getGoodNews(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getGoodNews();
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    /**
     * Shorthand for the three-argument overload with recommend set to null. getRequestBody then
     * leaves recommend out of the CMSRequest body, so only position is sent.
     */
    public static void getCmsList(DisposableObserver<Response<ResponseBody>> observer, String position) {
        getCmsList(observer, position, null);
    }

    public static void getCmsList(DisposableObserver<Response<ResponseBody>> observer, String position, Boolean recommend) {
        // CMSRequest takes position first and recommend second. A Boolean recommend serializes as
        // true or false when it is set.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getCmsList(getRequestBody(new CMSRequest(position, recommend)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    /**
     * Builds a CMSArticleRequest with paging and column filled and sort and keyword null, then
     * sends it through the getArtcleList service method. getCmsArticleIndex builds the same bean
     * with sort and keyword filled and sends it to a different endpoint.
     */
    public static void getCmsArticle(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, Integer columnId) {
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getArtcleList(getRequestBody(new CMSArticleRequest(pageNum, pageSize, columnId, null, null)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    /**
     * 新资讯
     *
     * @param observer
     * @param pageNum
     * @param pageSize
     * @param columnId
     * @param sort
     * @param keyword
     */
    public static void getCmsArticleIndex(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, Integer columnId, String sort, String keyword) {
        // The constructor arguments follow this method's parameters one for one: pageNum,
        // pageSize, columnId, sort, keyword.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getCmsArticleIndex(getRequestBody(new CMSArticleRequest(pageNum, pageSize, columnId, sort, keyword)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getNotificationList(DisposableObserver<Response<ResponseBody>> observer, String type, Integer pageNum, Integer pageSize) {
        // NotificationRequest takes type before the paging values. Callers must keep that order
        // even though most other paged methods here put pageNum first.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getNotificationList(getRequestBody(new NotificationRequest(type, pageNum, pageSize)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getUnReadNum(DisposableObserver<Response<ResponseBody>> observer) {
        // An empty JSONObject serializes to {}, so the request still carries a JSON body, but with
        // no fields.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getUnReadNum(getRequestBody(new JSONObject()));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void uploadUmeng(DisposableObserver<Response<ResponseBody>> observer, String deviceToken, String appPackage, String appType) {
        // Sends the same three values as addUmengToken, here through the UploadUmengRequest bean
        // and a different service method.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.uploadUmeng(getRequestBody(new UploadUmengRequest(deviceToken, appPackage, appType)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getApkVersion(DisposableObserver<Response<ResponseBody>> observer, String appDesc, String channel) {
        // appDesc and channel are handed to the service method directly, with no JSON body.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getApkVersion(appDesc, channel);
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getOpenId(DisposableObserver<Response<ResponseBody>> observer, String code, String appId) {
        // code and appId are passed unchanged, in that order, to the service method.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getOpenId(code, appId);
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getWechatInfo(DisposableObserver<Response<ResponseBody>> observer, String openId) {
        JSONObject json = new JSONObject();
        // A single-key body: the open id sits under openId.
        json.put("openId", openId);
        Observable<Response<ResponseBody>> wechatInfo = ileyunDoctorHttpRequestService.getWechatInfo(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(wechatInfo, observer);
    }

    public static void getShieldMembers(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize) {
        // Paging is passed as separate Integer arguments to the service rather than inside a JSON
        // body.
        Observable<Response<ResponseBody>> wechatInfo = ileyunDoctorHttpRequestService.getShieldMembers(pageNum, pageSize);
        ileyunDocRetrofit.toSubscribe(wechatInfo, observer);
    }


    public static void getWxUserInfo(DisposableObserver<Response<ResponseBody>> observer, String access_token, String openid, String lang) {
        // access_token, openid and lang go to the service method unchanged and in that order.
        Observable<Response<ResponseBody>> wechatInfo = ileyunDoctorHttpRequestService.getWxUserInfo(access_token, openid, lang);
        ileyunDocRetrofit.toSubscribe(wechatInfo, observer);
    }

    public static void wxBind(DisposableObserver<Response<ResponseBody>> observer, String mobile, String smsCode, String openId, String unionId, String nickname, String headImgUrl) {
        // WxBindRequest takes mobile, smsCode, openId, unionId, nickname and headImgUrl in this
        // order, matching this method's parameters.
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.wxBind(getRequestBody(new WxBindRequest(mobile, smsCode, openId, unionId, nickname, headImgUrl)));
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    public static void getAuthMember(DisposableObserver<Response<ResponseBody>> observer, String openId, String mobile, String code) {
        // WxBindRequestOpenId takes openId first, then mobile and code, the same order as this
        // method's parameters.
        Observable<Response<ResponseBody>> authMember = ileyunDoctorHttpRequestService.getAuthMember(getRequestBody(new WxBindRequestOpenId(openId, mobile, code)));
        ileyunDocRetrofit.toSubscribe(authMember, observer);
    }


    public static void getCycleTypeList(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> goodNews = ileyunDoctorHttpRequestService.getCycleTypeList();
        ileyunDocRetrofit.toSubscribe(goodNews, observer);
    }

    @Deprecated
    public static void getCurrentWeekInfo(DisposableObserver<Response<ResponseBody>> observer, String date) {
        JSONObject json = new JSONObject();
        json.put("date", date);
        Observable<Response<ResponseBody>> cycleInfo = ileyunDoctorHttpRequestService.getCurrentWeekInfo(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(cycleInfo, observer);
    }

    public static void getLastWeekInfo(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> cycleInfo = ileyunDoctorHttpRequestService.getLastWeekInfo();
        ileyunDocRetrofit.toSubscribe(cycleInfo, observer);
    }

    /**
     * The local parameter names differ from the server keys. cycleTypeId becomes pregnantTypeId,
     * cycleValue becomes cycle, sustainNum becomes keepDays and lastTime becomes menstruationDate.
     * For example, a cycle of 28 and 5 days yields "cycle":28 and "keepDays":5.
     */
    public static void saveCycleBaseInfo(DisposableObserver<Response<ResponseBody>> observer, Integer cycleTypeId, Integer age, Integer cycleValue, Integer sustainNum, String lastTime) {
        JSONObject json = new JSONObject();
        json.put("pregnantTypeId", cycleTypeId);
        json.put("cycle", cycleValue);
        json.put("keepDays", sustainNum);
        json.put("menstruationDate", lastTime);
        Observable<Response<ResponseBody>> saveCycleBaseInfo = ileyunDoctorHttpRequestService.saveCycleBaseInfo(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(saveCycleBaseInfo, observer);
    }


    /**
     * Uses the same key mapping as saveCycleBaseInfo, plus id to name the record being changed and
     * age under its own name.
     */
    public static void updateCycleBaseInfo(DisposableObserver<Response<ResponseBody>> observer, Long id, Integer cycleTypeId, Integer age, Integer cycleValue, Integer sustainNum, String lastTime) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("pregnantTypeId", cycleTypeId);
        json.put("age", age);
        json.put("cycle", cycleValue);
        json.put("keepDays", sustainNum);
        json.put("menstruationDate", lastTime);
        Observable<Response<ResponseBody>> saveCycleBaseInfo = ileyunDoctorHttpRequestService.updateCycleBaseInfo(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(saveCycleBaseInfo, observer);
    }

    /**
     * date is sent as startDate and sustainNum as keepDays. The record id and the next value keep
     * their own names.
     */
    public static void mergeWeek(DisposableObserver<Response<ResponseBody>> observer, Long id, String date, Integer sustainNum, Integer next) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("startDate", date);
        json.put("keepDays", sustainNum);
        json.put("next", next);
        Observable<Response<ResponseBody>> saveCycleBaseInfo = ileyunDoctorHttpRequestService.mergeWeek(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(saveCycleBaseInfo, observer);
    }


    /**
     * operations is sent as opType and startDate as date. The arbitrary object is nested under
     * data, and Gson serializes it along with the rest of the map.
     */
    public static void mergePro(DisposableObserver<Response<ResponseBody>> observer, Long id, String operations, String startDate, Object object) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("opType", operations);
        json.put("date", startDate);
        json.put("data", object);
        Observable<Response<ResponseBody>> saveCycleBaseInfo = ileyunDoctorHttpRequestService.mergePro(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(saveCycleBaseInfo, observer);
    }


    public static void getMenstruationInfo(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> menstruationInfo = ileyunDoctorHttpRequestService.getMenstruationInfo();
        ileyunDocRetrofit.toSubscribe(menstruationInfo, observer);
    }

    /**
     * longitude and latitude are Strings, so they appear under lng and lat as JSON strings, for
     * example "lng":"116.4", not as numbers.
     */
    public static void getRecommendDoctor(DisposableObserver<Response<ResponseBody>> observer, String areaCode, String longitude, String latitude) {
        JSONObject json = new JSONObject();
        json.put("areaCode", areaCode);
        json.put("lng", longitude);
        json.put("lat", latitude);
        Observable<Response<ResponseBody>> recommendDoctor = ileyunDoctorHttpRequestService.getRecommendDoctor(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(recommendDoctor, observer);
    }

    public static void getCollectStatus(DisposableObserver<Response<ResponseBody>> observer, Long articleId) {
        JSONObject json = new JSONObject();
        // The article id is the only key in the body.
        json.put("articleId", articleId);
        Observable<Response<ResponseBody>> recommendDoctor = ileyunDoctorHttpRequestService.getCollectStatus(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(recommendDoctor, observer);
    }

    /**
     * The Boolean opType is sent under status. For example, true yields
     * {"articleId":3,"status":true}.
     */
    public static void reqStore(DisposableObserver<Response<ResponseBody>> observer, Long articleId, Boolean opType) {
        JSONObject json = new JSONObject();
        json.put("articleId", articleId);
        json.put("status", opType);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.reqStore(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    public static void reqCity(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> reqCity = ileyunDoctorHttpRequestService.reqCity();
        ileyunDocRetrofit.toSubscribe(reqCity, observer);
    }

    public static void getPregancy(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> pregancy = ileyunDoctorHttpRequestService.getPregancy();
        ileyunDocRetrofit.toSubscribe(pregancy, observer);
    }

    public static void getPregancy3Circle(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> pregancy3Circle = ileyunDoctorHttpRequestService.getPregancy3Circle();
        ileyunDocRetrofit.toSubscribe(pregancy3Circle, observer);
    }

    /**
     * All four arguments keep their names as keys. Paging and searchModule are Integers and
     * serialize as numbers.
     */
    public static void getAllSearch(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, Integer searchModule, String searchName) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        json.put("searchModule", searchModule);
        json.put("searchName", searchName);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getAllSearch(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    /**
     * opType and sceen are fastjson JSONObjects built by the caller. Gson nests them as JSON
     * objects inside the body, and a null one is left out. unitId is a Long here, while areaCode
     * stays a string.
     */
    public static void getDoctorList(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, String searchName, Long unitId, String areaCode, JSONObject opType, JSONObject sceen) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        json.put("searchName", searchName);
        json.put("unitId", unitId);
        json.put("areaCode", areaCode);
        json.put("opType", opType);
        json.put("sceen", sceen);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getDoctorList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    public static void getProvinceCity(DisposableObserver<Response<ResponseBody>> observer, String areaCode) {
        JSONObject json = new JSONObject();
        // A single-key body: areaCode is sent as a string.
        json.put("areaCode", areaCode);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getProvinceCity(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    public static void getTest(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getTest();
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    /**
     * Builds searchName with paging. getConsultMemberGroupList sends an identical body to a
     * different endpoint.
     */
    public static void getConsultMemberList(DisposableObserver<Response<ResponseBody>> observer, String searchName, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("searchName", searchName);
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getConsultMemberList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }


    /**
     * Same body as getConsultMemberList; only the service method differs.
     */
    public static void getConsultMemberGroupList(DisposableObserver<Response<ResponseBody>> observer, String searchName, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("searchName", searchName);
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getConsultMemberGroupList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    /**
     * clinicId is a Long here, so it serializes as a number, for example 7L gives "clinicId":7.
     * addUserTag takes clinicId as a String and sends "clinicId":"7" instead.
     */
    public static void getUserTags(DisposableObserver<Response<ResponseBody>> observer, Long clinicId) {
        JSONObject json = new JSONObject();
        json.put("clinicId", clinicId);
        Observable<Response<ResponseBody>> reqStore = ileyunDoctorHttpRequestService.getUserTags(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(reqStore, observer);
    }

    /**
     * The local names differ from the server keys: consultCur is sent as sort and consultState as
     * replyStatus.
     */
    public static void getConsultList(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, Integer consultCur, Integer
            consultState) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        json.put("sort", consultCur);
        json.put("replyStatus", consultState);
        Observable<Response<ResponseBody>> consultList = ileyunDoctorHttpRequestService.getConsultList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultList, observer);
    }

    /**
     * consultId is sent under the plain key id. memberId and unitId keep their names, and all
     * three travel as strings.
     */
    public static void getConsultDetail(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize, String
            memberId, String consultId, String unitId) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        json.put("memberId", memberId);
        json.put("id", consultId);
        json.put("unitId", unitId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getConsultDetail(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void getCycleList(DisposableObserver<Response<ResponseBody>> observer, String memberId) {
        JSONObject json = new JSONObject();
        // A single-key body holding the member id as a string.
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getCycleList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * memberId keeps its name, while userId is sent under the plain key id.
     */
    public static void getHealthArchives(DisposableObserver<Response<ResponseBody>> observer, String memberId, String userId) {
        JSONObject json = new JSONObject();
        json.put("memberId", memberId);
        json.put("id", userId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getHealthArchives(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * Sends userId and memberId. getPatientStatus builds the same two keys but takes memberId as
     * its first parameter, so swapping arguments between these two methods would swap the values.
     */
    public static void getBlackStatus(DisposableObserver<Response<ResponseBody>> observer, String userId, String memberId) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getBlackStatus(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * The parameter order is memberId then userId, the reverse of getBlackStatus, although the
     * keys written are the same.
     */
    public static void getPatientStatus(DisposableObserver<Response<ResponseBody>> observer, String memberId, String userId) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getPatientStatus(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * status is sent under black and uid under id. userId, memberId, bak and note keep their own
     * names.
     */
    public static void updateBlackStatus(DisposableObserver<Response<ResponseBody>> observer, String userId, String memberId, Boolean
            status, String bak, String uid, String note) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("memberId", memberId);
        json.put("black", status);
        json.put("bak", bak);
        json.put("id", uid);
        json.put("note", note);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.updateBlackStatus(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    //更新重新咨询状态
    public static void UpdateReconsultStatus(DisposableObserver<Response<ResponseBody>> observer, String id) {
        // The consult id is sent as a string under id. For example, "88" yields {"id":"88"}.
        JSONObject json = new JSONObject();
        json.put("id", id);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.UpdateReconsultStatus(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * Both ids are sent as strings, under id and replyId.
     */
    public static void withdrawReply(DisposableObserver<Response<ResponseBody>> observer, String id, String replyId) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("replyId", replyId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.withdrawReply(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * Sends content, filePath, bak and consultId under their own names. A null filePath is left
     * out of the body.
     */
    public static void replyConsult(DisposableObserver<Response<ResponseBody>> observer, String content, String filePath, String bak, String
            consultId) {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("filePath", filePath);
        json.put("bak", bak);
        json.put("consultId", consultId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.replyConsult(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * consultId is handed to the service method as a separate argument, not put in the body. The
     * JSON body carries only the reason.
     */
    public static void withdrawConsult(DisposableObserver<Response<ResponseBody>> observer, String consultId, String reason) {
        JSONObject json = new JSONObject();
        json.put("reason", reason);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.withdrawConsult(consultId, getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * All four values go to the service method directly, so no JSON body is built.
     */
    public static void loadPrevConsult(DisposableObserver<Response<ResponseBody>> observer, Long userId, Long memberId, Integer pageNum,
                                       Integer pageSize) {
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.loadPrevConsult(userId, memberId, pageNum, pageSize);
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void templateList(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.templateList();
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * The parameters run content, title, path, while the keys are written title first. Keys are
     * matched by name, so only the caller's argument order matters.
     */
    public static void addTemplate(DisposableObserver<Response<ResponseBody>> observer, String content, String title, String path) {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("content", content);
        json.put("path", path);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.addTemplate(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }


    /**
     * Sends the same three keys as addTemplate, plus the template's id.
     */
    public static void editTemplate(DisposableObserver<Response<ResponseBody>> observer, Long id, String content, String title, String path) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("content", content);
        json.put("path", path);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.editTemplate(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * A single-key body holding the template id as a number.
     */
    public static void removeTemplate(DisposableObserver<Response<ResponseBody>> observer, Long id) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.removeTemplate(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }


    /**
     * clinicId arrives as a String here and is sent as a JSON string, unlike getUserTags and
     * addUserMemberTag, which send it as a number.
     */
    public static void addUserTag(DisposableObserver<Response<ResponseBody>> observer, String tagName, String clinicId) {
        JSONObject json = new JSONObject();
        json.put("tagName", tagName);
        json.put("clinicId", clinicId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.addUserTag(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }


    /**
     * This method calls the service's editUserTag, singular, with the tag id and its new name.
     */
    public static void editUserTags(DisposableObserver<Response<ResponseBody>> observer, Long id, String tagName) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("tagName", tagName);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.editUserTag(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * tagId is sent under the plain key id.
     */
    public static void removeUserTag(DisposableObserver<Response<ResponseBody>> observer, Long tagId) {
        JSONObject json = new JSONObject();
        json.put("id", tagId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.removeUserTag(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * tagId is sent under id. memberId, tagName and clinicId keep their names, and the three ids
     * serialize as numbers.
     */
    public static void addUserMemberTag(DisposableObserver<Response<ResponseBody>> observer, Long memberId, Long tagId, String tagName, Long clinicId) {
        JSONObject json = new JSONObject();
        json.put("id", tagId);
        json.put("memberId", memberId);
        json.put("tagName", tagName);
        json.put("clinicId", clinicId);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.addUserMemberTag(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }


    public static void removeUserMemberTag(DisposableObserver<Response<ResponseBody>> observer, Long id) {
        JSONObject json = new JSONObject();
        // A single-key body holding the link's id as a number.
        json.put("id", id);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.removeUserMemberTag(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void searchMember(DisposableObserver<Response<ResponseBody>> observer, String searchWord) {
        JSONObject json = new JSONObject();
        // The key is the plural searchWords. searchGroupUser sends its text under the singular
        // searchWord.
        json.put("searchWords", searchWord);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.searchMember(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * Sends the same three device fields as uploadUmeng, but built as a JSONObject and sent to the
     * addUmengToken service method.
     */
    public static void addUmengToken(DisposableObserver<Response<ResponseBody>> observer, String deviceToken, String appPackage, String appType) {
        JSONObject json = new JSONObject();
        json.put("deviceToken", deviceToken);
        json.put("appPackage", appPackage);
        json.put("appType", appType);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.addUmengToken(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void bindMobile(DisposableObserver<Response<ResponseBody>> observer, String mobile, String smsCode, String openId, String type) {
        // mobile, smsCode, openId and type are copied under their own names.
        JSONObject json = new JSONObject();
        json.put("mobile", mobile);
        json.put("smsCode", smsCode);
        json.put("openId", openId);
        // appType is always sent as "Android" whatever the caller passes.
        json.put("appType", "Android");
        json.put("type", type);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.bindMobile(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void getColumnList(DisposableObserver<Response<ResponseBody>> observer, String type) {
        // The column type is handed to the service method as a plain argument.
        Observable<Response<ResponseBody>> recommendDoctor = ileyunDoctorHttpRequestService.getColumnList(type);
        ileyunDocRetrofit.toSubscribe(recommendDoctor, observer);
    }

    public static void getArticleList(DisposableObserver<Response<ResponseBody>> observer, int columnId, int pageNum, int pageSize) {
        Observable<Response<ResponseBody>> recommendDoctor = ileyunDoctorHttpRequestService.getArticleList(columnId);
        ileyunDocRetrofit.toSubscribe(recommendDoctor, observer);
    }

    /**
     * tag is sent under level, and areaCode is an Integer here, so it serializes as a number.
     * getProvinceCity and getRecommendDoctor send areaCode as a string.
     */
    public static void getHosList(DisposableObserver<Response<ResponseBody>> observer, String searchWords, Integer areaCode, String tag) {
        JSONObject json = new JSONObject();
        json.put("searchWords", searchWords);
        json.put("areaCode", areaCode);
        json.put("level", tag);
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getHosList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void getAllProvinces(DisposableObserver<Response<ResponseBody>> observer) {
        JSONObject json = new JSONObject();
        // The empty JSONObject serializes to {}, so this request has a JSON body with no fields.
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getAllProvinces(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    public static void getAllCity(DisposableObserver<Response<ResponseBody>> observer, Long provinceId) {
        JSONObject json = new JSONObject();
        // provinceId is passed to the service method directly.
        Observable<Response<ResponseBody>> consultDetail = ileyunDoctorHttpRequestService.getAllCity(provinceId);
        ileyunDocRetrofit.toSubscribe(consultDetail, observer);
    }

    /**
     * Sends pageNum and pageSize only. getMyMsg builds the identical body for a different
     * endpoint.
     */
    public static void getMsg(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        Observable<Response<ResponseBody>> requestLogin = ileyunDoctorHttpRequestService.getMsg(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(requestLogin, observer);
    }

    /**
     * Same paging body as getMsg; only the service method differs.
     */
    public static void getMyMsg(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        Observable<Response<ResponseBody>> requestLogin = ileyunDoctorHttpRequestService.getMyMsg(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(requestLogin, observer);
    }

    public static void getMsgUnread(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> requestLogin = ileyunDoctorHttpRequestService.getMsgUnread();
        ileyunDocRetrofit.toSubscribe(requestLogin, observer);
    }


    public static void questionTag(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.questionTag();
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    /**
     * ids is a fastjson JSONArray, which Gson writes as a JSON array nested under ids. For
     * example, consultId "5" with ids 1 and 2 yields {"consultId":"5","ids":[1,2]}.
     */
    public static void openQuestion(DisposableObserver<Response<ResponseBody>> observer, String consultId, JSONArray ids) {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("ids", ids);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.openQuestion(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    public static void openQuestionDetail(DisposableObserver<Response<ResponseBody>> observer, String consultId) {
        // consultId is handed to the service as is, with no JSON body.
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.openQuestionDetail(consultId);
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    public static void getVideoSignature(DisposableObserver<Response<ResponseBody>> observer, Long userId) {
        JSONObject json = new JSONObject();
        // A single-key body holding the user id as a number.
        json.put("userId", userId);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.getVideoSignature(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    /**
     * selfId is sent under userId. The two ids are Longs and serialize as numbers.
     */
    public static void getReceivePhone(DisposableObserver<Response<ResponseBody>> observer, String consultId, Long selfId, Long memberId) {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("userId", selfId);
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.getReceivePhone(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    /**
     * Writes the same keys as getReceivePhone, but selfId and memberId are Strings here, so they
     * appear quoted, for example "userId":"7" rather than "userId":7.
     */
    public static void videoUserInfo(DisposableObserver<Response<ResponseBody>> observer, String consultId, String selfId, String memberId) {
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("userId", selfId);
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.videoUserInfo(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    /**
     * selfId is sent under userId alongside memberId.
     */
    public static void getVideoStart(DisposableObserver<Response<ResponseBody>> observer, Long selfId, Long memberId) {
        JSONObject json = new JSONObject();
        json.put("userId", selfId);
        json.put("memberId", memberId);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.getVideoStart(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }


    /**
     * seconds is a primitive int, so watchTime is always present and never null. For example, 90
     * yields "watchTime":90 next to the two ids.
     */
    public static void getVideoEnd(DisposableObserver<Response<ResponseBody>> observer, Long selfId, Long memberId, int seconds) {
        JSONObject json = new JSONObject();
        json.put("userId", selfId);
        json.put("memberId", memberId);
        json.put("watchTime", seconds);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.getVideoEnd(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    public static void getSysZCode(DisposableObserver<Response<ResponseBody>> observer, String zCode) {
        JSONObject json = new JSONObject();
        // zCode is sent under the plain key code.
        json.put("code", zCode);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.getSysZCode(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    public static void putTopTemplate(DisposableObserver<Response<ResponseBody>> observer, Long templateId) {
        JSONObject json = new JSONObject();
        // templateId is sent under the plain key id.
        json.put("id", templateId);
        Observable<Response<ResponseBody>> topTemplate = ileyunDoctorHttpRequestService.putTopTemplate(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(topTemplate, observer);
    }

    public static void indexStatic(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.indexStatic();
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }


    public static void getOpenConsults(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.getOpenConsults();
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * received is sent as subjectsDate, beginTime as startTime and endTime as endTime. peopleNum
     * goes under the key recevieNum exactly as spelled, and all four stay strings.
     */
    public static void addConsultPb(DisposableObserver<Response<ResponseBody>> observer, String received, String beginTime, String endTime, String peopleNum) {
        JSONObject json = new JSONObject();
        json.put("subjectsDate", received);
        json.put("startTime", beginTime);
        json.put("endTime", endTime);
        json.put("recevieNum", peopleNum);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.addConsultPb(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * The caller builds the whole JSONObject, and it is serialized as is with no keys added or
     * renamed here.
     */
    public static void editConsultPb(DisposableObserver<Response<ResponseBody>> observer, JSONObject obj) {
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.editConsultPb(getRequestBody(obj));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    public static void delConsultPb(DisposableObserver<Response<ResponseBody>> observer, Long recId) {
        JSONObject json = new JSONObject();
        // recId is sent under scheduleId. removeReserve uses the same key.
        json.put("scheduleId", recId);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.delConsultPb(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * Both values come from the bean's getters and are serialized by Gson under delIdList and
     * cloudScheduleList. A null bean throws NullPointerException before any request is built.
     */
    public static void saveCloudPb(DisposableObserver<Response<ResponseBody>> observer, YCMZPaibanBean bean) {
        JSONObject json = new JSONObject();
        json.put("delIdList", bean.getDelIdList());
        json.put("cloudScheduleList", bean.getCloudScheduleList());
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.saveCloudPb(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    public static void getOpenReserve(DisposableObserver<Response<ResponseBody>> observer) {
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.getOpenReserve();
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * longTime is sent as subjectsDate, morningNum keeps its name, and nightNum is sent as
     * afternoonNum. All three stay strings.
     */
    public static void requestAddReserve(DisposableObserver<Response<ResponseBody>> observer, String longTime, String morningNum, String nightNum) {
        JSONObject json = new JSONObject();
        json.put("subjectsDate", longTime);
        json.put("morningNum", morningNum);
        json.put("afternoonNum", nightNum);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.requestAddReserve(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * Like editConsultPb, the caller-built JSONObject is sent unchanged through a different
     * service method.
     */
    public static void updateReserve(DisposableObserver<Response<ResponseBody>> observer, JSONObject obj) {
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.updateReserve(getRequestBody(obj));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    public static void removeReserve(DisposableObserver<Response<ResponseBody>> observer, Long recId) {
        JSONObject json = new JSONObject();
        // recId is sent under scheduleId, the same key delConsultPb uses.
        json.put("scheduleId", recId);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.removeReserve(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    //核销码记录
    public static void getHxList(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer size) {
        JSONObject json = new JSONObject();
        // The size argument is sent under pageSize.
        json.put("pageNum", pageNum);
        json.put("pageSize", size);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.getHxList(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    //核销
    public static void getHxCode(DisposableObserver<Response<ResponseBody>> observer, String code) {
        JSONObject json = new JSONObject();
        // The code string is sent under verificationCode.
        json.put("verificationCode", code);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.getHxCode(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    /**
     * Both ids are Longs and serialize as numbers under verificationId and consultId.
     */
    public static void getHxConfirm(DisposableObserver<Response<ResponseBody>> observer, Long verificationId, Long consultId) {
        JSONObject json = new JSONObject();
        json.put("verificationId", verificationId);
        json.put("consultId", consultId);
        Observable<Response<ResponseBody>> indexStatic = ileyunDoctorHttpRequestService.getHxConfirm(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(indexStatic, observer);
    }

    public static void getUserInfoByClick(DisposableObserver<Response<ResponseBody>> observer, String token) {
        JSONObject json = new JSONObject();
        json.put("token",token);
        // The token string is passed to the service method directly, so no JSON body is sent.
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.getUserInfoByClick(token);
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    /**
     * The search text is sent under the singular key searchWord, together with paging.
     */
    public static void searchGroupUser(DisposableObserver<Response<ResponseBody>> observer, String searchWord, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("searchWord",searchWord);
        json.put("pageNum",pageNum);
        json.put("pageSize",pageSize);
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.searchGroupUser(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    /**
     * Sends paging only. myInGroup builds the same body for another endpoint.
     */
    public static void myGroupee(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("pageNum",pageNum);
        json.put("pageSize",pageSize);
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.myGroupee(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    /**
     * Same paging body as myGroupee; only the service method differs.
     */
    public static void myInGroup(DisposableObserver<Response<ResponseBody>> observer, Integer pageNum, Integer pageSize) {
        JSONObject json = new JSONObject();
        json.put("pageNum",pageNum);
        json.put("pageSize",pageSize);
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.myInGroup(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    /**
     * The Long array becomes a bare top-level JSON array with no wrapping object. For example,
     * {3L, 9L} yields [3,9], and a null array is written by Gson as the literal null.
     */
    public static void addUserGroup(DisposableObserver<Response<ResponseBody>> observer, Long[] ids) {
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.addUserGroup(getRequestBody(ids));
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    public static void delUserGroup(DisposableObserver<Response<ResponseBody>> observer, Long id) {
        // The id goes to the service method directly, with no body.
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.delUserGroup(id);
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }

    /**
     * price is a String, so it is sent quoted, while id and isOpen are sent as numbers. A null
     * value is left out of the body.
     */
    public static void updateClinicSchedule(DisposableObserver<Response<ResponseBody>> observer, Long id, String price, Integer isOpen) {
        JSONObject json = new JSONObject();
        json.put("id",id);
        json.put("price",price);
        json.put("isOpen",isOpen);
        Observable<Response<ResponseBody>> userInfoByClick = ileyunDoctorHttpRequestService.updateClinicSchedule(getRequestBody(json));
        ileyunDocRetrofit.toSubscribe(userInfoByClick, observer);
    }
}

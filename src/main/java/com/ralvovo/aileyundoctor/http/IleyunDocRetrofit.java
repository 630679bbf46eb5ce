/*
 * Provides one shared API client and, in getRequest, adds the app's standard headers to the
 * request being built: JSON content type, a device User-Agent, the cookie list serialised as JSON,
 * and the current account's unit id and token.
 */
package com.ralvovo.aileyundoctor.http;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.ralvovo.aileyundoctor.IleyunDocApplication;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.ileyunlibrary.http.BaseApiRetrofit;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Request;

public class IleyunDocRetrofit extends BaseApiRetrofit {

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final BaseApiRetrofit INSTANCE = new IleyunDocRetrofit();
    }

    public static BaseApiRetrofit getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Request getRequest(Request.Builder builder, List<Cookie> cookieList) {
        // The User-Agent is five values joined by commas with no spaces, in the order package
        // name, version name, OS version, model, brand.
        String appName = AppUtils.getAppPackageName();
        String appVersionName = AppUtils.getAppVersionName();
        String appOSVerson = IleyunDocApplication.getInstance().getSystemVersion();
        String appOSModle = IleyunDocApplication.getInstance().getSystemModel();
        String appBrand = IleyunDocApplication.getInstance().getDeviceBrand();
        // Headers are added, not set, so any already on the builder remain beside them. A missing
        // unit id is sent as "0" and a missing token as an empty string, so both headers are
        // always present.
        return builder.addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("User-Agent", appName + "," + appVersionName + "," + appOSVerson + ","
                + appOSModle + "," + appBrand)
                .addHeader("Cookie", JSON.toJSONString(cookieList))
                .addHeader("unitId",AccountHelper.getUnitId() == null ? "0" : AccountHelper.getUnitId().toString())
                .addHeader("token",AccountHelper.getToken()==null? "":AccountHelper.getToken().toString())
                .addHeader("facilityType","APP")
                .build();
    }
}

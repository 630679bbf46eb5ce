/*
 * Builds the OkHttp client and Retrofit instance that the app's HTTP calls go through. The
 * constructor prepares a shared OkHttp builder with timeouts, TLS settings and a chain of
 * interceptors. setOkHttpInfo must be called afterwards: it adds the disk cache and the persistent
 * cookie jar, builds the client, and creates Retrofit with fastjson conversion and RxJava2 call
 * adapters. Each request first passes the header interceptor, which copies stored cookies into
 * Cookie headers and lets the subclass's getRequest finish the request, then the cache,
 * header_extend and logging stages. toSubscribe runs a returned Observable on the io scheduler and
 * delivers its results on the Android main thread.
 */
package com.ralvovo.ileyunlibrary.http;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.http.persistentcookiejar.ClearableCookieJar;
import com.ralvovo.ileyunlibrary.http.persistentcookiejar.PersistentCookieJar;
import com.ralvovo.ileyunlibrary.http.persistentcookiejar.cache.SetCookieCache;
import com.ralvovo.ileyunlibrary.http.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;


import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * OkHttp3 配置和封装
 */
public abstract class BaseApiRetrofit
{

    /**
     * The constructor reads all three timeouts as seconds, so connect, read and write each allow
     * 30 s.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;
    // 默认读取超时
    private static final int DEFAULT_READ_TIMEOUT = 30;

    private String appVersionName, packageName, systemModel;
    private Integer systemVersion;
    private Long unitId;
    private String deviceBrand, token;


    // 默认写入超时
    private static final int DEFAULT_WRITE_TIMEOUT = 30;

    /**
     * Assigned only in setOkHttpInfo, together with mClient, so every request made through mClient
     * finds a non-null jar when the header interceptor calls getCookieJar().
     */
    private ClearableCookieJar cookieJar;
    private static BaseApiRetrofit INSTANCE;
    // Observable 重试次数
    private int RETRY_COUNT = 0;

    private Retrofit retrofit;
    /**
     * Shared by the constructor and setOkHttpInfo: the interceptors and timeouts set here are
     * still on the builder when setOkHttpInfo adds the cache and cookie jar and builds from it.
     */
    private OkHttpClient.Builder okHttpBuilder;
    private OkHttpClient mClient = null;

    /**
     * If any setup step throws, the message is only logged, so a later setOkHttpInfo call builds
     * from whatever was configured up to that point.
     */
    public BaseApiRetrofit()
    {
        try
        {
            HttpLoggingInterceptor httpLoggingInterceptor;
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing; the request and response lines in the
            // log come from LoggingInterceptor.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the order they are added, so the Cookie headers and
            // the getRequest changes are already in place when the cache, header_extend and
            // logging stages see the request.
            okHttpBuilder
                    .addInterceptor(REWRITE_HEADER_CONTROL_INTERCEPTOR)
                    .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .addInterceptor(new MoreBaseUrlInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(httpLoggingInterceptor);
            // On API 21 and above the trust manager is passed explicitly; older levels use the
            // single-argument overload, which leaves OkHttp to work out the trust manager itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                okHttpBuilder.sslSocketFactory(HttpsTrustManager.createSSLSocketFactory(), new HttpsTrustManager());
            }
            else
            {
                okHttpBuilder.sslSocketFactory(HttpsTrustManager.createSSLSocketFactory());
            }
            okHttpBuilder
                    .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);

        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Must run before any request is made. It attaches a cache in the "response" folder under the
     * context's cache directory and a cookie jar that keeps cookies in memory and in
     * SharedPreferences, then builds the client and Retrofit. The Retrofit is also kept for
     * getRetrofit. A second call builds a new client and replaces cookieJar, mClient and retrofit.
     */
    public Retrofit setOkHttpInfo(Context context, String baseUrl)
    {
        //设置缓存文件路径
        File cacheFile = new File(context.getCacheDir(), "response");
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); // 10M  的缓存大小

        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        okHttpBuilder.cache(cache);
        okHttpBuilder.cookieJar(cookieJar);
        // The cache and cookie jar are part of the client only because they are set on the builder
        // before this build.
        mClient = okHttpBuilder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                //增加返回值为oBject类型的支持
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Null until setOkHttpInfo has run.
     */
    public OkHttpClient getClient()
    {
        return mClient;
    }

    public ClearableCookieJar getCookieJar()
    {
        return cookieJar;
    }

    public Retrofit getRetrofit()
    {
        return retrofit;
    }

    /**
     * 设置订阅 和Http请求的调度线程
     *
     * @param observable
     * @param observer
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> observer)
    {
        // retry(0) resubscribes zero times, so the first error goes straight to observer.onError.
        // The call runs on an io thread, and the observer's callbacks arrive on the main thread,
        // where they may touch views and dialogs.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(RETRY_COUNT)
                .subscribe(observer);
    }

    //这是缓存拦截器
    Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor()
    {
        // When offline, the request gets a Cache-Control that accepts stored responses. In both
        // cases the Cache-Control header of the returned response is rewritten.
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            // 有网络时 设置缓存超时时间0个小时 ,意思就是不读取缓存数据,只对get有用,post没有缓冲
            int onlineCacheTime = 0;
            //离线时缓存保存4周,单位:秒
            int offlineCacheTime = 60 * 60 * 24 * 28;
            // maxAge 0 makes any stored response count as stale at once, and maxStale of 365 days
            // still accepts it if it went stale within that time. This CacheControl is only
            // applied when the device is offline.
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // 有网络时 设置缓存超时时间0个小时 ,意思就是不读取缓存数据,只对get有用,post没有缓冲
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            //无网络时，允许使用365天内的过期缓存
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();


            //指示(请求)响应缓存不应用于对付后续请求即使它可能返回一个缓存失去了。如果请求没有包含“Cache-Control”首部，会提供“Pragma: no-cache”以相互兼容
            Request request = chain.request();
            if (!NetworkUtils.isConnected())
            {
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after proceed, so a change during the call decides
            // which of the two header sets the caller sees.
            if (NetworkUtils.isConnected())
            {
                // Because this runs as an application interceptor, the rewritten header reaches
                // the caller, while OkHttp's cache stores the response with the server's own
                // headers.
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ," + "max-age=" + onlineCacheTime)
                        .build();
            }
            else
            {
                // offlineCacheTime is 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days.
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "poublic, only-if-cached, max-stale=" + offlineCacheTime)
                        .build();
            }
            return response;
        }
    };


    Interceptor REWRITE_HEADER_CONTROL_INTERCEPTOR = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request.Builder builder = chain.request().newBuilder();
            // Uses the jar assigned in setOkHttpInfo, and each stored cookie that matches this URL
            // is added as its own Cookie header.
            List<Cookie> cookies = getCookieJar().loadForRequest(chain.request().url());
            if (cookies != null)
            {
                for (Cookie cookie : cookies)
                {
                    builder.addHeader("Cookie", cookie.toString());
                }
            }
            // getRequest receives the builder with the Cookie headers already added, plus the same
            // cookie list, and whatever Request it returns is what the rest of the chain sees.
            Request request = getRequest(builder, cookies);
            return chain.proceed(request);
        }
    };

    /**
     * Called for every request by the header interceptor. Its result goes straight to
     * chain.proceed, so it must return a complete Request.
     */
    public abstract Request getRequest(Request.Builder builder, List<Cookie> cookies);


    /**
     * Handles the marker header header_extend. When the marker is present, it is removed; if its
     * first value is "open_id", an openId header is filled from QYSharedPreference, or with an
     * empty string if nothing is stored. Any other marker value just drops the header, and
     * requests without the marker pass through unchanged.
     */
    public class MoreBaseUrlInterceptor implements Interceptor
    {

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            //获取request
            Request request = chain.request();
            //从request中获取原有的HttpUrl实例oldHttpUrl
            HttpUrl oldHttpUrl = request.url();
            //获取request的创建者builder
            Request.Builder builder = request.newBuilder();
            //从request中获取headers，通过给定的键header_extend

            List<String> headerValues = request.headers("header_extend");

            //若有配置头header_extend
            if (headerValues != null && headerValues.size() > 0)
            {
                //需要对request进行处理，所以先移除http头的header_extend
                builder.removeHeader("header_extend");
                // If the marker was added more than once, only its first value is checked, though
                // removeHeader has already dropped every copy.
                String headerValue = headerValues.get(0);

                if ("open_id".equals(headerValue))
                {
                    String openId = QYSharedPreference.getInstance().getString("openId", "");

                    // The URL is set back to the old URL's own string, so the address stays the
                    // same and only the header is added.
                    builder.url(oldHttpUrl.url().toString())
                            .addHeader("openId", openId);//把本地保存的openId放入请求头
                }
                //使用builder创建新的Request
                request = builder.build();
            }
            else
            {
                return chain.proceed(request);
            }

            return chain.proceed(request);
        }
    }

    /**
     * Logs each request's URL and headers before it proceeds, then the response URL, body text,
     * headers and elapsed time. The time is the nanoTime difference divided by 1e6: for example,
     * 2,500,000 ns prints as 2.5ms.
     */
    private class LoggingInterceptor implements Interceptor
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();

            Request.Builder requestBuilder = request.newBuilder();

            long t1 = System.nanoTime();
            Logger.d(String.format("发送请求 %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // 读取服务器返回的结果
            ResponseBody responseBody = response.peekBody(1024 * 1024);

            String jsonValue = responseBody.string();
            // 打印结果
            Logger.d(String.format("接收响应: [%s] %n返回json:【%s】 %.1fms%n%s",
                    response.request().url(),
                    jsonValue,
                    (t2 - t1) / 1e6d,
                    response.headers()));
            return response;
        }
    }


}

/*
 * Drives HttpResponseHandler with hand-built Retrofit responses and exceptions, then checks the
 * exact listener callbacks that follow. The listener records each callback as text in calls, so
 * every assertion fixes both which callbacks fired and their order. None of the expected lists
 * holds "complete", so these tests also require that onNext and onError never call onComplete on
 * these paths. The expired-login case also listens for a local broadcast, which arrives only after
 * the main looper is run.
 */
package com.ralvovo.ileyunlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** How the library judges a server reply: the envelope's code, the HTTP status and transport errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseHandlerTest {
    /**
     * JUnit builds a fresh test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    private final OnHTTPResponseListener listener = new OnHTTPResponseListener() {
        @Override
        public void onSucess(Integer code, Headers headers, String data, HttpUrl url) {
            // Success entries hold only the code and data, e.g. "success 200 {"id":7}", which
            // shows that data is the JSON text of the envelope's data member, not the whole body.
            calls.add("success " + code + " " + data);
        }

        @Override
        public void onFault(String errMsg) {
            calls.add("fault " + errMsg);
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }
    };
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps json in an HTTP 200 reply, so only the envelope's code can make tests that use it
     * fail; okhttp's Response.Builder needs a request, protocol, code and message before build().
     */
    private static Response<ResponseBody> reply(String json) {
        okhttp3.Response raw = new okhttp3.Response.Builder().code(200).message("OK").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://doctor-api.example/hc-doctor/api/x").build())
                .header("Content-Type", "application/json;charset=utf-8").build();
        return Response.success(ResponseBody.create(MediaType.parse("application/json"), json), raw);
    }

    @Test
    public void successGivesTheDataAndOtherCodesTheServersMessage() {
        HttpResponseHandler handler = new HttpResponseHandler(listener, context, false);
        handler.onNext(reply("{\"code\":200,\"message\":\"ok\",\"data\":{\"id\":7}}"));
        // An envelope code of 500 inside an HTTP 200 reply must still reach onFault, carrying the
        // server's message text unchanged.
        handler.onNext(reply("{\"code\":500,\"message\":\"验证码错误\"}"));
        assertEquals(List.of("success 200 {\"id\":7}", "fault 验证码错误"), calls);
    }

    @Test
    public void expiredLoginBroadcastsLogOutAndGivesNoResult() {
        List<String> received = new ArrayList<>();
        // Registered before the reply is handled, so the log-out broadcast has a receiver when it
        // is sent.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("com.qiaoyun.aileyun.log_out"));

        new HttpResponseHandler(listener, context, false).onNext(reply("{\"code\":401,\"message\":\"登录已过期\"}"));
        // LocalBroadcastManager delivers through a main-thread handler, so received stays empty
        // until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("com.qiaoyun.aileyun.log_out"), received);
        // An expired login gives neither success, fault nor complete, only the broadcast.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void httpAndTransportErrorsReachOnFault() {
        HttpResponseHandler handler = new HttpResponseHandler(listener, context, false);
        // An HTTP error status yields a fault whose text carries the status code 500; a timeout
        // and an unknown host then each map to their own message.
        handler.onNext(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        handler.onError(new SocketTimeoutException());
        handler.onError(new UnknownHostException());
        assertEquals(List.of("fault 服务出错，代码：500", "fault 网络连接超时", "fault 网络异常，请检查您的网络状态"), calls);
    }
}

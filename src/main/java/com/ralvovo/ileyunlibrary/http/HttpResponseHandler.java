/*
 * Observes a stream of Retrofit Response<ResponseBody> items and turns them into calls on
 * OnHTTPResponseListener. onStart can show a progress dialog. onNext picks a path from the HTTP
 * status, the Content-Type and a result code inside the body. onError maps exception types to
 * messages for the user. onComplete and onError both close the dialog, but only onComplete tells
 * the listener it has finished. The dialog work needs the main thread, which toSubscribe provides.
 */
package com.ralvovo.ileyunlibrary.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ralvovo.ileyunlibrary.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.Log;
import com.ralvovo.ileyunlibrary.widget.DialogHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

/**
 * Retrofit + RxJava 响应订阅类
 */
public class HttpResponseHandler extends DisposableObserver<Response<ResponseBody>>
{
    private OnHTTPResponseListener mOnHTTPResponseListener;
    private ProgressDialog mDialog;
    /**
     * Set only by the two constructors that take a Context; with the other constructors it stays
     * null, and showProgress keeps its default of true.
     */
    private Context context;
    private boolean showProgress = true;
    /**
     * Overwritten on each parsed response with the URL of the raw response's request, which is the
     * request after redirects and interceptor changes.
     */
    private HttpUrl url;

    public HttpResponseHandler(OnHTTPResponseListener mOnHTTPResponseListener, Context context)
    {
        this.mOnHTTPResponseListener = mOnHTTPResponseListener;
        this.context = context;
    }

    public HttpResponseHandler(OnHTTPResponseListener mOnHTTPResponseListener, Context context, boolean showProgress)
    {
        this.mOnHTTPResponseListener = mOnHTTPResponseListener;
        this.context = context;
        this.showProgress = showProgress;
    }

    public HttpResponseHandler(OnHTTPResponseListener mOnHTTPResponseListener, Observable observable)
    {
        this.mOnHTTPResponseListener = mOnHTTPResponseListener;
    }

    public HttpResponseHandler(OnHTTPResponseListener mOnHTTPResponseListener, boolean showProgress)
    {
        this.mOnHTTPResponseListener = mOnHTTPResponseListener;
    }

    /**
     * Reuses one dialog per handler and creates it only when none is held. If reading the message
     * string or showing the dialog throws, for instance with a null context, the error is only
     * logged and mDialog is returned as it stands, which is null on a first call.
     */
    protected ProgressDialog showFocusWaitDialog()
    {
        try
        {
            String message = context.getResources().getString(R.string.progress_submit);
            if (null == mDialog)
            {
                mDialog = DialogHelper.getProgressDialog(context, message, false);
            }
            mDialog.show();
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
        return mDialog;
    }

    /**
     * The field is cleared before cancel is called, so a second call, or the later check in
     * onError, finds null and does nothing.
     */
    protected void hideWaitDialog()
    {
        if (mDialog != null)
        {
            ProgressDialog dialog = mDialog;
            mDialog = null;
            try
            {
                dialog.cancel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onStart()
    {
        if (showProgress)
        {
            showFocusWaitDialog();
        }
    }

    @Override
    public void onComplete()
    {
        if (showProgress)
        {
            hideWaitDialog();
        }
        // The listener is told only after the dialog has been closed. RxJava never calls
        // onComplete after onError, so a failed request ends without this callback.
        mOnHTTPResponseListener.onComplete();
    }

    @Override
    public void onError(Throwable e)
    {
        if (showProgress)
        {
            hideWaitDialog();
        }
        try
        {
            // Exception types are tested in this order, and each yields exactly one onFault call.
            // Timeouts and refused connections share the same text.
            if (e instanceof SocketTimeoutException)
            {//请求超时
                mOnHTTPResponseListener.onFault("网络连接超时");
            }
            else if (e instanceof ConnectException)
            {//连接失败
                mOnHTTPResponseListener.onFault("网络连接超时");
            }
            else if (e instanceof SSLHandshakeException)
            {//安全证书异常
                mOnHTTPResponseListener.onFault("安全证书异常");
            }
            else if (e instanceof HttpException)
            {//HTTP错误码
                // 504 and 404 get their own messages; any other status gets the generic failure
                // text.
                int code = ((HttpException) e).code();
                if (code == 504)
                {
                    mOnHTTPResponseListener.onFault("网络异常，请检查您的网络状态");
                }
                else if (code == 404)
                {
                    mOnHTTPResponseListener.onFault("请求的地址不存在");
                }
                else
                {
                    mOnHTTPResponseListener.onFault("请求失败");
                }
            }
            else if (e instanceof UnknownHostException)
            {//域名解析失败
                mOnHTTPResponseListener.onFault("网络异常，请检查您的网络状态");
            }
            else
            {
                // Falls back to the raw message, which gives "error:null" when the exception has
                // none.
                mOnHTTPResponseListener.onFault("error:" + e.getMessage());
            }
        }
        catch (Exception e1)
        {
            // An exception thrown by the listener's own onFault is printed and swallowed here; the
            // finally block still runs.
            e1.printStackTrace();
        }
        finally
        {
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
            // When showProgress is true, hideWaitDialog has already cleared mDialog, so this block
            // only dismisses a dialog that is held and showing while showProgress is false.
            if (mDialog == null || !mDialog.isShowing())
            {
                Logger.w("httpRequest", "dismissProgressDialog  progressDialog == null || progressDialog.isShowing() == false >> return;");
                return;
            }
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onNext(Response<ResponseBody> response)
    {
        try
        {
            if (null != response)
            {
                int statusCode = response.code();
                // Any status other than exactly 200, including 201 or 204, ends here, and the
                // listener gets a message ending in the number, such as 500.
                if (statusCode != 200)
                {
                    mOnHTTPResponseListener.onFault("服务出错，代码：" + statusCode);
                    return;
                }
                // If the response has no Content-Type header, get returns null and this call
                // throws; the catch at the end reports that through onFault.
                if (response.headers().get("Content-Type").contains("json"))
                {
                    //请求成功
                    Headers headers = response.headers();
                    url = response.raw().request().url();
                    if (response.body() != null)
                    {
                        // string() reads and closes the body, so it can be consumed only once.
                        // OrderedField keeps the JSON keys in the order they were received.
                        JSONObject jsonResult = JSONObject.parseObject(response.body().string(), Feature.OrderedField);
                        // If "code" is absent, the comparisons below unbox null and throw, and the
                        // catch reports that error.
                        Integer code = jsonResult.getInteger("code");
                        String msg = "";
                        String data = "";
                        //后端规定 成功是200
                        if (code == 200)
                        {
                            // When "data" is an object or array, toString gives its JSON text,
                            // while a string value is passed as it is. The listener sees "" when
                            // the field is missing or null.
                            data = jsonResult.get("data") != null ? jsonResult.get("data").toString() : "";
                            mOnHTTPResponseListener.onSucess(code, headers, data, url);
                        }
                        else if (code == 401)
                        {
                            //发送退出登录广播
                            Intent intent = new Intent();
                            // For body code 401, a logout broadcast goes through the local
                            // broadcast manager and an EventBus event with code 999 is posted. The
                            // listener gets neither onSucess nor onFault.
                            intent.setAction("com.qiaoyun.aileyun.log_out");
                            BaseActivity.getLocalBroadcastManager(context).sendBroadcast(intent);
                            EventBus.getDefault().post(new BusMessageEvent(999, "退出", null));
                        }
                        else if (code == 201)
                        {
                            data = jsonResult.get("data") != null ? jsonResult.get("data").toString() : "";
                            mOnHTTPResponseListener.onSucess(code, headers, data, url);
                        }
                        else if (code == 402 || code == 403 || code == 405)
                        {
                            // Codes 201, 402, 403, 405 and 1006 reach onSucess exactly like 200,
                            // so the listener must tell them apart by code.
                            data = jsonResult.get("data") != null ? jsonResult.get("data").toString() : "";
                            mOnHTTPResponseListener.onSucess(code, headers, data, url);
                        }
                        else if (code == 1006)
                        {
                            data = jsonResult.get("data") != null ? jsonResult.get("data").toString() : "";
                            mOnHTTPResponseListener.onSucess(code, headers, data, url);
                        }
                        else
                        {
                            // Every other body code is reported with the body's "message" field,
                            // which is null if that field is absent.
                            msg = jsonResult.getString("message");
                            mOnHTTPResponseListener.onFault(msg);
                        }

                    }
                }
                else
                {
                    // The match must be exact, and a package archive response calls nothing on the
                    // listener.
                    if (response.headers().get("Content-Type").equals("application/vnd.android.package-archive"))
                    {
                        // 安装包响应不在这里处理
                    }
                    else if (response.headers().get("Content-Type").contains("text/html"))
                    {
                        // text/html 响应取 infoCode 作为结果码
                        JSONObject jsonResult = JSONObject.parseObject(response.body().string());
                        // Here the result code comes from "infoCode" and is passed to onSucess
                        // whatever its value, including null.
                        Integer infoCode = jsonResult.getInteger("infoCode");
                        String data = "";
                        Headers headers = response.headers();
                        url = response.raw().request().url();
                        data = jsonResult.get("data") != null ? jsonResult.get("data").toString() : "";
                        mOnHTTPResponseListener.onSucess(infoCode, headers, data, url);
                    }
                    else if (response.headers().get("Content-Type").contains("text/plain"))
                    {
                        Headers headers = response.headers();
                        url = response.raw().request().url();
                        if (statusCode != 200)
                        {
                            mOnHTTPResponseListener.onFault("服务出错，代码：" + statusCode);
                            return;
                        }
                        else
                        {
                            JSONObject jsonResult = JSONObject.parseObject(response.body().string());
                            // Any errcode that is present counts as failure, even 0: a body of
                            // {"errcode":0,"errmsg":"ok"} goes to onFault. Without errcode, the
                            // listener gets status 200 and the body serialized back to JSON.
                            Integer errorCode = jsonResult.getInteger("errcode");
                            String errorMsg = jsonResult.getString("errmsg");
                            if (errorCode != null)
                            {
                                mOnHTTPResponseListener.onFault("服务出错，代码：" + errorCode + " --- " + errorMsg);
                                return;
                            }
                            else
                            {
                                url = response.raw().request().url();
                                mOnHTTPResponseListener.onSucess(statusCode, headers, jsonResult.toJSONString(), url);
                            }
                        }

                    }
                }
            }
            else
            {
                // A null item from the stream is reported as having no response data.
                mOnHTTPResponseListener.onFault("没有响应数据");
            }
        }
        catch (Exception ex)
        {
            // Covers parsing errors and missing fields. The listener gets the exception's message,
            // which may be null.
            Logger.e(this.getClass().getSimpleName(), ex.getMessage());
            mOnHTTPResponseListener.onFault(ex.getMessage());
        }
    }


}

/*
 * Callbacks that receive HttpResponseHandler's parsed results, its failure messages and its
 * completion.
 */
package com.ralvovo.ileyunlibrary.http;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public interface OnHTTPResponseListener
{
    public void onSucess(Integer code, Headers headers, String data, HttpUrl url);

    public void onFault(String errMsg);

    void onComplete();
}

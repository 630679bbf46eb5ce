/*
 * Provides two static network helpers. getUrl fetches a URL through HttpApi and opens it in
 * WebCommonActivity. uploadPic wraps a local file as a multipart part for an upload request.
 */
package com.ralvovo.aileyundoctor.util;

import android.content.Context;

import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WebUiHelp {


    public static void getUrl(final Context context, String param) {
        HttpApi.getInstance(context);
        // The success body itself is the URL. The page opens with an empty name and with share and
        // collect hidden; fault and completion do nothing.
        HttpApi.getUrlInfo(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer what, Headers headers, String url, HttpUrl httpUrl) {
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("name", "");
                map.put("isShowShare", false);
                map.put("isShowCollect", false);
                WebCommonActivity.show(context, map);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }, context, false), param);

    }

    /**
     * name is parsed as the part's media type, not used as a file name. The part is a form field
     * called "file" that carries the file's own name. Returns null for a null, missing or empty
     * file.
     */
    public static MultipartBody.Part uploadPic(File file,String name) {
        MultipartBody.Part body = null;
        if (file != null && file.exists() && file.length() != 0) {

            List<File> list = new ArrayList<File>();
            List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();

            list.add(file);
            for (int i = 0; i < list.size(); i++) {
                // MediaType.parse returns null for a malformed type string, and the body is then
                // sent without a content type.
                RequestBody requestFile = RequestBody.create(MediaType.parse(name), list.get(i));
                body = MultipartBody.Part.createFormData("file", list.get(i).getName(), requestFile);
                parts.add(body);
            }
        }
        return body;
    }


}

/*
 * Shows a settings screen for consultation services, where each label reads "管理" when the server
 * reports that service open and "马上开通" otherwise. Each onResume sends the reservation status
 * request at once and posts the consultation status request 300 ms later on the handler. The
 * second response also fills the PbDetailBean and Cloud fields. onClick then reads cloud to choose
 * between the native remote-clinic settings and a web page. The screen title is the name extra
 * passed to show.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.Cloud;
import com.ralvovo.aileyundoctor.bean.PbDetailBean;
import com.ralvovo.aileyundoctor.bean.PbEntity;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.web.WebCommonActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class ServiceSettingActivity extends BackActivity implements View.OnClickListener {

    /**
     * The caller's title travels in the "name" extra, which initBundle reads back under the same
     * key.
     */
    public static void show(Context context, String name) {
        Intent intent = new Intent(context, ServiceSettingActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @BindView(R.id.go_tw)
    TextView goTw;
    @BindView(R.id.go_sp)
    TextView goSp;
    @BindView(R.id.go_yy)
    TextView goYy;
    @BindView(R.id.go_ycmz)
    TextView goCloud;


    private String name;
    private PbDetailBean ltzx;
    private PbDetailBean spzx;
    private PbDetailBean jzyy;
    private Cloud cloud;
    /**
     * The handler is created with the activity on the main thread, so the delayed runnable runs on
     * the UI thread and can set the labels directly.
     */
    private final Handler handler = new Handler();


    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getString returns null when the extra is missing, and that null then becomes the title
        // through getTitleRes.
        name = bundle.getString("name");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The returned instance is not used; only the call itself runs before the static request.
        HttpApi.getInstance(this);
        HttpApi.getOpenReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer requestIndex, Headers headers, String response, HttpUrl requestUrl) {
                PbDetailBean bean = JSONObject.parseObject(response, PbDetailBean.class);
                if (bean != null) {
                    // Only an open value of exactly 1 counts as open. A value of 0, any other
                    // number, or a null bean all show "马上开通".
                    if (bean.getOpen() == 1) {
                        goYy.setText("管理");
                    } else {
                        goYy.setText("马上开通");
                    }
                } else {
                    goYy.setText("马上开通");
                }
            }

            @Override
            public void onFault(String fault) {
                // A failure of this request is reported to the user as a short toast of the
                // fault text.
                ToastUtils.showShort(fault);
            }

            @Override
            public void onComplete() {

            }
        }, this, true));


        // The 300 ms delay makes this second request go out after the reservation request has been
        // sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpApi.getInstance(ServiceSettingActivity.this);
                HttpApi.getOpenConsults(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer requestIndex, Headers headers, String response, HttpUrl requestUrl) {
                        PbEntity entity = JSONObject.parseObject(response, PbEntity.class);
                        // A null entity leaves all three labels and the stored fields as they
                        // were, whether from the layout or from an earlier resume.
                        if (entity != null) {
                            ltzx = entity.getLtzx();
                            spzx = entity.getSpzx();
                            jzyy = entity.getJzyy();
                            cloud = entity.getCloud();
                            // Example: ltzx with isOpen 1, spzx null, and cloud with a null
                            // consultUser give goTw "管理", goSp "马上开通" and goCloud "马上开通".
                            if (ltzx != null) {
                                if (ltzx.getIsOpen() == 1) {
                                    goTw.setText("管理");
                                } else {
                                    goTw.setText("马上开通");
                                }
                            } else {
                                goTw.setText("马上开通");
                            }
                            if (spzx != null) {
                                if (spzx.getIsOpen() == 1) {
                                    goSp.setText("管理");
                                } else {
                                    goSp.setText("马上开通");
                                }
                            } else {
                                goSp.setText("马上开通");
                            }
                            if (cloud != null) {
                                // Cloud status is read one level deeper, from consultUser.open.
                                // Both cloud and its consultUser must be non-null for "管理" to
                                // show.
                                if (cloud.getConsultUser() != null) {
                                    if (cloud.getConsultUser().getOpen() == 1) {
                                        goCloud.setText("管理");
                                    } else {
                                        goCloud.setText("马上开通");
                                    }
                                } else {
                                    goCloud.setText("马上开通");
                                }
                            } else {
                                goCloud.setText("马上开通");
                            }
                        }
                    }

                    @Override
                    public void onFault(String fault) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }, ServiceSettingActivity.this,true));
            }
        }, 300);


    }

    /** The delayed request is dropped when the screen leaves; onResume posts it again. */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The back icon is listed together with the service labels, so a single switch handles both
     * finishing and navigation.
     */
    @OnClick({R.id.go_sp, R.id.go_tw, R.id.go_yy,R.id.go_ycmz, R.id.left_iv_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.go_sp:
                // All three service labels open the same ConsultSettingActivity; only the title
                // string passed differs.
                ConsultSettingActivity.show(this,"视频咨询设置");
                break;
            case R.id.go_tw:
                ConsultSettingActivity.show(this,"图文咨询设置");
                break;
            case R.id.go_yy:
                ConsultSettingActivity.show(this,"精准预约设置");
                break;
            case R.id.go_ycmz:
                // With the Cloud loaded above, the native remote-clinic settings open with it (the
                // only source of their data); without it, the web page.
                if (cloud != null) {
                    ConsultSettingActivity.show(this, "远程门诊设置", cloud);
                    break;
                }
                Map<String,Object> param=new HashMap<>();
                // The web fallback receives the page URL, the title, and false for both the share
                // and collect flags.
                param.put("url","https://clinic.example/doctor/#/outpatientSetting");
                param.put("name","远程门诊设置");
                param.put("isShowShare",false);
                param.put("isShowCollect",false);
                WebCommonActivity.show(this,param);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.service_setting_activity;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }
}

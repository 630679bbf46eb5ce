/*
 * Shows a list of hospitals fetched from the server and lets the user narrow it to one city. After
 * the base activity reads the bundle, initData sets the area code and calls requestHosList. The
 * success handler of requestHosList refills the list that the section adapter built in initWidget
 * also holds. Tapping the tv_all label opens a ProvinceCityPopupView under the title bar. The city
 * it reports through updateCity changes the label, replaces areaCode and starts a new request,
 * while the title comes from the "name" extra.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.bean.HospitalBean;
import com.ralvovo.ileyunlibrary.bean.HospitalSectionEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * Acts as the click listener for the back icon and the label, as the adapter's item listener, and
 * as the popup's city callback.
 */
public class HospitalListActivity extends BackActivity implements View.OnClickListener , BaseQuickAdapter.OnItemClickListener, ProvinceCityPopupView.UpdateCityCodeCallback {
    private String searchWords;
    private String level;
    /**
     * Area filter sent with every hospital request; it stays 1 until updateCity stores a picked
     * city id.
     */
    private int areaCode;
    @BindView(R.id.hospital_rv)
    RecyclerView hospitalRv;
    private HospitalListAdapter hospitalListAdapter;
    private List<HospitalBean> list=new ArrayList<>();

    private String name;

    @BindView(R.id.back_title_bar)
    TitleBar titleBar;

    private List<HospitalBean> hospitalBeans;

    @BindView(R.id.tv_all)
    TextView tvCity;

    private ProvinceCityPopupView provinceCityPopupView;

    /**
     * Backing list shared with hospitalListAdapter; requestHosList clears and refills this same
     * instance, so the adapter sees new rows without being handed a new list.
     */
    private List<HospitalSectionEntity> hospitalSectionEntities=new ArrayList<>();

    public static final String PROVINCECITY="PROVINCECITY.json";
    public static final String JOB="JOB.json";
    public static final String CLINIC="CLINIC.json";

    /**
     * Starts this screen; the name extra later becomes the title through initBundle and
     * getTitleRes.
     */
    public static void show(Context context, String name) {
        Intent intent = new Intent(context, HospitalListActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        // When the extra is missing or empty, name stays null and getTitleRes returns null.
        if (bundle!=null && !TextUtils.isEmpty(bundle.getString("name")))
            name=bundle.getString("name");

        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();

        // areaCode 1 asks for every region until a city is picked. searchWords and level are
        // never assigned in this class, so they go to the request as null.
        areaCode=1;
        requestHosList();
    }

    /**
     * Lists the hospitals of areaCode. The adapter is created in initWidget, before the response
     * arrives.
     */
    private void requestHosList() {
        HttpApi.getInstance(this);
        HttpApi.getHosList(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                Logger.d(s);
                // Clearing first keeps a second request, such as one after a city pick, from
                // adding to the previous region's hospitals.
                hospitalSectionEntities.clear();
                // Each parsed HospitalBean is wrapped as one section entity, in the order the
                // server sent them.
                for (HospitalBean hospitalBean : JSON.parseArray(s, HospitalBean.class)) {
                    hospitalSectionEntities.add(new HospitalSectionEntity(hospitalBean));
                }
                // A full refresh is used because the whole content was replaced.
                hospitalListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String s) {

            }

            @Override
            public void onComplete() {

            }

        },this,false),   searchWords,  areaCode,  level);


    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Rows use content_hospital and headers use head_baike; the shared list is passed by
        // reference, which is what lets requestHosList refill it in place.
        hospitalListAdapter=new HospitalListAdapter(R.layout.content_hospital,R.layout.head_baike,hospitalSectionEntities);
        hospitalListAdapter.setOnItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        hospitalRv.setLayoutManager(linearLayoutManager);


        // Draws a 1dp line drawable between vertical rows.
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(this, RecyclerView.VERTICAL, false);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divide_line_1dp));
        hospitalRv.addItemDecoration(decoration);
        hospitalRv.setAdapter(hospitalListAdapter);


    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // Makes the base activity send the back icon's clicks to onClick here.
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hospital_list;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @OnClick({R.id.left_iv_icon,R.id.tv_all})
    public void onClick(View view) {
        // Handles the two ids named in the OnClick annotation; no other view reaches this switch.
        switch (view.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            case R.id.tv_all:

                // The popup is built once and reused, so later taps only show it again and the
                // callback is registered a single time; atView anchors it under titleBar.
                if (provinceCityPopupView==null){
                    provinceCityPopupView = (ProvinceCityPopupView) new XPopup.Builder(this)
                            .atView(titleBar)
                            .autoOpenSoftInput(true)
                            .setPopupCallback(new SimpleCallback(){
                                @Override
                                public void onShow(BasePopupView popupView) {
                                    // While the popup is open the title reads "选择地区"; on dismiss
                                    // it is set to "选择医院", not restored to name.
                                    mTitleBar.setTitle("选择地区");
                                }
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    mTitleBar.setTitle("选择医院");
                                }
                            })
                            .asCustom(new ProvinceCityPopupView(this));
                    provinceCityPopupView.setUpdateCityCodeCallback(this);
                }
                // Each show makes the popup re-read the province cache and start with an empty
                // city list.
                provinceCityPopupView.show();



                break;
        }
    }

    /**
     * Taps on hospital rows have no effect.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Shows the picked city on the label and lists its hospitals.
     */
    @Override
    public void updateCity(String cityName, Long cityId) {
        tvCity.setText(cityName);
        // The Long id is narrowed with intValue; for example, a city id of 42 makes the next
        // request ask for area 42 instead of 1.
        areaCode = cityId.intValue();
        requestHosList();
    }
}

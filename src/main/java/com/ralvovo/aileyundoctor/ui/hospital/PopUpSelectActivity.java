/*
 * Full-screen two-pane picker: provinces from the "province" cache are shown as tabs, and items
 * fetched for the tapped province fill the list. The "name" extra is the title and also picks the
 * outcome. A tapped item's name is posted on the default EventBus as a clinic or job selection,
 * and then the screen closes. cityCodes is shared by the network handlers, which replace it, and
 * by the item click, which reads the tapped position from it.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.bean.CityCode;
import com.ralvovo.ileyunlibrary.bean.ProvinceBean;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class PopUpSelectActivity extends BackActivity implements View.OnClickListener{
    @BindView(R.id.hos_tf)
    TabFlowLayout hosTf;
    /**
     * Current right-hand items; each response swaps in a new list and hands that same list to the
     * adapter, so a tapped position indexes it directly.
     */
    private List<CityCode> cityCodes;
    private String name;
    private ProvinceCityPopupView.UpdateCityCodeCallback    updateCityCodeCallback;

    private ProvinceQuickAdapter provinceQuickAdapter;
    @BindView(R.id.city_list)
    RecyclerView cityRecycleview;

    public static void show(Context context, String name) {
        Intent intent = new Intent(context, PopUpSelectActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
    @Override
    protected boolean initBundle(Bundle bundle) {
        // name is read without a check; it serves both as the title and as the switch key in the
        // item click.
        name=bundle.getString("name");


        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Provinces come from the "province" cache; the right-hand list stays empty until a
        // province is tapped.
        List<ProvinceBean> provinces = CacheManager.readListJson(this,"province",  ProvinceBean.class);
        cityCodes = new ArrayList<>();
        // One tab per cached province; bindView writes the province name into tv_title.
        hosTf.setAdapter(new TabFlowAdapter<ProvinceBean>(R.layout.tab_item, provinces) {
            @Override
            public void bindView(View view, ProvinceBean province, int i) {
                setText(view, R.id.tv_title, province.getName());
            }

            @Override
            public void onItemSelectState(View view, boolean select) {
                super.onItemSelectState(view, select);
                if (select) {
                    setTextColor(view, R.id.tv_title, getResources().getColor(R.color.main_black_doc));
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    setTextColor(view, R.id.tv_title, getResources().getColor(R.color.texthint));
                    view.setBackgroundColor(getResources().getColor(R.color.lightgrey));
                }
            }

            @Override
            public void onItemClick(View view, ProvinceBean province, int i) {

                // The province's id is the only argument given to getAllCity besides the handler.
                HttpApi.getInstance(PopUpSelectActivity.this);
                HttpApi.getAllCity(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                        // Replacing cityCodes, instead of mutating it, keeps the list read by the
                        // item click equal to the adapter's data.
                        cityCodes = JSON.parseArray(s, CityCode.class);
                        provinceQuickAdapter.setNewData(cityCodes);

                    }

                    @Override
                    public void onFault(String s) {
                        // No cities of the tapped province: the previous province's are cleared.
                        ToastUtils.showShort(s);
                        cityCodes = new ArrayList<>();
                        provinceQuickAdapter.setNewData(cityCodes);
                    }

                    @Override
                    public void onComplete() {

                    }

                },PopUpSelectActivity.this,false),province.getId());


            }
        });
        // The first tab is painted white up front, but no items are requested for it until it is
        // tapped.
        if (provinces!=null && provinces.size()>0)
            if (hosTf.getChildAt(0)!=null)
                hosTf.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter starts with the empty list created above.
        provinceQuickAdapter = new ProvinceQuickAdapter(R.layout.tab_item_child, cityCodes);
        provinceQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only two titles are handled: "选择科室" posts with CLINIC_SELECT_CODE and "职业" posts
                // with JOB_SELECT_CODE, each carrying the tapped item's name. Any other title
                // posts nothing.
                switch (name){
                    case "选择科室":
                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.CLINIC_SELECT_CODE,"选择科室",cityCodes.get(position).getName()));
                        break;
                    case "职业":
                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.JOB_SELECT_CODE,"职业",cityCodes.get(position).getName()));
                        break;

                }



                // Closes the screen after every tap, whether or not an event was posted.
                finish();
            }
        });
        cityRecycleview.setLayoutManager(linearLayoutManager);
        cityRecycleview.setAdapter(provinceQuickAdapter);
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @Override
    protected int getContentView() {
        // This layout supplies hos_tf and city_list, which are bound by id.
        return R.layout.activity_vertical_code;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @OnClick(R.id.left_iv_icon)
    public void onClick(View view) {
        // Only the back icon is bound to this handler.
        switch (view.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
        }
    }
}

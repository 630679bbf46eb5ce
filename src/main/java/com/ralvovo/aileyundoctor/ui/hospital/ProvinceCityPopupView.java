/*
 * Drop-down province and city picker anchored under a view, with a shadow over the rest of the
 * screen. ButterKnife binds its views once in onCreate, and every onShow rebuilds the province
 * tabs and an empty city list. Tapping a province fetches its cities into cityCodes. Tapping a
 * city passes its name and id to the registered UpdateCityCodeCallback and dismisses the popup.
 * setUpdateCityCodeCallback has to be called before a city is tapped.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.bean.CityCode;
import com.ralvovo.ileyunlibrary.bean.ProvinceBean;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class ProvinceCityPopupView extends PartShadowPopupView {


    @BindView(R.id.hos_tf)
    TabFlowLayout hosTf;
    /**
     * Current cities; each response replaces it and hands the same list to the adapter, so item
     * positions index it directly.
     */
    private List<CityCode> cityCodes;

    private ProvinceQuickAdapter provinceQuickAdapter;


    @BindView(R.id.city_list)
    RecyclerView cityRecycleview;

    private UpdateCityCodeCallback    updateCityCodeCallback;

    public ProvinceCityPopupView(Context context) {
        super(context);
    }

    /**
     * Receives the picked city's name and id; HospitalListActivity implements it to reload its
     * list.
     */
    public interface UpdateCityCodeCallback{
        void updateCity(String cityName,Long cityId);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding after the base onCreate makes hosTf and cityRecycleview available to onShow.
        ButterKnife.bind(this);

    }

    @Override
    protected void onShow() {

        // Runs on every show. The province cache is re-read and both adapters are rebuilt; the
        // right-hand list is empty until a province is tapped.
        List<ProvinceBean> provinces = CacheManager.readListJson(getContext(),"province",  ProvinceBean.class);
        cityCodes = new ArrayList<>();
        // One tab per cached province; selected tabs turn white with dark text, and the others
        // turn grey with hint-colored text.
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

                // The popup's context serves for both getInstance and the response handler, since
                // this class is not an activity.
                HttpApi.getInstance(ProvinceCityPopupView.this.getContext());
                HttpApi.getAllCity(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                        // Replacing the list keeps the one read by the city click equal to the
                        // adapter's data.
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

                },ProvinceCityPopupView.this.getContext(),false),province.getId());


            }
        });
        // The first tab is painted white on each show, but its cities load only after it is
        // tapped.
        if (provinces!=null && provinces.size()>0)
            if (hosTf.getChildAt(0)!=null)
                hosTf.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        provinceQuickAdapter = new ProvinceQuickAdapter(R.layout.tab_item_child, cityCodes);
        provinceQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id goes through Long.valueOf, and the callback runs before dismiss, so the
                // caller's new request starts while the popup is still closing.
                updateCityCodeCallback.updateCity(cityCodes.get(position).getName(),Long.valueOf(cityCodes.get(position).getId()));

                dismiss();
            }
        });
        cityRecycleview.setLayoutManager(linearLayoutManager);
        cityRecycleview.setAdapter(provinceQuickAdapter);



    }

    @Override
    protected void onDismiss() {

        super.onDismiss();
    }

    /**
     * Stores the receiver used by the city click; without it, that click has nothing to call.
     */
    public void setUpdateCityCodeCallback(UpdateCityCodeCallback updateCityCodeCallback) {
        this.updateCityCodeCallback = updateCityCodeCallback;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout supplies hos_tf and city_list for the bind in onCreate.
        return R.layout.activity_vertical_tab;
    }
}

/*
 * Shows a bottom popup, capped at half the window height, that lists reply templates loaded
 * through HttpApi.templateList into ConsultTemplateAdapter. A tap on a row's child view either
 * pins the template and reloads, deletes it and drops the row locally, opens
 * TemplateEditBottomPopup to edit it, or posts the template over EventBus and closes. The add
 * button opens the same editor empty, and closing the editor always reloads the list. EventBus
 * registration is made in onCreate and undone in onDestroy; in between, REFFRESH_TEMPLATE_CODE
 * events append templates to the shared templateBeans list that the adapter and the row handlers
 * index by position.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.aileyundoctor.bean.TemplateBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultTemplateAdapter;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.empty.EmptyLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：回复模板
 */
public class ConsultTemplatePopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Kept for the HttpApi singleton, the response handlers and the divider drawable.
     */
    private Context context;
    private RecyclerView recyclerView;
    private ConsultTemplateAdapter consultTemplateAdapter;
    private ImageView closeTemplate;
    private TextView addTemplate;
    /**
     * Row handlers read this list by adapter position, so it must stay the list the adapter shows;
     * a successful fetch reassigns it and hands the new list to the adapter.
     */
    private List<TemplateBean> templateBeans;
    private EmptyLayout empty_layout;
    private String consultId;
    /**
     * Passed unchanged as the second argument of the event posted when a template is sent.
     */
    private String from;

    public ConsultTemplatePopup(Context context, String consultId, String from) {
        super(context);
        this.context = context;
        this.consultId = consultId;
        this.from = from;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.consult_template_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.template_rv);
        closeTemplate = findViewById(R.id.close_template);
        addTemplate = findViewById(R.id.to_add_template);

        // Until the first load finishes, the empty layout starts in the no-data state.
        empty_layout = findViewById(R.id.empty_layout);
        empty_layout.setNoDataContent(getResources().getString(R.string.empty_wording));
        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
        empty_layout.setErrorImag(R.mipmap.empty_pic);

        recyclerView.setOnClickListener(this);
        closeTemplate.setOnClickListener(this);
        addTemplate.setOnClickListener(this);

        templateBeans = new ArrayList<>();
        // Registered before the first fetch so template events that arrive while the popup is open
        // are not missed; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        consultTemplateAdapter = new ConsultTemplateAdapter(R.layout.item_consult_template,templateBeans);
        consultTemplateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.right_menu_1://置顶
                        // Pinning does not reorder rows locally; on success the whole list is
                        // reloaded, and a failure is silently ignored.
                        HttpResponseHandler httpResponseHandlerTop = new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer httpRquestId, Headers headers, String result, HttpUrl url) {
                                getTemplateList();
                            }

                            @Override
                            public void onFault(String fault) { }

                            @Override
                            public void onComplete() { }
                        },context,false);
                        HttpApi.getInstance(context).putTopTemplate(httpResponseHandlerTop,templateBeans.get(position).getId());

                        break;
                    case R.id.right_menu_2://删除
                        HttpResponseHandler httpResponseHandlerRemove = new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer httpRquestId, Headers headers, String result, HttpUrl url) {
                                // Deletion uses the position captured at click time and updates
                                // only the local list, with no reload.
                                templateBeans.remove(position);
                                consultTemplateAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFault(String fault) {
                                ToastUtils.showShort(fault);
                            }

                            @Override
                            public void onComplete() { }
                        },context,false);
                        HttpApi.getInstance(context).removeTemplate(httpResponseHandlerRemove,templateBeans.get(position).getId());

                        break;
                    case R.id.template_content://编辑
                        // The path field is a JSON array of objects, and the "url" of each is
                        // collected in order; for example, two objects yield a two-item list. An
                        // empty path gives an empty list, not null.
                        List<String> fileUrl = new ArrayList<>();
                        if (!TextUtils.isEmpty(templateBeans.get(position).getPath())) {
                            JSONArray jsonArray = JSON.parseArray(templateBeans.get(position).getPath());
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                fileUrl.add(jsonObject.getString("url"));
                            }
                        }
                        // Content is not given to the editor's constructor; it is applied in the
                        // editor's onShow callback.
                        popEditWindow(templateBeans.get(position).getContent(),
                                templateBeans.get(position).getId(),
                                templateBeans.get(position).getTitle(),
                                fileUrl);
                        break;
                    case R.id.send_template: //发送
                        // Carries the from value and the whole bean; the popup closes right after
                        // posting.
                        EventBus.getDefault().post(new BusMessageEvent(266,
                                from,
                                templateBeans.get(position)));

                        dismiss();
                        break;
                }
            }
        });
        recyclerView.setAdapter(consultTemplateAdapter);
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(context, 1, false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.shape_divide_line_1dp));
        recyclerView.addItemDecoration(myDividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Initial load; until the response arrives, the empty layout stays in its no-data state.
        getTemplateList();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the window height, for example 960 px on a 1920 px window.
        return XPopupUtils.getWindowHeight(getContext()) / 2;
    }

    /**
     * A click on the recycler view reaches this method too, but has no matching case and does
     * nothing.
     */
    @OnClick({R.id.close_template, R.id.to_add_template})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_template:
                dismiss();
                break;
            case R.id.to_add_template:
                // All nulls mean a new template, so the editor opens blank.
                popEditWindow(null,null,null,null);
                break;
        }
    }
    private void popEditWindow(String content,Long id,String title,List<String> fileUrl){

        // id, title and file URLs go to the editor up front; the text is filled in later and only
        // for existing templates.
        TemplateEditBottomPopup templateEditBottomPopup = new TemplateEditBottomPopup(getContext(),id,title,fileUrl);
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        //编辑模板
                        getTemplateList();
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                        // Needs both a non-null id and non-empty content, so the add path and
                        // templates with empty text leave the editor's text untouched.
                        if (id!=null && !TextUtils.isEmpty(content)){
                            templateEditBottomPopup.setContent(content);
                        }
                    }
                })
                .asCustom(templateEditBottomPopup).show();
    }
    /**
     * 回复模板列表
     */
    private void getTemplateList(){
        OnHTTPResponseListener onHTTPResponseListener = new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer httpRquestId, Headers headers, String result, HttpUrl url) {
                // An empty body switches to the no-data view but keeps whatever rows the adapter
                // already held.
                if (!TextUtils.isEmpty(result)) {
                    // The field is replaced by the parsed list, and the list is also handed to the
                    // adapter.
                    templateBeans = JSON.parseArray(result, TemplateBean.class);
                    // An empty or null parse result still goes to the adapter, so the rows are
                    // cleared before the no-data view is shown.
                    if (templateBeans!=null && templateBeans.size()>0){
                        empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        consultTemplateAdapter.setNewData(templateBeans);
                    }else{
                        consultTemplateAdapter.setNewData(templateBeans);
                        empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                    }
                }else{
                    empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
                }
            }
            @Override
            public void onFault(String fault) {
                // A failed request also shows the no-data view, with no toast, so the user cannot
                // tell an error from an empty list.
                empty_layout.setErrorType(EmptyLayout.NODATA_CUSTOM);
            }
            @Override
            public void onComplete() { }
        };
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(onHTTPResponseListener, context);
        HttpApi.getInstance(context).templateList(httpResponseHandler);
    }

    /**
     * Undoes the register call from onCreate so EventBus stops delivering events to this popup.
     */
    @Override
    public void onDestroy() {
        //反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the adapter's data and notifies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent){
        if (messageEvent!=null){
            // Event REFFRESH_TEMPLATE_CODE carries one TemplateBean. It is appended locally without a refetch.
            if (messageEvent.getCode().intValue() == UserConstants.REFFRESH_TEMPLATE_CODE){

                // The cast assumes this event code always carries a TemplateBean; the bean goes to
                // the end of the list, whatever order the server would return.
                TemplateBean templateBean = (TemplateBean) messageEvent.getObject();
                templateBeans.add(templateBean);
                consultTemplateAdapter.notifyDataSetChanged();
            }
        }
    }
}

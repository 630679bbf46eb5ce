/*
 * A bottom sheet listing the time slots of one schedule day, where the user can remove slots, add
 * more through TimePickPopUp2, and save the result with one HTTP call. Each time it opens, onShow
 * builds a fresh session: a working copy of the bean's slot list that the adapter displays, a list
 * of removed ids, and the YCMZPaibanBean request that carries both. Slot lists arrive over the
 * EventBus as code 1561 while the sheet is registered, from onShow until onDismiss. A successful
 * save copies the working list back into the bean's own list and posts code 1560, and the sheet
 * dismisses when the call finishes either way.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.QueueYCMZAdapter;
import com.ralvovo.aileyundoctor.bean.PbDetailChildItemYCMZBean;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.aileyundoctor.bean.YCMZPaibanBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReversePickPopUpYCMZ extends BottomPopupView implements View.OnClickListener {
    private Context context;
    /**
     * pbDetailChildItemYCMZBeans is the bean's own list and stays untouched until a save succeeds.
     * pbDetailChildItemYCMZBeanList is the editable copy, which the adapter shows after the first
     * change.
     */
    private List<PbDetailChildItemYCMZBean> pbDetailChildItemYCMZBeans,pbDetailChildItemYCMZBeanList;
    /**
     * Ids of slots removed in this session. They are sent with the save request and used to filter
     * slots out of lists that arrive by event.
     */
    private List<Long> delIdList;
    private QueueYCMZAdapter queueYCMZAdapter;

    private YCMZPaibanBean ycmzPaibanBean;
    private PbDetailItemBean pbDetailItemBean;

    /**
     * The bean must be non-null, since onCreate and onShow dereference it without a check.
     */
    public ReversePickPopUpYCMZ(Context context, Integer type, PbDetailItemBean pbDetailItemBean) {
        super(context);
this.context=context;
this.pbDetailItemBean=pbDetailItemBean;
    }

    @BindView(R.id.bottom_func)
    LinearLayout bottom_func;
    @BindView(R.id.rv_ycmz)
    RecyclerView rv_ycmz;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.close_btn)
    TextView close_btn;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The title is the schedule date followed by the weekday text DateUtils derives from that
        // date.
        title_tv.setText(pbDetailItemBean.getSubjectsDate() + DateUtils.getDayOfWeekChinese(pbDetailItemBean.getSubjectsDate()));

    }

    /**
     * Inflates the add-slot footer and hooks its num_schedule view to the given listener; onClick
     * handles that id by opening the time picker.
     */
    private View getFootView(int layoutId, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.findViewById(R.id.num_schedule).setOnClickListener(onClickListener);
        return view;
    }

    @Override
    protected void onShow() {
        // Registers before the sheet shows so that code 1561 events reach onMessageEvent. The
        // guard prevents a second registration when the sheet is shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onShow();
        // State is rebuilt on every show, so removals not saved during an earlier showing are
        // dropped.
        delIdList=new ArrayList<>();
        ycmzPaibanBean = new YCMZPaibanBean();
        pbDetailChildItemYCMZBeans = pbDetailItemBean.getList();
        // A null list is replaced with an empty one stored back into the bean, so the later clear
        // and addAll on save work on a real list the bean holds.
        if (pbDetailChildItemYCMZBeans==null){
            pbDetailChildItemYCMZBeans=new ArrayList<>();
            pbDetailItemBean.setList(pbDetailChildItemYCMZBeans);
        }
        ycmzPaibanBean.setCloudScheduleList(pbDetailChildItemYCMZBeans);
        ycmzPaibanBean.setDelIdList(delIdList);
        // At first the adapter shows the bean's own list. It switches to the working copy after
        // the first removal or event.
        queueYCMZAdapter = new QueueYCMZAdapter(R.layout.item_ycmz_layout, pbDetailChildItemYCMZBeans);
        // The add footer appears only while fewer than 3 slots exist; for example, 2 slots show it
        // and 3 hide it.
        if (pbDetailChildItemYCMZBeans != null && pbDetailChildItemYCMZBeans.size() >= 3) {
            queueYCMZAdapter.removeAllFooterView();
        } else {
            queueYCMZAdapter.addFooterView(getFootView(R.layout.item_ycmz_add_layout, this::onClick));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_ycmz.setLayoutManager(linearLayoutManager);
        // The copy is taken after the null check, so removals never touch the bean's list before a
        // successful save.
        pbDetailChildItemYCMZBeanList=new ArrayList<>();
        pbDetailChildItemYCMZBeanList.addAll(pbDetailChildItemYCMZBeans);
        queueYCMZAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The removed slot's id is recorded before the slot is taken out of the working
                // copy, and position indexes that copy.
                delIdList.add(pbDetailChildItemYCMZBeanList.get(position).getId());
                // From here on the request carries the working copy; before any removal it still
                // carries the bean's own list.
                ycmzPaibanBean.setCloudScheduleList(pbDetailChildItemYCMZBeanList);
                pbDetailChildItemYCMZBeanList.remove(position);
                // The footer is always cleared first and re-added below 3 slots, so going from 3
                // slots to 2 brings back one add footer, not two.
                if (pbDetailChildItemYCMZBeanList != null && pbDetailChildItemYCMZBeanList.size() >= 3) {
                    queueYCMZAdapter.removeAllFooterView();
                } else {
                    queueYCMZAdapter.removeAllFooterView();
                    queueYCMZAdapter.addFooterView(getFootView(R.layout.item_ycmz_add_layout, view1 -> onClick(view1)));

                }
                queueYCMZAdapter.setNewData(pbDetailChildItemYCMZBeanList);
                queueYCMZAdapter.notifyDataSetChanged();
            }
        });
        rv_ycmz.setAdapter(queueYCMZAdapter);



    }

    @Override
    protected void onDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ycmz_pb_pick;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .4f);
    }

    @OnClick({R.id.save_btn,  R.id.close_btn})
    @Override
    public void onClick(View v) {
        try {
        switch (v.getId()) {
            case R.id.num_schedule:
                popTimeSetting(pbDetailItemBean.getPos());
                break;
            case R.id.save_btn:

                // Sends ycmzPaibanBean, with its slot list and removed ids, through the shared
                // HTTP handler.
                HttpApi.getInstance(context).saveCloudPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer tag, Headers headers, String response, HttpUrl httpUrl) {
                        Logger.d(response);
                        // The bean's own list is replaced with the working copy only on success.
                        // Clearing first makes it an exact copy rather than an append.
                        pbDetailChildItemYCMZBeans.clear();
                        pbDetailChildItemYCMZBeans.addAll(pbDetailChildItemYCMZBeanList);
                        pbDetailItemBean.setList(pbDetailChildItemYCMZBeans);
                        EventBus.getDefault().post(new BusMessageEvent(1560, "刷新排班列表", pbDetailItemBean));
                    }

                    @Override
                    public void onFault(String message) {
                        // Failures are only logged. The working copy stays unsaved, and the sheet
                        // still closes in onComplete.
                        Logger.d(message);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after both success and failure, so the sheet closes once the
                        // request ends.
                        dismiss();
                    }
                }, context, false), ycmzPaibanBean);


                break;
            case R.id.close_btn:

                dismiss();


                break;


        }
        }catch (Exception e){
            ToastUtils.showShort(e.getMessage());
        }
    }
    /**
     * Opens TimePickPopUp2 over the same bean without a shadow. This sheet learns of new slots
     * only through code 1561 events in onMessageEvent.
     */
    private void popTimeSetting(int pos) {
        TimePickPopUp2 timePickPopUp = new TimePickPopUp2(context,pbDetailItemBean);
        new XPopup.Builder(context)
                .autoDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }
                })
                .hasShadowBg(false).asCustom(timePickPopUp).show();
    }
    /**
     * Runs on the main thread, where adapter updates belong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent busMessageEvent) {
        try {
        if (busMessageEvent != null) {
            if (busMessageEvent.getCode() == 1561) {
                // Replaces the working copy with the event's list, then drops any slot whose id
                // was removed in this session, so a list sent again cannot bring deleted slots
                // back.
                pbDetailChildItemYCMZBeanList.clear();
                pbDetailChildItemYCMZBeanList.addAll((List<PbDetailChildItemYCMZBean>)busMessageEvent.getObject());
                pbDetailChildItemYCMZBeanList.removeIf(schedule -> delIdList.contains(schedule.getId()));
                queueYCMZAdapter.setNewData(pbDetailChildItemYCMZBeanList);
                // Same footer rule as after a removal: cleared every time, and re-added only below
                // 3 slots.
                if (pbDetailChildItemYCMZBeanList != null && pbDetailChildItemYCMZBeanList.size() >= 3) {
                    queueYCMZAdapter.removeAllFooterView();
                } else {
                    queueYCMZAdapter.removeAllFooterView();
                    queueYCMZAdapter.addFooterView(getFootView(R.layout.item_ycmz_add_layout, view1 -> onClick(view1)));

                }
                queueYCMZAdapter.notifyDataSetChanged();
            }

        }
        }catch (Exception e){}
    }

}

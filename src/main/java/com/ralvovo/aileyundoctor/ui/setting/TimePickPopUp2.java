/*
 * Bottom popup that lets the user pick a start time, an end time and a count from 1 to 20, preset
 * from a PbDetailItemBean, and then sends that choice to the server as one schedule. onCreate
 * fills the three wheels and positions them from the bean's current values. Scrolling records
 * choices in data1 to data3, but the save click reads the wheels directly. Save rejects a start
 * later than the end, writes the choices into the caller's bean and posts a YCMZPaibanBean through
 * HttpApi.saveCloudPb. It then appends the returned schedules to the bean's list, broadcasts that
 * list on EventBus, and closes from the request's onComplete callback.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.R;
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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.logger.Logger;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that clicks on the bound buttons all go through the one
 * onClick switch below.
 */
public class TimePickPopUp2 extends BottomPopupView implements View.OnClickListener {


    /**
     * Kept for the save request, which passes it to HttpApi and to the response handler.
     */
    private Context context;
    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.wheelview3)
    WheelView wheelview3;
    @BindView(R.id.close_action)
    ImageView close_action;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bottom_func)
    LinearLayout bottom_func;
    @BindView(R.id.pannel1)
    LinearLayout pannel1;
    @BindView(R.id.pannel2)
    LinearLayout pannel2;
    @BindView(R.id.pannel3)
    LinearLayout pannel3;

    @BindView(R.id.close_btn)
    TextView close_btn;
    @BindView(R.id.save_btn)
    TextView save_btn;

    /**
     * Last value from each wheel, set in onCreate or by the selection listeners; the save step
     * reads the wheels themselves, not these fields.
     */
    private String data1;
    private String data2;
    private String data3;
    /**
     * delIdList, ycmzPaibanBean and the schedule list are rebuilt on every save, so a second save
     * never carries entries from the first.
     */
    private List<Long> delIdList;
    private YCMZPaibanBean ycmzPaibanBean;

    private PbDetailItemBean pbDetailItemBean;


    private List<PbDetailChildItemYCMZBean> pbDetailChildItemYCMZBeans;

    /**
     * The bean passed in is the caller's own object; the save step writes the chosen values back
     * into it.
     */
    public TimePickPopUp2(Context context, PbDetailItemBean pbDetailItemBean) {
        super(context);
        this.context = context;
        this.pbDetailItemBean = pbDetailItemBean;

    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every view id bound below, because the binding throws on a
        // missing one.
        return R.layout.weight_pick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before any wheel access below; it fills the @BindView fields and attaches the
        // click listeners.
        ButterKnife.bind(this);


        // The start and end wheels share this array; entries are compared with the first five
        // characters of the bean's times and later parsed with the pattern HH:mm.
        String[] data = getResources().getStringArray(R.array.time_selection);




        List<String> dataList = Arrays.asList(data);

        List<Integer> numbers = new ArrayList<>();



        // Counts run from 1 to 20 inclusive, so there are twenty entries at positions 0 to 19.
        for (int i = 1; i <= 20; i++) {
            numbers.add(i);
        }

        wheelview1.setData(dataList);
        wheelview2.setData(dataList);
        wheelview3.setData(numbers);

        // A stored start time is matched by its first five characters, so "08:30:00" selects an
        // entry equal to "08:30". A non-empty value shorter than five characters throws
        // StringIndexOutOfBoundsException. A value with no match leaves the wheel where it is and
        // data1 unset.
        if (!TextUtils.isEmpty(pbDetailItemBean.getStartTime())) {
            for (int i = 0; i < dataList.size(); i++) {
                if (pbDetailItemBean.getStartTime().substring(0, 5).equals(dataList.get(i))) {
                    wheelview1.setSelectedItemPosition(i);
                    wheelview1.setVisibleItems(11);
                    data1 = wheelview1.getSelectedItemData().toString();
                    break;
                }
            }

        } else {
            // With no start time, the wheel opens on position 11 of the array.
            wheelview1.setSelectedItemPosition(11);
            wheelview1.setVisibleItems(11);
            data1 = wheelview1.getSelectedItemData().toString();
        }
        // The end time is matched the same way as the start time, with the same length rule.
        if (!TextUtils.isEmpty(pbDetailItemBean.getEndTime())) {
            for (int i = 0; i < dataList.size(); i++) {
                if (pbDetailItemBean.getEndTime().substring(0, 5).equals(dataList.get(i))) {
                    wheelview2.setSelectedItemPosition(i);
                    wheelview2.setVisibleItems(11);
                    data2 = wheelview2.getSelectedItemData().toString();
                    break;
                }
            }

        } else {
            wheelview2.setSelectedItemPosition(11);
            wheelview2.setVisibleItems(11);
            data2 = wheelview2.getSelectedItemData().toString();
        }


        // A stored count selects its own position, for example 5 at index 4; values outside 1 to
        // 20 find no match and leave the wheel unchanged.
        if (pbDetailItemBean.getRecevieNum() != null) {

            for (int i = 0; i < numbers.size(); i++) {

                if (numbers.get(i) == pbDetailItemBean.getRecevieNum()) {
                    wheelview3.setSelectedItemPosition(i);
                    wheelview3.setVisibleItems(11);
                    data3 = wheelview3.getSelectedItemData().toString();
                    break;
                }
            }
        } else {
            // With no stored count, the wheel opens at index 9, which holds the value 10.
            wheelview3.setSelectedItemPosition(9);
            wheelview3.setVisibleItems(9);
            data3 = wheelview1.getSelectedItemData().toString();
        }


        // A scroll only records the choice; the caller's bean changes on save alone.
        wheelview1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                data1 = data.toString();

            }
        });

        wheelview2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                data2 = data.toString();
            }
        });

        wheelview3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                data3 = data.toString();
            }
        });

    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Closing resets both time wheels to position 11; the count wheel keeps its position.
        wheelview1.setSelectedItemPosition(11);
        wheelview1.setVisibleItems(11);
        wheelview2.setSelectedItemPosition(11);
        wheelview2.setVisibleItems(11);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the window height, for example 960 px in a 1920 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @OnClick({R.id.close_btn, R.id.save_btn, R.id.close_action})
    @Override
    public void onClick(View view) {
        // close_action is routed here by the binding but matches no case, so its click does
        // nothing; close_btn dismisses without touching the bean.
        switch (view.getId()) {
            case R.id.close_btn:
                dismiss();

                break;
            case R.id.save_btn:
                try {

                    // Times are parsed only for the order check. The strict after test lets equal
                    // times through, so 08:00 to 08:00 passes while 09:00 to 08:00 stops here.
                    Date startTime = DateUtils.parse(wheelview1.getSelectedItemData().toString(), "HH:mm");
                    Date endTime = DateUtils.parse(wheelview2.getSelectedItemData().toString(), "HH:mm");
                    if (startTime.after(endTime)) {
                        // The warning dialog's buttons do nothing beyond closing it. The return
                        // leaves the bean unchanged and the popup open, so the user can pick
                        // again.
                        new XPopup.Builder(getContext())
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public boolean onBackPressed(BasePopupView popupView) {
                                        return true;
                                    }
                                })
                                .asConfirm("提示", "结束时间必须大于起始时间", "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                }, null, true).show();
                        return;
                    }

                } catch (Exception e) {

                }


                // The caller's bean is updated before the request is sent, so it keeps the new
                // values even if the save fails.
                pbDetailItemBean.setStartTime(wheelview1.getSelectedItemData().toString());
                pbDetailItemBean.setEndTime(wheelview2.getSelectedItemData().toString());
                // The count wheel holds Integers, so toString followed by Integer.valueOf turns a
                // selected 7 back into 7.
                pbDetailItemBean.setRecevieNum(Integer.valueOf(wheelview3.getSelectedItemData().toString()));

                ycmzPaibanBean = new YCMZPaibanBean();
                delIdList = new ArrayList<>();
                pbDetailChildItemYCMZBeans = new ArrayList<>();


                // The request carries exactly one schedule built from the same wheel values and
                // dated with the bean's subjects date, plus an empty delete list.
                PbDetailChildItemYCMZBean schedule = new PbDetailChildItemYCMZBean();
                schedule.setStartTime(wheelview1.getSelectedItemData().toString());
                schedule.setEndTime(wheelview2.getSelectedItemData().toString());
                schedule.setRecevieNum(Integer.valueOf(wheelview3.getSelectedItemData().toString()));
                schedule.setScheduleDate(pbDetailItemBean.getSubjectsDate());

                pbDetailChildItemYCMZBeans.add(schedule);
                ycmzPaibanBean.setDelIdList(delIdList);
                ycmzPaibanBean.setCloudScheduleList(pbDetailChildItemYCMZBeans);

                HttpApi.getInstance(context);
                HttpApi.saveCloudPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The server's cloudScheduleList is appended to the bean's list rather
                        // than replacing it, and the whole list is then posted with event code
                        // 1561.
                        List<PbDetailChildItemYCMZBean> data = JSON.parseArray(jsonObject.getString("cloudScheduleList"), PbDetailChildItemYCMZBean.class);
                        pbDetailItemBean.getList().addAll(data);
                        EventBus.getDefault().post(new BusMessageEvent(1561, "更新排班数据", pbDetailItemBean.getList()));
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Failures are only logged; the bean already holds the new times and
                        // count.
                        Logger.d(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // The popup closes here, after the request ends, rather than when save is
                        // tapped.
                        dismiss();
                    }
                }, context, false), ycmzPaibanBean);
                break;
        }
    }


}

/*
 * Bottom popup that edits one schedule entry: two wheels pick a start and an end time from the
 * same string-array resource, and a third picks a count from 1 to 20. onCreate fills the wheels
 * and preselects them from the bean passed to the constructor, falling back to fixed positions
 * when a value is absent. The save button checks that the start is not later than the end, writes
 * all three choices into that bean and posts it on the default EventBus with code 1555. The close
 * button posts the unchanged bean with code 1556 when it has an id, and every path through onClick
 * ends with the popup dismissed.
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

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 时间段选择器
 */
public class TimePickPopUp extends BottomPopupView implements View.OnClickListener {
    private Context context;
    private Integer type;

    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.wheelview3)
    WheelView wheelview3;
    //选择的日期和排班信息
    private PbDetailItemBean pbDetailItemBean;
    //标题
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
    @BindView(R.id.close_action)
    ImageView close_action;
    @BindView(R.id.close_btn)
    TextView close_btn;
    @BindView(R.id.save_btn)
    TextView save_btn;
    private String data1;
    private String data2;
    private String data3;

    /**
     * The bean is held by reference and changed in place on save, so a subscriber to the 1555
     * event receives the same object the caller passed in.
     */
    public TimePickPopUp(Context context, Integer type, PbDetailItemBean pbDetailItemBean) {
        super(context);
        this.context = context;
        this.type = type;
        this.pbDetailItemBean = pbDetailItemBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to come before any wheel access below; until then the annotated fields are
        // null.
        ButterKnife.bind(this);

        // The start and end wheels share this list; its entries are matched against the first five
        // characters of stored times and are later parsed as HH:mm.
        List<String> list = Arrays.asList(getResources()
                .getStringArray(R.array.time_selection));
        List<Integer> numList = new ArrayList<>();
        // Counts 1 to 20, so position i holds the value i + 1, and the fallback position 9 below
        // selects 10.
        for (int i = 1; i <= 20; i++) {
            numList.add(i);
        }
        wheelview1.setData(list);
        wheelview2.setData(list);
        wheelview3.setData(numList);

        // With no stored start time, position 11 is the default. Otherwise the stored value must
        // be at least five characters long or substring throws, and if no entry matches, the wheel
        // keeps its initial position and data1 stays null.
        if (TextUtils.isEmpty(pbDetailItemBean.getStartTime())) {
            wheelview1.setSelectedItemPosition(11);
            wheelview1.setVisibleItems(11);
            data1 = wheelview1.getSelectedItemData().toString();
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (pbDetailItemBean.getStartTime().substring(0,5).equals(list.get(i))) {
                    wheelview1.setSelectedItemPosition(i);
                    wheelview1.setVisibleItems(11);
                    data1 = wheelview1.getSelectedItemData().toString();
                    break;
                }
            }
        }

        // Uses the same matching as the start wheel, with the empty case handled in the else
        // branch instead of first.
        if (!TextUtils.isEmpty(pbDetailItemBean.getEndTime())) {
            for (int i = 0; i < list.size(); i++) {
                if (pbDetailItemBean.getEndTime().substring(0,5).equals(list.get(i))) {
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

        // A null count falls back to position 9, which holds 10, with nine rows visible instead of
        // eleven.
        if (pbDetailItemBean.getRecevieNum() != null){
            for (int i = 0; i < numList.size(); i++) {
                if (numList.get(i) == pbDetailItemBean.getRecevieNum()) {
                    wheelview3.setSelectedItemPosition(i);
                    wheelview3.setVisibleItems(11);
                    data3 = wheelview3.getSelectedItemData().toString();
                    break;
                }
            }
        } else {
            wheelview3.setSelectedItemPosition(9);
            wheelview3.setVisibleItems(9);
            data3 = wheelview1.getSelectedItemData().toString();
        }

        // A selection only records the choice; the bean changes on save alone, so closing the
        // popup leaves it as it was.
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
        // Moves the start and end wheels back to position 11, the same index used when no time is
        // stored; the count wheel keeps its position.
        wheelview1.setSelectedItemPosition(11);
        wheelview1.setVisibleItems(11);
        wheelview2.setSelectedItemPosition(11);
        wheelview2.setVisibleItems(11);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.weight_pick;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the window height, for example 960 px on a 1920 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @OnClick({R.id.close_btn, R.id.save_btn, R.id.close_action})
    @Override
    public void onClick(View v) {
        // A click on close_action matches no case and only reaches the dismiss at the end.
        switch (v.getId()) {
            case R.id.close_btn:
                // Without a bean id there is nothing to cancel, so the popup closes with a toast
                // and posts no event.
                if (null == pbDetailItemBean || null == pbDetailItemBean.getId()){
                    dismiss();
                    ToastUtils.showShort("该日期暂无排班");
                    return;
                }

                EventBus.getDefault().post(new BusMessageEvent(1556, "取消排班数据",
                        pbDetailItemBean));
                break;
            case R.id.save_btn:
                try {
                    // Both times are parsed as HH:mm and compared with Date.after, which is
                    // strict, so equal times pass; for example, a start of 14:00 with an end of
                    // 09:00 is rejected. If either parse throws, the catch below swallows the
                    // exception and the save goes ahead.
                    Boolean isIllegal = DateUtils.parse(wheelview1.getSelectedItemData()
                            .toString() ,"HH:mm")
                            .after(DateUtils.parse(wheelview2.getSelectedItemData().toString()
                                    , "HH:mm"));
                    //若起始时间晚于结束时间则不合法
                    if (isIllegal) {
                        dismiss();
                        ToastUtils.showShort("结束时间必须大于起始时间");
                        return;
                    }
                } catch (Exception e) {
                }
                // Reads the wheels directly rather than data1 to data3, then writes into the
                // caller's bean; the count text converts back to an Integer because the wheel only
                // offers 1 to 20.
                pbDetailItemBean.setStartTime(wheelview1.getSelectedItemData().toString());
                pbDetailItemBean.setEndTime(wheelview2.getSelectedItemData().toString());
                pbDetailItemBean.setRecevieNum(Integer.valueOf(wheelview3.getSelectedItemData().toString()));
                // Subscribers receive the bean instance that was just updated, under code 1555.
                EventBus.getDefault().post(new BusMessageEvent(1555, "更新排班数据",
                        pbDetailItemBean));
                break;
        }
        dismiss();
    }
}

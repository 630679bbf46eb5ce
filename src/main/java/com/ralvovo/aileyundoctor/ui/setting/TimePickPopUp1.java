/*
 * Bottom popup for choosing a time range with four wheels: start hour, start minute, end hour and
 * end minute. The constructor takes the current range as text, and onCreate splits it into start
 * and end parts and preselects each wheel from them. The wheel listeners then keep data1 to data4
 * in step with the user's scrolling. On confirm, the range is checked so the end is not before the
 * start, then posted on the default EventBus with code 1559 as text in the same form the
 * constructor parses. Cancel only closes the popup.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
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
public class TimePickPopUp1 extends BottomPopupView implements View.OnClickListener {
    private Context context;
    private Integer type;

    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.wheelview3)
    WheelView wheelview3;
    @BindView(R.id.wheelview4)
    WheelView wheelview4;
    private String selectTime;
    private String startTime;
    private String endTime;

    //标题
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.pannel1)
    LinearLayout pannel1;
    @BindView(R.id.pannel2)
    LinearLayout pannel2;
    @BindView(R.id.pannel3)
    LinearLayout pannel3;
    @BindView(R.id.pannel4)
    LinearLayout pannel4;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    private String data1;
    private String data2;
    private String data3;
    private String data4;

    /**
     * selectTime is expected as a start and an end separated by spaces, such as "08:30 - 17:45";
     * null or empty leaves both parts unset, and the wheels take their default positions.
     */
    public TimePickPopUp1(Context context, String selectTime) {
        super(context);
        this.context = context;
        this.selectTime = selectTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        List<String> list = Arrays.asList(getResources()
                .getStringArray(R.array.time_start));

        List<String> minList = new ArrayList<>();

        // Start is the text before the first space and end is the text after the last space, so
        // "08:30 - 17:45" gives "08:30" and "17:45". A non-empty value with no space makes indexOf
        // return -1, and the first substring then throws.
        if (!TextUtils.isEmpty(selectTime)) {
            //开始时间
            startTime = selectTime.substring(0, selectTime.indexOf(" "));

            //结束时间
            endTime = selectTime.substring(selectTime.lastIndexOf(" ") + 1);
        }

        // Builds "00" to "59" with zero padding, so every minute is two characters long and string
        // comparison on confirm follows numeric order.
        for (int i=0;i<=59;i++){
            if (i<10){
                minList.add("0"+i);
            }else {
                minList.add(i+"");
            }
        }

        wheelview1.setData(list);
        wheelview2.setData(minList);
        wheelview3.setData(list);
        wheelview4.setData(minList);


        // Each stored part must contain a colon, or split(":")[1] throws. Hours are matched
        // against the time_start entries by exact text, so a differently formatted hour finds no
        // entry and leaves that wheel at its initial position with its data field null.
        if (TextUtils.isEmpty(startTime)) {
            wheelview1.setSelectedItemPosition(11);
            wheelview1.setVisibleItems(11);
            data1 = wheelview1.getSelectedItemData().toString();
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (startTime.split(":")[0].equals(list.get(i))) {
                    wheelview1.setSelectedItemPosition(i);
                    wheelview1.setVisibleItems(list.size());
                    data1 = wheelview1.getSelectedItemData().toString();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(startTime)) {
            for (int i = 0; i < minList.size(); i++) {
                if (startTime.split(":")[1].equals(minList.get(i))) {
                    wheelview2.setSelectedItemPosition(i);
                    wheelview2.setVisibleItems(minList.size());
                    data2 = wheelview2.getSelectedItemData().toString();
                    break;
                }
            }
        } else {
            // Index 11 on a minute wheel is the entry "11".
            wheelview2.setSelectedItemPosition(11);
            wheelview2.setVisibleItems(11);
            data2 = wheelview2.getSelectedItemData().toString();
        }

        if (!TextUtils.isEmpty(endTime)) {
            for (int i = 0; i < list.size(); i++) {
                if (endTime.split(":")[0].equals(list.get(i))) {
                    wheelview3.setSelectedItemPosition(i);
                    wheelview3.setVisibleItems(list.size());
                    data3 = wheelview3.getSelectedItemData().toString();
                    break;
                }
            }
        } else {
            wheelview3.setSelectedItemPosition(11);
            wheelview3.setVisibleItems(11);
            data3 = wheelview3.getSelectedItemData().toString();
        }

        if (!TextUtils.isEmpty(endTime)) {
            for (int i = 0; i < minList.size(); i++) {
                if (endTime.split(":")[1].equals(minList.get(i))) {
                    wheelview4.setSelectedItemPosition(i);
                    wheelview4.setVisibleItems(minList.size());
                    data4 = wheelview4.getSelectedItemData().toString();
                    break;
                }
            }
        } else {
            wheelview4.setSelectedItemPosition(11);
            wheelview4.setVisibleItems(11);
            data4 = wheelview4.getSelectedItemData().toString();
        }

        // Each listener keeps its data field equal to the item last settled on, though confirm
        // reads the wheels again anyway.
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
        wheelview4.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                data4 = data.toString();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Only the start hour and start minute wheels are moved back to index 11; the end wheels
        // keep their positions.
        wheelview1.setSelectedItemPosition(11);
        wheelview1.setVisibleItems(11);
        wheelview2.setSelectedItemPosition(11);
        wheelview2.setVisibleItems(11);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.start_end_time_picker;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 30 percent of the window height, for example 600 px on a 2000 px
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .3f);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Read from the wheels themselves: a stored time that matched no entry left data1 to
                // data4 unset.
                data1 = wheelview1.getSelectedItemData().toString();
                data2 = wheelview2.getSelectedItemData().toString();
                data3 = wheelview3.getSelectedItemData().toString();
                data4 = wheelview4.getSelectedItemData().toString();
                try {
                    //若起始时间晚于结束时间则不合法
                    if (data1.compareTo(data3) > 0) {
                        dismiss();
                        ToastUtils.showShort("结束时间必须大于起始时间");
                        return;
                    }
                    // Minutes only decide when the hours are equal: 09:30 to 09:15 is rejected,
                    // while equal start and end times pass.
                    if (data1.equals(data3) && data2.compareTo(data4) > 0) {
                        dismiss();
                        ToastUtils.showShort("结束时间必须大于起始时间");
                        return;
                    }
                    // The payload is plain text such as "09:00 - 17:30", the form the constructor
                    // splits back into start and end.
                    EventBus.getDefault().post(new BusMessageEvent(1559, "更新排班数据",
                            data1 +":"+data2 + " - "+ data3 +":"+data4));
                } catch (Exception e) {
                }
                break;
        }
        dismiss();
    }
}

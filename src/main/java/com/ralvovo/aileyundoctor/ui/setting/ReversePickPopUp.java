/*
 * A bottom sheet for editing one schedule entry's morning and afternoon capacity. onCreate fills
 * the two counters from the PbDetailItemBean, the plus and minus buttons change them in place, and
 * onClick checks them against the counts already reserved. Saving writes the counts back into the
 * same bean and posts it on the default EventBus with code 1557; the delete button posts it with
 * code 1558 once no booking blocks removal. The counter TextViews hold the numbers themselves, so
 * every step parses their text with Integer.valueOf, and any exception raised inside onClick is
 * shown as a toast.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import org.greenrobot.eventbus.EventBus;

public class ReversePickPopUp extends BottomPopupView implements View.OnClickListener {
    private Context context;
      private Integer type;
    /**
     * Held by reference from the caller: save overwrites its morning and afternoon counts before
     * posting it, and save and delete both treat null as having no schedule.
     */
    private PbDetailItemBean pbDetailItemBean;

    public ReversePickPopUp(Context context, Integer type, PbDetailItemBean pbDetailItemBean) {
        super(context);
this.context=context;
this.type=type;
this.pbDetailItemBean=pbDetailItemBean;
    }

    @BindView(R.id.bottom_func)
    LinearLayout bottom_func;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.pannel1)
    RelativeLayout pannel1;
    @BindView(R.id.pannel2)
    RelativeLayout pannel2;
    @BindView(R.id.add_am)
    ImageView add_am;
    @BindView(R.id.sub_am)
    ImageView sub_am;
    @BindView(R.id.num_am)
    TextView num_am;
    @BindView(R.id.add_pm)
    ImageView add_pm;
    @BindView(R.id.sub_pm)
    ImageView sub_pm;
    @BindView(R.id.num_pm)
    TextView num_pm;

    @BindView(R.id.close_action)
    ImageView close_action;
    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.close_btn)
    TextView close_btn;
    /**
     * Inline error lines, one per half-day. Save and delete show them with the reserved count and
     * hide them again once that half-day's check passes.
     */
    @BindView(R.id.am_hint)
    TextView am_hint;
    @BindView(R.id.pm_hint)
    TextView pm_hint;
    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first, because the counters and minus icons used below stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        if (pbDetailItemBean!=null){
            // A null count shows as 0. With no bean, the counters keep the text the layout gives
            // them, and that text must still parse as an integer for the icon checks below.
            num_am.setText(""+(pbDetailItemBean.getMorningNum()==null?"0":pbDetailItemBean.getMorningNum()));
            num_pm.setText(""+(pbDetailItemBean.getAfternoonNum()==null?"0":pbDetailItemBean.getAfternoonNum()));
        }
        // Minus icons use sub_pic_2 at zero and sub_pic_1 otherwise, the same rule the minus
        // handlers apply after each press.
        if (Integer.valueOf(num_am.getText().toString())==0){
            sub_am.setImageResource(R.mipmap.sub_pic_2);
        }else {
            sub_am.setImageResource(R.mipmap.sub_pic_1);
        }
        if (Integer.valueOf(num_pm.getText().toString())==0){
            sub_pm.setImageResource(R.mipmap.sub_pic_2);
        }else {
            sub_pm.setImageResource(R.mipmap.sub_pic_1);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.reverse_pick;
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 30 percent of the window height; for example, a 2000 px window allows
        // at most 600 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .3f);
    }

    @OnClick({R.id.save_btn, R.id.close_action, R.id.sub_am, R.id.close_btn, R.id.add_am, R.id.add_pm, R.id.sub_pm})
    @Override
    public void onClick(View v) {
        try {
        switch (v.getId()) {
            case R.id.save_btn:
                // Because && binds tighter than ||, this closes with a toast when there is no bean
                // at all, or when the bean has no id and both counts are 0. An entry without an id
                // but with a nonzero count goes on to be saved.
                if (pbDetailItemBean==null||pbDetailItemBean.getId()==null&&Integer.valueOf(num_am.getText().toString())==0&&Integer.valueOf(num_pm.getText().toString())==0){
                        dismiss();
                    ToastUtils.showShort("请选择预约人数");
                    return;
                }
                // A count below the reserved bookings, such as 2 against 3 reserved, shows the
                // hint and keeps the sheet open. The afternoon check runs only after the morning
                // one passes.
                if (pbDetailItemBean.getMorningReservedNum()!=null){
                    if (Integer.valueOf(num_am.getText().toString())<pbDetailItemBean.getMorningReservedNum()){
                        am_hint.setText("当前已预约"+pbDetailItemBean.getMorningReservedNum()+"人，接诊人数必须大于已预约人数");
                        am_hint.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        am_hint.setVisibility(View.INVISIBLE);
                    }
                }
                if (pbDetailItemBean.getAfternoonReservedNum()!=null){
                    if (Integer.valueOf(num_pm.getText().toString())<pbDetailItemBean.getAfternoonReservedNum()){
                        pm_hint.setText("当前已预约"+pbDetailItemBean.getAfternoonReservedNum()+"人，接诊人数必须大于已预约人数");
                        pm_hint.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        pm_hint.setVisibility(View.INVISIBLE);
                    }
                }



                // The counts are written into the caller's bean before the post, so subscribers
                // and any other holder of that bean see the new values.
                pbDetailItemBean.setMorningNum(Integer.valueOf(num_am.getText().toString()));
                pbDetailItemBean.setAfternoonNum(Integer.valueOf(num_pm.getText().toString()));

                EventBus.getDefault().post(new BusMessageEvent(1557, "更新精准预约排班", pbDetailItemBean));
                                   dismiss();

                break;
            case R.id.add_am:
                // Adds one with no upper bound, reading and writing the number through the counter
                // text.
                num_am.setText(""+(Integer.valueOf(num_am.getText().toString())+1));
                break;
            case R.id.add_pm:
                num_pm.setText(""+(Integer.valueOf(num_pm.getText().toString())+1));
                break;
            case R.id.sub_am:
                // Subtracts one but clamps at zero: 3 becomes 2, 1 becomes 0, and 0 stays 0
                // because -1 is not above 0.
                num_am.setText(((Integer.valueOf(num_am.getText().toString())-1)>0?(Integer.valueOf(num_am.getText().toString())-1):0)+"");
                if (Integer.valueOf(num_am.getText().toString())==0){
                    sub_am.setImageResource(R.mipmap.sub_pic_2);
                }else {
                    sub_am.setImageResource(R.mipmap.sub_pic_1);
                }
                break;
            case R.id.sub_pm:
                num_pm.setText(((Integer.valueOf(num_pm.getText().toString())-1)>0?(Integer.valueOf(num_pm.getText().toString())-1):0)+"");
                if (Integer.valueOf(num_pm.getText().toString())==0){
                    sub_pm.setImageResource(R.mipmap.sub_pic_2);
                }else {
                    sub_pm.setImageResource(R.mipmap.sub_pic_1);
                }

                break;
            case R.id.close_btn:
                // Deleting needs an existing schedule with an id. Otherwise the sheet closes with
                // a toast and nothing is posted.
                if (pbDetailItemBean==null||pbDetailItemBean.getId()==null){
                    dismiss();
                    ToastUtils.showShort("该日期暂无排班");
                    return;
                }
                // Any booking in either half-day blocks deletion: a reserved count of 1 or more
                // shows the hint and returns, and the morning is checked first.
                if (pbDetailItemBean.getMorningReservedNum()!=null){
                    if (pbDetailItemBean.getMorningReservedNum()>0){
                        am_hint.setText("当前已预约"+pbDetailItemBean.getMorningReservedNum()+"人，无法删除排班！");
                        am_hint.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        am_hint.setVisibility(View.INVISIBLE);
                    }
                }
                if (pbDetailItemBean.getAfternoonReservedNum()!=null){
                    if (pbDetailItemBean.getAfternoonReservedNum()>0){
                        pm_hint.setText("当前已预约"+pbDetailItemBean.getAfternoonReservedNum()+"人，无法删除排班");
                        pm_hint.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        pm_hint.setVisibility(View.INVISIBLE);
                    }
                }
                // Posts the bean unchanged with code 1558; the sheet removes nothing itself.
                EventBus.getDefault().post(new BusMessageEvent(1558, "删除精准预约排班", pbDetailItemBean));
                      dismiss();
                break;
            case R.id.close_action:
                dismiss();
                break;


        }
        }catch (Exception e){
            // NumberFormatException from parsing counter text, and any other exception in the
            // handler, ends here and is shown as a toast with its message.
            ToastUtils.showShort(e.getMessage());
        }
    }

}

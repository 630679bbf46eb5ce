/*
 * Binds one time slot row as a start-end time and a head count. It also registers the right-side
 * menu view so taps on it reach the adapter's child click listener, and any exception while
 * binding is shown as a short toast.
 */
package com.ralvovo.aileyundoctor.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.PbDetailChildItemYCMZBean;

import java.util.List;

public class QueueYCMZAdapter extends BaseQuickAdapter<PbDetailChildItemYCMZBean, BaseViewHolder> {
    public QueueYCMZAdapter(int layoutResId, List<PbDetailChildItemYCMZBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PbDetailChildItemYCMZBean item) {

        try {
            helper.setText(R.id.time_schedule,item.getStartTime()+"-"+item.getEndTime());
            helper.setText(R.id.num_schedule,item.getRecevieNum()+"人");
            helper.addOnClickListener(R.id.right_menu_1);

        }catch (Exception e){
            ToastUtils.showShort(e.getMessage());
        }

    }
}

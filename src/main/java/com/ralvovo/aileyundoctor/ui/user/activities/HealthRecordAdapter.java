/*
 * Fills one list row per CycleBean with the female and male names, a cycle label, the operation
 * name and a begin/end date pair, and sets the visibility of member_ll from getShow.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.CycleBean;

import java.util.List;

public class HealthRecordAdapter extends BaseQuickAdapter<CycleBean, BaseViewHolder> {

    public HealthRecordAdapter(int layoutResId, @Nullable List<CycleBean> data) {
        super(layoutResId, data);
    }

    public HealthRecordAdapter(@Nullable List<CycleBean> data) {
        super(data);
    }

    public HealthRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CycleBean item) {
        helper.setText(R.id.name_female, item.getName_w());
        helper.setText(R.id.name_male, item.getName_m());
        // This fallback label is kept for an empty opstimes or any value outside "1" to "6". For
        // example, "7" yields 第--周期, while "3" maps to 三 and yields 第三周期.
        String opsphrase = "--";
        // The emptiness check also keeps a null opstimes out of the string switch, which would
        // throw on null.
        if (!TextUtils.isEmpty(item.getOpstimes())) {
            switch (item.getOpstimes()) {
                case "1":
                    opsphrase = "一";
                    break;
                case "2":
                    opsphrase = "二";
                    break;
                case "3":
                    opsphrase = "三";
                    break;
                case "4":
                    opsphrase = "四";
                    break;
                case "5":
                    opsphrase = "五";
                    break;
                case "6":
                    opsphrase = "六";
                    break;
            }
        }
        helper.setText(R.id.tv_opsphrase, "第" + opsphrase + "周期");
        helper.setText(R.id.tv_opsname, item.getOpsname());
        // Dates are joined with a slash as stored, and a null date appears as the text null
        // through string concatenation.
        helper.setText(R.id.time_start_end, item.getBegindate() + "/" + item.getEnddate());
        if (item.getShow()) {
            helper.setGone(R.id.member_ll, true);
        } else {
            helper.setGone(R.id.member_ll, false);
        }
    }
}

/*
 * Fills the activity's list from HxEntity items: header items show their header text in
 * baike_item_header, and content items show the wrapped bean's member name, subject date with
 * weekday and half-day mark, and verification date.
 */
package com.ralvovo.aileyundoctor.ui.jzyy;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.HxEntity;

import java.util.List;

public class HxAdapter extends BaseSectionQuickAdapter<HxEntity,BaseViewHolder> {
    public HxAdapter(int layoutResId, int sectionHeadResId, List<HxEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HxEntity item) {
        helper.setText(R.id.baike_item_header,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HxEntity item) {
        helper.setText(R.id.memberName,item.t.getMemberName());
        // apm "am" in any case shows "AM", any other non-empty value shows "PM" and an empty or
        // null apm adds nothing, so date D, week W and apm "pm" give "D(W)PM".
        helper.setText(R.id.subjectDate,item.t.getSubjectDate()+"("+item.t.getWeek()+")"+(TextUtils.isEmpty(item.t.getApm()) ? "" : item.t.getApm().equalsIgnoreCase("AM") ? "AM" : "PM"));
        helper.setText(R.id.verificationDate,item.t.getVerificationDate());
    }
}

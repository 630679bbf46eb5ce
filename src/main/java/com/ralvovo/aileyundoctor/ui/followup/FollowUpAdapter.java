/*
 * Renders a mixed list of follow-up templates and records, choosing each row's layout from the
 * item type that MyFollowUpItem reports. The constructor registers one layout per type, and
 * convert fills in whichever bean the row's type promises.
 */
package com.ralvovo.aileyundoctor.ui.followup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.FollowUpBean;
import com.ralvovo.aileyundoctor.bean.FollowUpRecordBean;

import java.util.List;

/**
 * Draws follow-up templates (title, content) and records (title, content, patient count, date).
 */
public class FollowUpAdapter extends BaseMultiItemQuickAdapter<MyFollowUpItem, BaseViewHolder> {
    /**
     * 随访模板
     */
    public static final int FOLLOW_TEMPLATE = 1;
    /**
     * 随访记录
     */
    public static final int FOLLOW_RECORD = 2;

    public FollowUpAdapter(List<MyFollowUpItem> data) {
        super(data);
        // Every type the data uses must be registered here. Both layouts use the same title and
        // content ids, so convert sets those two the same way in both branches.
        addItemType(FOLLOW_TEMPLATE, R.layout.item_followup_template);
        addItemType(FOLLOW_RECORD, R.layout.item_followup_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowUpItem item) {
        switch (helper.getItemViewType()) {
            case FOLLOW_TEMPLATE:
                // A row typed FOLLOW_TEMPLATE must have been built with a FollowUpBean, or
                // template is null here.
                FollowUpBean template = item.getFollowUpBean();
                helper.setText(R.id.followup_title, template.getTitle());
                helper.setText(R.id.followup_content, template.getContent());
                break;
            case FOLLOW_RECORD:
                FollowUpRecordBean record = item.getFollowUpRecordBean();
                helper.setText(R.id.followup_title, record.getTitle());
                helper.setText(R.id.followup_content, record.getContent());
                // A missing count shows as zero, e.g. null gives "0人" and 5 gives "5人".
                helper.setText(R.id.followup_count, (record.getCount() == null ? 0 : record.getCount()) + "人");
                helper.setText(R.id.followup_date, record.getCreateDate());
                break;
            // Types other than the two registered ones get no data bound.
            default:
                break;
        }
    }
}

/*
 * Binds one doctor per row: a round-cropped avatar, the name and the title, then either a check
 * control or a delete button depending on the row's type. The caller passes in the layout, so it
 * must contain doctor_img, doctor_name and doctor_title, plus check_status and rl_info, or
 * right_menu_2, as the type requires.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.DoctorGroupUser;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

/**
 * Doctor rows of the team screens. type 0: a member I added (delete button right_menu_2);
 * type 1: a team I joined (no button); type 2: a search result whose check_status shows status
 * null/0 (not chosen), 2 (chosen) or 1 (already a member, shown as 已添加).
 */
public class ConsultGroupUserAdapter extends BaseQuickAdapter<DoctorGroupUser, BaseViewHolder> {

    public ConsultGroupUserAdapter(int layoutResId, List<DoctorGroupUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorGroupUser item) {
        // The head path is made absolute before loading. The decoded picture is cached on disk,
        // and the default head shows while it loads.
        Glide.with(helper.itemView.getContext())
                .load(URLUtils.getAbsolutePath("https://app.example/", item.getHeadPath()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_head_doc).into((ImageView) helper.getView(R.id.doctor_img));
        helper.setText(R.id.doctor_name, item.getUserName());
        helper.setText(R.id.doctor_title, item.getTechnicalPost() == null ? "" : item.getTechnicalPost());
        Integer type = item.getType();
        if (type != null && type == 2) {
            Integer status = item.getStatus();
            // Status 1 and 2 both show as checked, but only 1 also disables the box and labels it,
            // so members already added cannot be unticked. E.g. status 2 is checked and enabled;
            // null is unchecked and enabled.
            helper.setChecked(R.id.check_status, status != null && (status == 1 || status == 2));
            helper.getView(R.id.check_status).setEnabled(status == null || status != 1);
            helper.setText(R.id.check_status, status != null && status == 1 ? "已添加" : "");
            // Clicks on these children reach the adapter's child-click listener, which decides
            // what choosing a doctor means.
            helper.addOnClickListener(R.id.check_status, R.id.doctor_name, R.id.rl_info);
        } else {
            // setGone shows the view when its flag is true, so only type 0 keeps the delete
            // button; type 1 or a null type hides it.
            helper.setGone(R.id.right_menu_2, type != null && type == 0);
            helper.addOnClickListener(R.id.right_menu_2);
        }
    }
}

/*
 * Binds ConsultDetailItem records to rows of the given layout. Each bind loads the avatar into
 * head_pic and writes the member name into title_header. The adapter holds the caller's list, so
 * its owner changes that list and then calls notifyDataSetChanged.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultDetailItem;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

/**
 * One patient per row: round avatar and member name, drawn into item_layout_patient like the
 * member rows of MemberGroupAdapter. Bus 245 renames a row by setting its member name.
 */
public class PatientListAdapter extends BaseQuickAdapter<ConsultDetailItem, BaseViewHolder> {

    public PatientListAdapter(int layoutResId, List<ConsultDetailItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultDetailItem item) {
        // Rows are recycled, so each bind starts a new Glide load into the same ImageView, and
        // Glide cancels any earlier request on that view. Relative paths are resolved against the
        // app host.
        Glide.with(helper.itemView.getContext())
                .load(URLUtils.getAbsolutePath("https://app.example/", item.getHeadPath()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.head_default).into((ImageView) helper.getView(R.id.head_pic));
        helper.setText(R.id.title_header, item.getMemberName());
    }
}

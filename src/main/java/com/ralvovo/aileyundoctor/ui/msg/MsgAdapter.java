/*
 * Renders MsgEntity items as two kinds of row. Section headers show the entity's header text, and
 * message rows show the wrapped MsgBean's latest consult date, name and content. Message rows
 * whose code is notification_type4 also load the head image with Glide. The image path is resolved
 * through URLUtils against a fixed base, cropped to a circle, and sys_img is shown while it loads
 * or if it fails.
 */
package com.ralvovo.aileyundoctor.ui.msg;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.MsgEntity;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class MsgAdapter extends BaseSectionQuickAdapter<MsgEntity, BaseViewHolder> {


    public MsgAdapter(int layoutResId, int sectionHeadResId, List<MsgEntity> data) {
            super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MsgEntity item) {
        helper.setText(R.id.baike_item_header,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgEntity item) {
        helper.setText(R.id.create_time,item.t.getLastestConsultDate());
        helper.setText(R.id.msg_name,item.t.getName());
        helper.setText(R.id.msg_content,item.t.getContent());
        if (item.t.getCode().equals("notification_type4")){
            // Only the decoded resource is cached on disk, and msg_pic is left untouched for other
            // codes.
            Glide.with(helper.getView(R.id.msg_pic).getContext())
                    .load(URLUtils.getAbsolutePath("https://files.example/",item.t.getHeadPath()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.sys_img)
                    .error(R.mipmap.sys_img)
                    .into((ImageView) helper.getView(R.id.msg_pic));
        }


    }
}

/*
 * Shows each FileEntity as a center-cropped thumbnail with a checkbox that mirrors its checked
 * flag, for picking images from a list.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;

import java.util.List;

public class ImageSelAdapter extends BaseQuickAdapter<FileEntity, BaseViewHolder> {

    public ImageSelAdapter(int layoutResId, List<FileEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        // The entity path is parsed into a Uri for Glide; zhaopian shows while loading and
        // img_error if loading fails.
        Glide.with(helper.getView(R.id.img_pic).getContext())
                .load(Uri.parse(item.getPath()))
                .placeholder(R.mipmap.zhaopian)
                .error(R.mipmap.img_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.img_pic));
        if (item.isChecked()){

            helper.setChecked(R.id.cb_img,true);
        }else {

            helper.setChecked(R.id.cb_img,false);

        }
        // Taps on the checkbox go to the adapter's child click listener; isChecked is not changed
        // here, so that listener must update it and refresh the row.
        helper.addOnClickListener(R.id.cb_img);
    }
}

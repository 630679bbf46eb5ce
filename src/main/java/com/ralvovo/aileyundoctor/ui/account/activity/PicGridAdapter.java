/*
 * Shows a grid of pictures from a list of path strings. BaseQuickAdapter builds one cell per
 * string, and convert loads that path into the cell's ImageView through Glide.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class PicGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicGridAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public PicGridAdapter(List<String> data) {
        super(data);
    }

    public PicGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView picView = helper.getView(R.id.img_pic);
        // Each item is made absolute against a fixed base address by URLUtils.getAbsolutePath.
        // Glide center-crops it to 50 by 50 pixels and, with DiskCacheStrategy.RESOURCE, caches
        // the transformed image on disk. The placeholder shows until loading finishes.
        Glide.with(picView.getContext())
                .load(URLUtils.getAbsolutePath("https://app.example/", item))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .override(50, 50)
                .placeholder(R.mipmap.ic_preview_split_graph)
                .into(picView);
    }
}

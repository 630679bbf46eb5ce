/*
 * Shows a grid of pictures from path strings, each resolved by URLUtils.getAbsolutePath against a
 * fixed base before Glide loads it with 5-pixel rounded corners, automatic disk caching and an
 * error-image placeholder; taps on the picture reach the host as child clicks.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class PictureGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PictureGridAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public PictureGridAdapter(List<String> data) {
        super(data);
    }

    public PictureGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));

        Glide.with(helper.getView(R.id.pic).getContext()).load(URLUtils.getAbsolutePath("https://files.example/",item)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                apply(requestOptions).placeholder(R.mipmap.img_error).into((ImageView) helper.getView(R.id.pic));
        // Registering the picture on every bind lets the host's child-click listener receive the
        // tapped picture's position.
        helper.addOnClickListener( R.id.pic);
    }
}

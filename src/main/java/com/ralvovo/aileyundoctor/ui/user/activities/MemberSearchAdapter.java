/*
 * Fills one list row per TagMember for a BaseQuickAdapter: the member's name, a group label and a
 * round avatar loaded by Glide. The constructors only pass the layout id and data to the base
 * adapter, which calls convert for each row it binds.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.TagMember;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class MemberSearchAdapter extends BaseQuickAdapter<TagMember,BaseViewHolder> {
    public MemberSearchAdapter(int layoutResId, List<TagMember> data) {
        super(layoutResId, data);
    }

    public MemberSearchAdapter(List<TagMember> data) {
        super(data);
    }

    public MemberSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagMember item) {
        helper.setText(R.id.name,item.getMemberName());
        // Null and empty tag names both get the default-group label, so the row never shows the
        // prefix on its own.
        if (!TextUtils.isEmpty(item.getTagName())) {
            helper.setText(R.id.group_from,"来自分组：" + item.getTagName());
        }
        else{
            helper.setText(R.id.group_from,"来自分组：默认分组");
        }
        // The head path is resolved against the image base URL. The placeholder shows until the
        // load finishes, and RESOURCE caching keeps the decoded, transformed image on disk.
        Glide.with(helper.getView(R.id.member_img).getContext()).
                load(URLUtils.getAbsolutePath("https://img.example/",item.getHeadPath())).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(R.mipmap.default_head_female).
                into(((ImageView)helper.getView(R.id.member_img)));
    }
}

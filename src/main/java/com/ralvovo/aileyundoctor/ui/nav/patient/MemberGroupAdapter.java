/*
 * A two-type list adapter for grouped members. Group headers use one layout and show a name and an
 * expand checkbox. Member rows use another layout and show an avatar and a name. convert picks the
 * branch from the row's view type and casts the item to match, so every item of type 0 must be a
 * GroupEntity and every other item a GroupMember, or the cast throws.
 */
package com.ralvovo.aileyundoctor.ui.nav.patient;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.user.activities.GroupEntity;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class MemberGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    // 0 为分组头部，1 为分组成员
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MemberGroupAdapter(List<MultiItemEntity> list) {
        super(list);
        // Each type constant is tied to its row layout. The view type convert sees comes from this
        // mapping and each item's own type.
        addItemType(TYPE_LEVEL_0, R.layout.item_header_user);
        addItemType(TYPE_LEVEL_1, R.layout.item_layout_patient);
    }

    @Override
    protected void convert(BaseViewHolder item, MultiItemEntity multiItemEntity) {
        if(item.getItemViewType()==TYPE_LEVEL_0){
            GroupEntity entity = (GroupEntity) multiItemEntity;
            // The checkbox's checked state and label come from isExpanded on every bind, so a
            // recycled header always shows its group's current state.
            if (entity.isExpanded()) {
                item.setChecked(R.id.cbExpand, true);
                item.setText(R.id.cbExpand, "收起");
            } else {
                item.setChecked(R.id.cbExpand, false);
                item.setText(R.id.cbExpand, "展开");
            }
            item.setText(R.id.tagName, entity.getGroupName());

            // This only registers cbExpand as a child click target. The expand or collapse happens
            // in whatever item-child click listener is attached to the adapter, not here.
            item.addOnClickListener(R.id.cbExpand);
        }else{
            GroupMember groupMember = (GroupMember) multiItemEntity;
            //展示头像
            Glide.with(item.itemView.getContext())
                    .load(URLUtils.getAbsolutePath("https://app.example/",groupMember.getHeadPath()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.head_default).into((ImageView) item.getView(R.id.head_pic));
            item.setText(R.id.title_header, groupMember.getMemberName());
        }
    }
}

/*
 * Lays out search results as titled sections: header rows go through convertHead and content rows
 * through convert, which picks the binding by the row's view type. The three type constants map to
 * three item layouts in the constructor, while the layout id passed in is used for section
 * headers. Each content entity carries a payload from getContent that convert casts to the class
 * matching its type. Clicks on class_more and knowledge_rl are reported through the adapter's
 * child click listener.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.SectionNormalMultipleEntity;
import com.ralvovo.ileyunlibrary.bean.ArticleEntity;
import com.ralvovo.ileyunlibrary.bean.ClassEntity;
import com.ralvovo.ileyunlibrary.bean.DoctorConsultEntity;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

/**
 * Des:首页搜索适配器
 */

public class IndexSearchAdapter extends BaseSectionMultiItemQuickAdapter<SectionNormalMultipleEntity,BaseViewHolder>{

    /**
     * Entities must report one of these values as their item type so the constructor's layout
     * mapping and the switch in convert agree.
     */
    public static final int TYPE_CLASS = 100;
    public static final int TYPE_DOCTOR= 200;
    public static final int TYPE_ARTICALE = 300;
    public IndexSearchAdapter(int layoutResId, List<SectionNormalMultipleEntity> data) {
        super(layoutResId, data);
        addItemType(TYPE_CLASS, R.layout.item_class_layout);
        // Doctor results reuse the row layout of the consultation list.
        addItemType(TYPE_DOCTOR, R.layout.item_doctor_consult);
        addItemType(TYPE_ARTICALE, R.layout.item_knowledge_layout);
    }
    /**
     * A more-row hides the title and puts its bottom text in class_more; a normal header shows its
     * title. Clicks on class_more are registered for every header.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, SectionNormalMultipleEntity item) {
        if(item.isMore()){
            // setGone with false makes the title GONE rather than invisible, so it takes no space
            // in a more-row.
            helper.setGone(R.id.title_header,false);
            helper.setText(R.id.class_more,item.getBottomStr());
        }else {
            // The title is made visible again because a recycled header may have been a more-row.
            helper.setVisible(R.id.title_header,true);
            helper.setText(R.id.title_header,item.header);
        }
        helper.addOnClickListener(R.id.class_more);

    }

    @Override
    protected void convert(BaseViewHolder helper, SectionNormalMultipleEntity item) {
        switch (helper.getItemViewType()){
            case TYPE_CLASS:
                // Rows of this type must hold a ClassEntity, or the cast throws
                // ClassCastException.
                ClassEntity classEntity = (ClassEntity)item.getContent();
                helper.setText(R.id.tv_title,classEntity.getTitle());
                helper.setText(R.id.tv_content,classEntity.getContent());
                helper.setText(R.id.tv_name,classEntity.getName());
                helper.setText(R.id.tv_role,classEntity.getRole());
                // The head path is resolved by URLUtils.getAbsolutePath against the app base
                // address, with head_default as the placeholder.
                Glide.with(helper.getView(R.id.head_pic).getContext())
                        .load(URLUtils.getAbsolutePath("https://app.example/",classEntity.getHeadPath()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.head_default)
                        .into((ImageView) helper.getView(R.id.head_pic));
                break;

            case TYPE_DOCTOR:
                DoctorConsultEntity doctorConsultEntity = (DoctorConsultEntity)item.getContent();

                break;

            case TYPE_ARTICALE:

                // With null content nothing is bound, but the knowledge_rl click is still
                // registered below.
                if(item!=null&&item.getContent()!=null){
                    ArticleEntity articleEntity = (ArticleEntity)item.getContent();
                    helper.setText(R.id.title_zs,articleEntity.getTitle());
                    helper.setText(R.id.tv_content,articleEntity.getInfo());
                    helper.setText(R.id.tv_create_time,articleEntity.getModifyDate());
                    // Read and collect counts appear only when non-null; setGone with true makes
                    // the counter and its label visible, false removes both from the layout.
                    if(articleEntity.getReadNumber()!=null){
                        helper. setText(R.id.tv_view_count,articleEntity.getReadNumber());
                        helper.setGone(R.id.read_view,true);
                        helper.setGone(R.id.tv_view_count,true);
                    }else {
                        helper.setGone(R.id.read_view,false);
                        helper.setGone(R.id.tv_view_count,false);
                    }
                    if(articleEntity.getStore()!=null){
                        helper. setText(R.id.tv_collect_count,articleEntity.getStore());
                        helper.setGone(R.id.tv_collect,true);
                        helper.setGone(R.id.tv_collect_count,true);

                    }else {
                        helper.setGone(R.id.tv_collect,false);
                        helper.setGone(R.id.tv_collect_count,false);
                    }
                    // DATA caching keeps the downloaded source, and override(256, 256) with
                    // centerInside decodes the image to fit within 256 by 256 without cropping;
                    // ic_split_graph covers both loading and failure.
                    Glide.with(helper.getView(R.id.knowledge_img).getContext())
                            .load(articleEntity.getPicPath())
                            .placeholder(R.mipmap.ic_split_graph)
                            .error(R.mipmap.ic_split_graph)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(256,256)
                            .centerInside()
                            .into((ImageView) helper.getView(R.id.knowledge_img));
                }
                helper.addOnClickListener(R.id.knowledge_rl);
                break;

            default:
                break;
        }
    }
}

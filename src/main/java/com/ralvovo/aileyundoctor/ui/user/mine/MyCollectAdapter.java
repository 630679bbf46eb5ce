/*
 * Binds MyCollectItem rows, with each item's getItemType choosing the layout registered in the
 * constructor and the branch taken in convert. The constants below are the type codes that items
 * carry. Class and news rows fill a title, a read count, a collect count and a cover image from
 * the item's ArticleEntity, with "0" shown when a count is null.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.ArticleEntity;

import java.util.List;

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MyCollectItem, BaseViewHolder> {

    /**
     * 我的医生
     */
    public static final int MY_DOCTOR = 1;
    /**
     * Type codes compared with MyCollectItem.getItemType; only MY_DOCTOR, MY_CLASS and MY_NEWS
     * have a layout registered.
     */
    public static final int MY_CLASS = 2;
    public static final int MY_NEWS = 3;
    public static final int MY_RECORD = 4;
    public static final int TEXT_CONSULT = 5;
    public static final int VIDEO_CONSULT = 6;
    public static final int EXACT_REVERSVATION = 7;
    public static final int CLOUD_CLINIC = 8;
    public static final int REVERSATION = 9;

    public MyCollectAdapter(List<MyCollectItem> data) {
        super(data);
        // Doctor rows reuse the consult row layout; class and news rows share the article row.
        addItemType(MY_DOCTOR, R.layout.item_doctor_consult);
        addItemType(MY_CLASS, R.layout.item_knowledge_layout);
        addItemType(MY_NEWS, R.layout.item_knowledge_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectItem item) {

        // The holder's view type is the item type the adapter matched to a registered layout, so
        // each case lines up with a constant above.
        switch (helper.getItemViewType()) {
            case MY_CLASS:
                ArticleEntity articleEntity = item.getArticleEntity();
                helper.setText(R.id.title_zs, articleEntity.getTitle());
                // A non-null count is turned into text by concatenation, e.g. 15 becomes "15"; a
                // null count shows "0".
                if (articleEntity.getReadNum() != null) {
                    helper.setText(R.id.tv_view_count, articleEntity.getReadNum() + "");
                    helper.setGone(R.id.tv_collect_count, true);

                } else {
                    helper.setText(R.id.tv_view_count, "0");
                    helper.setGone(R.id.tv_collect_count, true);

                }
                if (articleEntity.getStoreNum() != null) {
                    helper.setText(R.id.tv_collect_count, articleEntity.getStoreNum() + "");
                    helper.setGone(R.id.tv_collect_count, true);

                } else {
                    helper.setText(R.id.tv_collect_count, "0");
                    helper.setGone(R.id.tv_collect_count, true);

                }
                // The placeholder is shown while loading and the same image on error; DATA stores
                // the fetched source bytes on disk, the memory cache stays on, and centerInside
                // scales to fit without cropping.
                Glide.with(helper.getView(R.id.knowledge_img).getContext())
                        .load(articleEntity.getPicPath())
                        .placeholder(R.mipmap.ic_split_graph)
                        .error(R.mipmap.ic_split_graph)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerInside()
                        .into((ImageView) helper.getView(R.id.knowledge_img));
                break;
            case MY_NEWS:
                ArticleEntity newsEntity = item.getArticleEntity();
                helper.setText(R.id.title_zs, newsEntity.getTitle());
                // News rows read getReadNumber and getStore, where class rows read getReadNum and
                // getStoreNum.
                if (newsEntity.getReadNumber() != null) {
                    helper.setText(R.id.tv_view_count, newsEntity.getReadNumber());
                    helper.setGone(R.id.tv_collect_count, true);

                } else {
                    helper.setText(R.id.tv_view_count, "0");
                    helper.setGone(R.id.tv_collect_count, true);
                }
                if (newsEntity.getStore() != null) {
                    helper.setText(R.id.tv_collect_count, newsEntity.getStore());
                    helper.setGone(R.id.tv_collect_count, true);
                } else {
                    helper.setText(R.id.tv_collect_count, "0");
                    helper.setGone(R.id.tv_collect_count, true);
                }
                // Same cover loading as the class branch, using the news entity's picture path.
                Glide.with(helper.getView(R.id.knowledge_img).getContext())
                        .load(newsEntity.getPicPath())
                        .placeholder(R.mipmap.ic_split_graph)
                        .error(R.mipmap.ic_split_graph)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerInside()
                        .into((ImageView) helper.getView(R.id.knowledge_img));
                break;
            case MY_RECORD:
                break;
            case MY_DOCTOR:
                break;
            case CLOUD_CLINIC:
            case REVERSATION:
                break;
            case TEXT_CONSULT:
                break;
            case VIDEO_CONSULT:
                break;
            case EXACT_REVERSVATION:
                break;
            default:
                break;
        }
    }
}

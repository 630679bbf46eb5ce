/*
 * Binds draggable template rows that carry a swipe menu: the title, the content and an optional
 * thumbnail taken from the first entry of a JSON array stored in the template's path. The content,
 * the layout, both swipe-menu buttons and the send button are registered as child clicks for the
 * host to handle.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.TemplateBean;

import java.util.List;

public class ConsultTemplateAdapter extends BaseItemDraggableAdapter<TemplateBean, BaseViewHolder> {
    public ConsultTemplateAdapter(int layoutResId, List<TemplateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateBean item) {
        helper.addOnClickListener(R.id.template_content, R.id.right_menu_1,
                R.id.right_menu_2,R.id.ll_template_content, R.id.send_template);
        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.es);
        // The swipe menu is reset on each bind so a recycled row starts from its default state.
        swipeMenuLayout.resetStatus();
        helper.setText(R.id.template_content, item.getContent());
        helper.setText(R.id.template_title, item.getTitle());
        // The picture shows only when path parses to a non-empty array whose first element is an
        // object with a url field, as in [{"url": u}]; an empty path or empty array hides it.
        if (!TextUtils.isEmpty(item.getPath())) {
            helper.setGone(R.id.template_pic, true);
            JSONArray array = JSON.parseArray(item.getPath());
            if (array != null && array.size() > 0) {
                String url = ((JSONObject) array.get(0)).getString("url");
                Glide.with(helper.getView(R.id.template_pic).getContext()).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.template_pic));
            } else
                helper.setGone(R.id.template_pic, false);
        } else
            helper.setGone(R.id.template_pic, false);
    }
}

/*
 * Binds each FunctionItem to a name label and a remote icon in item_main_func.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.old.FunctionItem;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.List;

public class MainFuncListAdapter  extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {


    public MainFuncListAdapter(List<FunctionItem> data) {
        super(R.layout.item_main_func, data);
    }

    /**
     * The context is not stored; this constructor behaves like the one-argument form.
     */
    public MainFuncListAdapter(Context context, List<FunctionItem> data) {
        super(R.layout.item_main_func, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
       // An empty or null name still overwrites the text, clearing a recycled row, and then hides
       // the label.
       if(!TextUtils.isEmpty(item.getName())){
           helper.setText(R.id.func_name,item.getName());
           helper.setVisible(R.id.func_name,true);
       }else {
           helper.setText(R.id.func_name,item.getName());
           helper.setVisible(R.id.func_name,false);
       }

        // The icon path is resolved by URLUtils.getAbsolutePath against the app base address; wdkp
        // shows until the image loads.
        Glide.with(helper.getView(R.id.func_icon).getContext())
                .load(URLUtils.getAbsolutePath("https://app.example/", item.getIconPath()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.wdkp)
                .into((ImageView) helper.getView(R.id.func_icon));
    }
}

/*
 * List adapter that shows each CityCode's name in its row; the three constructors hand layout and
 * data straight to BaseQuickAdapter. Both pickers use it for their right-hand list.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.bean.CityCode;

import java.util.List;

public class ProvinceQuickAdapter extends BaseQuickAdapter<CityCode, BaseViewHolder> {
    public ProvinceQuickAdapter(int layoutResId, List<CityCode> data) {
        super(layoutResId, data);
    }

    public ProvinceQuickAdapter(List<CityCode> data) {
        super(data);
    }

    public ProvinceQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityCode item) {
        // Writes the name into tab_name, the text view of tab_item_child rows.
        helper.setText(R.id.tab_name,item.getName());
    }
}

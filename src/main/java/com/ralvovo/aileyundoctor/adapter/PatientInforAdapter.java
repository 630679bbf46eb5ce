/*
 * Adapts a list of PotfoliBean to rows, but convert binds nothing, so each row shows its layout as
 * inflated; the constructors pass the layout id, the data or both to BaseQuickAdapter.
 */
package com.ralvovo.aileyundoctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.bean.PotfoliBean;

import java.util.List;

public class PatientInforAdapter extends BaseQuickAdapter<PotfoliBean, BaseViewHolder> {


    public PatientInforAdapter(int layoutResId, List<PotfoliBean> data) {
        super(layoutResId, data);
    }

    public PatientInforAdapter(List<PotfoliBean> data) {
        super(data);
    }

    public PatientInforAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PotfoliBean potfoliBean) {

    }
}

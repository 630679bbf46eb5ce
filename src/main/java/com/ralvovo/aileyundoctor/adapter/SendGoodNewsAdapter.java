/*
 * Adapter for SendGoodNewsBean rows that offers the three BaseQuickAdapter constructor forms.
 */
package com.ralvovo.aileyundoctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.bean.SendGoodNewsBean;

import java.util.List;

public class SendGoodNewsAdapter extends BaseQuickAdapter<SendGoodNewsBean, BaseViewHolder> {
    public SendGoodNewsAdapter(int layoutResId, List<SendGoodNewsBean> data) {
        super(layoutResId, data);
    }

    public SendGoodNewsAdapter(List<SendGoodNewsBean> data) {
        super(data);
    }

    public SendGoodNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Nothing is bound, so each row shows its layout exactly as inflated, whatever the item holds.
     */
    @Override
    protected void convert(BaseViewHolder helper, SendGoodNewsBean item) {

    }
}

// Stand-in for the zhengsr tablib flow layouts (com.zhengsr.tablib), written from the app's calls:
// a row (or, with android:orientation="vertical", a column) of tabs inflated from the adapter;
// the first tab starts selected, a tap selects that tab, unselects the previous one and reports
// the click. The tabs are the layout's direct children (getChildAt(i) is tab i).
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

public class TabFlowLayout extends LinearLayout {
    private TabFlowAdapter adapter;
    private int selected = -1;

    public TabFlowLayout(Context context) {
        super(context);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TabFlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            View view = inflater.inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(view, adapter.getDatas().get(i), i);
            view.setOnClickListener(v -> {
                setSelectedPosition(position);
                this.adapter.onItemClick(v, this.adapter.getDatas().get(position), position);
            });
            addView(view);
        }
        for (int i = 0; i < getChildCount(); i++) {
            adapter.onItemSelectState(getChildAt(i), i == 0);
        }
        if (getChildCount() > 0) selected = 0;
    }

    public TabFlowAdapter getAdapter() {
        return adapter;
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setSelectedPosition(int position) {
        if (adapter == null || position < 0 || position >= getChildCount() || position == selected) return;
        if (selected >= 0 && selected < getChildCount()) adapter.onItemSelectState(getChildAt(selected), false);
        selected = position;
        adapter.onItemSelectState(getChildAt(position), true);
    }
}

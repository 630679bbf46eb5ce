// Stand-in for the zhengsr tablib flow layouts (com.zhengsr.tablib), written from the app's calls:
// what both flow adapters share: the item layout, the data, and view helpers for bindView.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowAdapter<T> {
    private final int layoutId;
    private final List<T> data;

    public BaseFlowAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getDatas() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    /** Fills the inflated item view for data at position. */
    public abstract void bindView(View view, T data, int position);

    /** Called when the item is tapped. */
    public void onItemClick(View view, T data, int position) {
    }

    /** Called when the item becomes selected or unselected; marks the view selected. */
    public void onItemSelectState(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    public void setText(View view, int viewId, String text) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) textView.setText(text);
    }

    public void setTextColor(View view, int viewId, int color) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) textView.setTextColor(color);
    }
}

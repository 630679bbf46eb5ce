// Stand-in for the zhengsr tablib flow layouts (com.zhengsr.tablib), written from the app's calls:
// the adapter of a TabFlowLayout (one tab selected at a time).
package com.zhengsr.tablib.view.adapter;

import java.util.List;

public abstract class TabFlowAdapter<T> extends BaseFlowAdapter<T> {
    public TabFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }
}

// Stand-in for the zhengsr tablib flow layouts (com.zhengsr.tablib), written from the app's calls:
// the adapter of a LabelFlowLayout (labels toggled up to a maximum count).
package com.zhengsr.tablib.view.adapter;

import java.util.List;

public abstract class LabelFlowAdapter<T> extends BaseFlowAdapter<T> {
    public LabelFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's calls:
// a section list whose header rows use the section head layout (convertHead) and whose content
// rows pick a layout by item type among those registered with addItemType (convert).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;
    private SparseIntArray layouts;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        if (item == null) return -0xff;
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        int layout = layouts == null ? 0 : layouts.get(viewType, 0);
        // An item type with no registered layout throws IllegalStateException in this stub; the
        // library makes no such check and fails later, when it tries to inflate the missing
        // layout.
        if (layout == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(parent, layout);
    }

    @Override
    protected void bindData(K holder, T item) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    protected boolean isFullSpanType(int type) {
        return type == SECTION_HEADER_VIEW;
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's calls:
// an item that owns sub items which BaseQuickAdapter.expand/collapse insert or remove below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Unlike the library's IExpandable, this one declares no getLevel().
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}

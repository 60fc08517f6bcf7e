/*
 * Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (BRVAH is not served by any registry):
 * an item whose sub-items are shown right after it once it is expanded.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (BRVAH is not served by any registry):
 * an item that names the view type (and so the layout) of its row.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

package com.zendetro.taoqianmao.system.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendetro.taoqianmao.ui.adapter.CategoryRightAdapter;

/**
 * 二级类目标题: a title row of the category page; its third-level categories are its sub-items.
 */
public class TitleItem extends AbstractExpandableItem<CategoryItem> implements MultiItemEntity {

    public String name;

    public TitleItem(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return CategoryRightAdapter.TYPE_TITLE;
    }
}

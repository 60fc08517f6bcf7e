package com.zendetro.taoqianmao.system.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendetro.taoqianmao.ui.adapter.CategoryRightAdapter;

/**
 * 三级类目: a cell of the category page with its name, icon path and id.
 */
public class CategoryItem implements MultiItemEntity {

    public String name;
    public String img;
    public String id;

    public CategoryItem(String name, String img, String id) {
        this.name = name;
        this.img = img;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return CategoryRightAdapter.TYPE_DETAIL;
    }
}

/*
 * Lists first-level categories by name only; convert hands each row to bindCategory, which fills
 * the single name text view.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.CategoryLeftResponse;

import java.util.List;

/**
 * 分类内容列表（根据一级菜单分类）
 */

public class CategoryListAdapter extends BaseQuickAdapter<CategoryLeftResponse.FirstCategory,BaseViewHolder>{

    public CategoryListAdapter(@Nullable List<CategoryLeftResponse.FirstCategory> data) {
        super(R.layout.layout_category_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryLeftResponse.FirstCategory firstCategory) {
        bindCategory(baseViewHolder,firstCategory);
    }

    /**
     * Convert routes through this method, so a subclass that overrides it changes how every row is
     * bound.
     */
    protected void bindCategory(BaseViewHolder holder, CategoryLeftResponse.FirstCategory data){
        holder.setText(R.id.tv_category_name,data.getCateName());
    }

}

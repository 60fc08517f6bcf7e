/*
 * Shows a mixed list of section titles and category entries, where each entry has an icon and a
 * tap that opens that category's list screen. The constructor maps each item type to its own
 * layout. convert passes rows to bindItem, which switches on the view type and casts the item to
 * the class that goes with that type.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.response.CategoryItem;
import com.zendetro.taoqianmao.system.response.TitleItem;

import tools.LogUtils;

import java.util.List;

/**
 * 分类内容列表
 */

public class CategoryRightAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{
    /**
     * A row of type TYPE_TITLE must hold a TitleItem and a row of type TYPE_DETAIL a CategoryItem,
     * because bindItem casts by type.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DETAIL = 2;
    private Context context;

    public CategoryRightAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        this.context = context;
        addItemType(TYPE_TITLE, R.layout.layout_item_expandable_title);
        addItemType(TYPE_DETAIL, R.layout.layout_item_expandable_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        bindItem(baseViewHolder,multiItemEntity);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity multiItemEntity){

        // A view type other than these two binds nothing and leaves the inflated layout as it is.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                LogUtils.debug("convert case TYPE_LEVEL_1: ");
                TitleItem titleItem =  (TitleItem) multiItemEntity;
                holder.setText(R.id.tv_name,titleItem.name);
                break;
            case TYPE_DETAIL:
                LogUtils.debug("convert case TYPE_CATEGORY: ");
                CategoryItem categoryItem =  (CategoryItem) multiItemEntity;
                holder.setText(R.id.tv_name,categoryItem.name);
                // The load address is CstZhp.API_URL followed by the item's img path.
                Glide.with(context)
                        .load(CstZhp.API_URL + categoryItem.img)
                        .asBitmap()
                        .into((ImageView)holder.getView(R.id.iv_category_icon));
                // The listener is set again on every bind and replaces the one left by the row
                // this view showed before, so a recycled view opens the category it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // categoryItem is captured from this bind, and its name and its id as a
                        // string are passed to the category list screen.
                        ZhpDispatcher.goCategoryListActivity(context,categoryItem.name,String.valueOf(categoryItem.id));
                    }
                });
                break;
        }
    }
}

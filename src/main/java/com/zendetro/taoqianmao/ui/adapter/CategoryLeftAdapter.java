/*
 * Shows first-level category names and marks one row as selected by drawing it larger and in a
 * darker gray. The selection is held in selectedPosition, which bindCategory compares against each
 * row's adapter position every time a row is bound.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.CategoryLeftResponse;

import java.util.List;

/**
 * 一级分类
 */

public class CategoryLeftAdapter extends BaseQuickAdapter<CategoryLeftResponse.FirstCategory,BaseViewHolder>{
    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    int selectedPosition = 0;

    public CategoryLeftAdapter(@Nullable List<CategoryLeftResponse.FirstCategory> data,Context context) {
        super(R.layout.layout_category_left_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryLeftResponse.FirstCategory firstCategory) {
        bindCategory(baseViewHolder,firstCategory);
    }

    protected void bindCategory(BaseViewHolder holder,CategoryLeftResponse.FirstCategory data){
        holder.setText(R.id.tv_name,data.getCateName());
        int position = holder.getAdapterPosition();
        TextView textView= holder.getView(R.id.tv_name);
        // Both branches set size and color because a recycled view keeps the styling of the row it
        // showed before. For example, with selectedPosition 2, row 2 gets 17 and gray 3, and every
        // other row gets 15 and gray 6.
        if(selectedPosition == position){
            textView.setTextSize(17);
            holder.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.main_gray_color_3));
        }else {
            textView.setTextSize(15);
            holder.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.main_gray_color_6));
        }
    }

    /**
     * Only stores the index. Rows already on screen keep their old styling until the adapter
     * rebinds them, such as after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}

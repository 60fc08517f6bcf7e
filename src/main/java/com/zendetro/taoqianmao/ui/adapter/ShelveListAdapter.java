/*
 * Lists products taken off the shelf with name, price and a thumbnail from the first image path.
 * Taps on the shelve button go to the adapter's item-child click listener, so the hosting screen
 * performs that action.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.ShelveListResponse;

import java.util.List;

/**
 * 下架产品
 */

public class ShelveListAdapter extends BaseQuickAdapter<ShelveListResponse.ShelveListProduct,BaseViewHolder>{

    private Context context;

    public ShelveListAdapter(@Nullable List<ShelveListResponse.ShelveListProduct> datas,Context context) {
        super(R.layout.layout_shelve_product_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShelveListResponse.ShelveListProduct shelveListProduct) {
        bindProduct(baseViewHolder,shelveListProduct);
    }



    protected void bindProduct(BaseViewHolder holder, ShelveListResponse.ShelveListProduct data){
        //产品名称
        holder.setText(R.id.tv_product_name,data.getProductName());
        //产品价格
        holder.setText(R.id.tv_product_price,String.valueOf(data.getPrice()));

        String imgString = data.getImages();
        // Only index 0 of the comma-split image field is used, with the item's base url in front.
        // For example, "a.jpg,b.jpg" with base "B/" loads "B/a.jpg".
        String[] imgArray= imgString.split(",");
        String firstUrl=data.getOss_url()+ imgArray[0];

        Glide.with(context)
                .load(firstUrl)
                .into((ImageView)holder.getView(R.id.iv_product_icon));
        // The hosting screen's child-click listener receives this tap and the row position.
        holder.addOnClickListener(R.id.tv_shelve);
    }

}

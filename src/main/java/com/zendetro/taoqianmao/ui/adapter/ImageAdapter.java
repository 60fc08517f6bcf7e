/*
 * Shows one image per url string by loading each url with Glide into the row's image view. The
 * product adapters use it for their horizontal image strips and attach their own item click
 * listeners.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;

import java.util.List;

/**
 * 图片列表
 */

public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private Context context;

    public ImageAdapter(@Nullable List<String> datas,Context context) {
        super(R.layout.layout_image_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        bindImage(baseViewHolder,s);
    }

    /**
     * Glide receives the url exactly as given, so callers pass full addresses, as the product
     * adapters do by adding the base url in front.
     */
    protected void bindImage(BaseViewHolder holder, String url){
        Glide.with(context)
                .load(url)
                .into((ImageView)holder.getView(R.id.iv_product_icon));
    }
}

/*
 * Shows a product's detail images and reports each tap together with every recorded image view and
 * the url list. bindImage records each row's ImageView in imageViews at its layout position, loads
 * the bitmap through Glide into a SimpleTarget, and sets a click that forwards to the listener
 * given to setOnImageClickListener.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 产品详情图片
 */

public class ProductDetailImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private Context context;
    /**
     * The row views by position, as the url list; passed whole to the click listener.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Read when a tap happens, so it can be set before or after rows are bound; while it is null,
     * taps are ignored.
     */
    private OnImageClickListener listener;
    @Nullable
    private List<String> imageUrls;
    public ProductDetailImageAdapter(@Nullable List<String> datas,Context context) {
        super( R.layout.layout_product_detail_image_item, datas);
        imageUrls = datas;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        bindImage(baseViewHolder,s);
    }

    protected void bindImage(final BaseViewHolder holder, String url){
        final ImageView imageView = holder.getView(R.id.iv_product_icon);
        // A recycled view leaves the row it showed before.
        Collections.replaceAll(imageViews, imageView, null);
        // Pads the list with nulls up to the current position. For example, binding position 3
        // into an empty list adds four nulls, and then slot 3 gets the view. Slots for rows never
        // bound stay null, so the listener must allow null entries.
        while (imageViews.size() <= holder.getLayoutPosition()) {
            imageViews.add(null);
        }
        imageViews.set(holder.getLayoutPosition(), imageView);
        // When the bitmap is ready, it is set through the captured holder rather than loaded
        // straight into the view.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        holder.setImageBitmap(R.id.iv_product_icon,resource);
                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes the tapped view, the shared imageViews list itself, and the url list.
                    listener.onImageClick(imageView,imageViews,imageUrls);
                }
            }
        });
    }

    public void setOnImageClickListener(OnImageClickListener listener){
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onImageClick(ImageView imageView,List<ImageView> imageViews,List<String> imageUrl);
    }
}

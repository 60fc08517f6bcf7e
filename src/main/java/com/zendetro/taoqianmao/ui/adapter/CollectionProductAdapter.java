/*
 * Binds favorited products: the seller's name and avatar, the price, the product name, and a
 * horizontal strip of product images built from a comma-separated image field. Each row gets its
 * own ImageAdapter. Tapping an image or the empty part of the strip opens that product's detail
 * screen. Taps on the favorite icon go to the adapter's child-click listener.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.response.CollectionProductResponse;
import com.zendetro.taoqianmao.widget.BlankRecyclerView;

import tools.LogUtils;
import common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏产品
 */

public class CollectionProductAdapter extends BaseQuickAdapter<CollectionProductResponse.CollectionProduct,BaseViewHolder>{

    private Context context;

    public CollectionProductAdapter(@Nullable List<CollectionProductResponse.CollectionProduct> datas,Context context) {
        super(R.layout.layout_collection_product_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectionProductResponse.CollectionProduct collectionProduct) {
        bindCollectionProduct(baseViewHolder,collectionProduct);
    }

    /**
     * Reassigned at the start of every bind, so between binds it holds only the urls of the row
     * bound last.
     */
    ArrayList<String> imageUrls= new ArrayList<String>();

    protected void bindCollectionProduct(BaseViewHolder holder, CollectionProductResponse.CollectionProduct data){
        // each row's image adapter gets its own list
        imageUrls= new ArrayList<String>();
        //用户名称
        holder.setText(R.id.tv_user_name,data.getNickName());
        //产品价格
        holder.setText(R.id.tv_product_price,String.valueOf(data.getPrice()));
        //产品名称
        holder.setText(R.id.tv_product_name,data.getProductName());
        // Rows with no avatar path show the default icon, which also replaces any avatar a
        // recycled view was showing.
        if(StringUtils.isEmpty(data.getUserImage())){
            holder.setImageResource(R.id.iv_user_icon, R.mipmap.default_user_icon);
        }else {
            // The avatar address is the item's storage base url followed by its image path.
            Glide.with(context)
                    .load(data.getOss_url() + data.getUserImage())
                    .asBitmap()
                    .into((ImageView)holder.getView(R.id.iv_user_icon));
        }

        String imgString = data.getImages();
        // Each comma-separated path gets the same base url in front. For example, base "B/" and
        // images "a.jpg,b.jpg" give ["B/a.jpg", "B/b.jpg"].
        String[] imgArray= imgString.split(",");
        for(int i=0 ; i<imgArray.length ; i++){
            String oneImg=data.getOss_url()+ imgArray[i];
            imageUrls.add(oneImg);
        }
        // Taps on the favorite icon reach the item-child click listener set by the hosting screen.
        holder.addOnClickListener(R.id.iv_collection);
        BlankRecyclerView rvImage= holder.getView(R.id.rl_image);
        // A new layout manager and a new adapter are set on every bind, so a recycled row never
        // shows the previous product's images.
        rvImage.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        ImageAdapter imageAdapter= new ImageAdapter(imageUrls,context);
        rvImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.debug("adapter setOnItemClickListener"+ view.getId());
                // data is captured per bind, so each row's listeners open the detail screen for
                // that row's own product id.
                ZhpDispatcher.goProductDetailActivity(context,String.valueOf(data.getProductId()));
            }
        });
        // The blank-click callback of BlankRecyclerView opens the same detail screen as an image
        // tap.
        rvImage.setBlankListener(new BlankRecyclerView.BlankListener() {
            @Override
            public void onBlankClick() {
                ZhpDispatcher.goProductDetailActivity(context,String.valueOf(data.getProductId()));
            }
        });
    }
}

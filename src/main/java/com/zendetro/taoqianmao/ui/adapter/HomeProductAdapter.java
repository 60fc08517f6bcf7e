/*
 * Binds recommended products for the home list: the seller's name and avatar, the price, the
 * product name, a location, and a horizontal strip of product images. The location is the user
 * address passed through ProductCodes.keepFirstThreeParts. Each bind builds a new url list and a
 * new ImageAdapter for its row. An image tap, or a tap on the blank part of the strip, opens the
 * product detail screen for that row's product id.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import app.util.ProductCodes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.widget.BlankRecyclerView;

import tools.LogUtils;
import common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页产品
 */

public class HomeProductAdapter extends BaseQuickAdapter<RecommendResponse.ProductItem,BaseViewHolder>{

    private Context context;

    public HomeProductAdapter(@Nullable List<RecommendResponse.ProductItem> datas,Context context) {
        super(R.layout.layout_product_item, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendResponse.ProductItem productItem) {
        bindProduct(baseViewHolder,productItem);
    }

    /**
     * Both fields are overwritten on every bind and hold only the last bound row's list and
     * adapter, while each row's strip keeps its own instances.
     */
    ArrayList<String> imageUrls;
    private ImageAdapter imageAdapter;

    protected void bindProduct(BaseViewHolder holder, RecommendResponse.ProductItem data){
        //用户名称
        holder.setText(R.id.tv_user_name,data.getNickName());
        //产品价格
        holder.setText(R.id.tv_product_price,String.valueOf(data.getPrice()));
        //产品名称
        holder.setText(R.id.tv_product_name,data.getProductName());
        //产品定位
        holder.setText(R.id.tv_location, ProductCodes.keepFirstThreeParts(data.getUserAddress()));
        // An empty avatar path falls back to the default icon, which also replaces an avatar left
        // on a recycled view.
        if(StringUtils.isEmpty(data.getUserImage())){
            holder.setImageResource(R.id.iv_user_icon, R.mipmap.default_user_icon);
        }else {
            Glide.with(context)
                    .load(data.getOss_url() + data.getUserImage())
                    .asBitmap()
                    .into((ImageView)holder.getView(R.id.iv_user_icon));
        }

        String imgString = data.getImages();
        // The image field is split on commas and each part gets the item's base url in front. For
        // example, base "B/" and "x.jpg,y.jpg" give two entries, so the strip shows two images.
        String[] imgArray= imgString.split(",");
        imageUrls= new ArrayList<String>();
        for(int i=0 ; i<imgArray.length ; i++){
            String oneImg=data.getOss_url()+ imgArray[i];
            imageUrls.add(oneImg);
        }
        LogUtils.debug("imgString.size()="+ imageUrls.size());

        BlankRecyclerView rvImage= holder.getView(R.id.rl_image);
        // Setting the layout manager and a new adapter on each bind replaces whatever a recycled
        // row held, so images never carry over between products.
        rvImage.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        imageAdapter= new ImageAdapter(imageUrls,context);

        rvImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.debug("adapter setOnItemClickListener"+ view.getId());
                // data comes from this bind, so the listener opens the product the row currently
                // shows.
                ZhpDispatcher.goProductDetailActivity(context,String.valueOf(data.getProductId()));
            }
        });
        // Taps that land on the strip but not on an image arrive here and open the same detail
        // screen.
        rvImage.setBlankListener(new BlankRecyclerView.BlankListener() {
            @Override
            public void onBlankClick() {
                LogUtils.debug("rvImage setBlankListener");
                ZhpDispatcher.goProductDetailActivity(context,String.valueOf(data.getProductId()));
            }
        });
    }

}

/*
 * Shows the products the user has collected, loaded from the server with status 1, and switches
 * between a list and an empty layout. The collection icon on a row sends a productCollection
 * request for that product. The list is then loaded again, so it shows the server's new state.
 * Tapping a row opens that product's detail screen with its id as a string. Every request takes
 * its token and customer id from App.sp.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.util.RequestSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.CollectionProductRequest;
import com.zendetro.taoqianmao.system.request.CollectionRequest;
import com.zendetro.taoqianmao.system.response.CollectionProductResponse;
import com.zendetro.taoqianmao.system.response.CollectionResponse;
import com.zendetro.taoqianmao.ui.adapter.CollectionProductAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;
import tools.LogUtils;

import java.util.List;

/**
 * 类说明：我的收藏
 */
public class MyCollectionActivity extends BaseCustomTopActivity {


    private Context context;
    private LinearLayout listLayout;
    private RequestSender httpClient;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private CollectionProductAdapter collectionAdapter;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View topLayout = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        View cancelView = topLayout.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
        TextView titleView = (TextView) topLayout.findViewById(R.id.tv_title);
        titleView.setText("我的收藏");
        setCustomTop(topLayout);
    }

    @Override
    protected void initContentView() {
        // The context is set before initViews, which passes it to the adapter and the layout
        // manager.
        setContentView(R.layout.activity_my_collection);
        httpClient = RequestSender.getInstance();
        context = this;
    }

    @Override
    protected void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.ll_product);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_product);
        // The adapter starts empty, and loadCollections fills it.
        collectionAdapter = new CollectionProductAdapter(null, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's product is looked up by position when clicked.
                CollectionProductResponse.CollectionProduct collectionProduct = (CollectionProductResponse.CollectionProduct) adapter.getItem(position);
                LogUtils.debug("view.getId()=" + view.getId());
                switch (view.getId()) {
                    case R.id.iv_collection:
                        LogUtils.debug("R.id.iv_cancel:");
                        // Only the collection icon is handled. The product id is sent as a string.
                        collectProduct(String.valueOf(collectionProduct.getProductId()));
                        break;

                }
            }
        });
        loadCollections();
        collectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionProductResponse.CollectionProduct collectionProduct = (CollectionProductResponse.CollectionProduct) adapter.getItem(position);
                ZhpDispatcher.goProductDetailActivity(context, String.valueOf(collectionProduct.getProductId()));
            }
        });
    }

    /**
     * The reply's content is not used. Any parsed reply just triggers a reload of the list.
     */
    private void collectProduct(String productId) {
        CollectionRequest collectionRequest = new CollectionRequest("ProductController.productCollection");
        collectionRequest.setAppTokenId(App.sp.getTokenId());
        collectionRequest.setAppTokenKey(App.sp.getTokenKey());
        collectionRequest.setCusId(App.sp.getCusId());
        collectionRequest.setProductId(productId);
        httpClient.post("member/submit", collectionRequest, new JsonCallback<CollectionResponse>(CollectionResponse.class) {
            @Override
            public void onData(CollectionResponse data) {
                loadCollections();
            }
        });
    }

    /**
     * Sends status 1 with the user's credentials. The reply's data list decides which layout is
     * shown.
     */
    private void loadCollections() {
        CollectionProductRequest request = new CollectionProductRequest("PersonalController.myCollection");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setStatus(1);
        httpClient.post("member/submit", request, new JsonCallback<CollectionProductResponse>(CollectionProductResponse.class) {
            @Override
            public void onData(CollectionProductResponse data) {
                List<CollectionProductResponse.CollectionProduct> productList = data.getData();
                // On an empty or null list the adapter keeps its old rows, but the list layout is
                // hidden, so they cannot be seen.
                if (ListUtils.isEmpty(productList)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    collectionAdapter.setNewData(productList);
                    // Asks the list to redraw straight after the new data is set.
                    collectionAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
        }
    }
}

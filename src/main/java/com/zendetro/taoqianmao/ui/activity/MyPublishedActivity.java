/*
 * Shows the customer's product list fetched from the server in a RecyclerView. Tapping a row opens
 * its detail page, the edit view opens the edit screen, and the shelves view asks for confirmation
 * in a popup before sending a shelve request for that product. apiClient is set in initContentView
 * and adapter in initViews, and loadShelvedProducts needs both, so it must not run before them.
 * Broadcasts about shelving, publishing or updating only set flags, and onResume reloads the list
 * when a flag is set. selectedProduct is shared between the row click handlers and the popup
 * confirmation, so a confirm acts on the last row tapped.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import popup.ShelfPopupWindow;

import app.util.RequestSender;
import app.util.ToastUtil;

import app.callback.JsonCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.ShelveListRequest;
import com.zendetro.taoqianmao.system.request.ShelveProductRequest;
import com.zendetro.taoqianmao.system.response.ShelveListResponse;
import com.zendetro.taoqianmao.system.response.ShelveProductResponse;
import com.zendetro.taoqianmao.ui.adapter.MyPublishAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;

import java.util.List;

public class MyPublishedActivity extends BaseCustomTopActivity implements ShelfPopupWindow.ShelfConfirmListener {
    private RelativeLayout rlDelete;
    private RecyclerView rvList;
    private Button btnPublishNew;
    /**
     * Set by onBroadcastReceived when the matching action arrives and read in onResume to decide
     * whether to reload the list.
     */
    private boolean shelveSucceeded = false;
    private boolean publishSucceeded = false;
    private boolean updateSucceeded = false;
    private RequestSender apiClient;
    private Context context;
    private MyPublishAdapter adapter;
    private ShelfPopupWindow shelfPopup;
    /**
     * The last row tapped, written by both adapter listeners and read by onShelveConfirm, so it
     * decides which product a confirmation acts on; it is null until a row is tapped.
     */
    private ShelveListResponse.ShelveListProduct selectedProduct;

    @Override
    protected void initStatusBar() {
        // 设置主题
        setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        customView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        ((TextView) customView.findViewById(R.id.tv_title)).setText("我发布的");
        setCustomTop(customView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each set flag triggers its own reload, so with two flags set, loadShelvedProducts runs
        // twice and sends two identical requests.
        if (shelveSucceeded) {
            loadShelvedProducts();
        }
        if (publishSucceeded) {
            loadShelvedProducts();
        }
        if (updateSucceeded) {
            loadShelvedProducts();
        }
    }

    /**
     * Posts the list request with the stored token id, token key and customer id. A non-empty
     * result replaces the adapter's rows, while an empty or null list passes null to setNewData,
     * which clears any rows shown before.
     */
    private void loadShelvedProducts() {
        ShelveListRequest shelveListRequest = new ShelveListRequest("PersonalController.myProductShelvesList");
        shelveListRequest.setAppTokenId(App.sp.getTokenId());
        shelveListRequest.setAppTokenKey(App.sp.getTokenKey());
        shelveListRequest.setCusId(App.sp.getCusId());
        // The request setters take strings, hence String.valueOf for the status value.
        shelveListRequest.setStatus(String.valueOf(1));
        apiClient.post("member/submit", shelveListRequest, new JsonCallback<ShelveListResponse>(ShelveListResponse.class) {
            @Override
            public void onData(ShelveListResponse data) {
                List<ShelveListResponse.ShelveListProduct> list = data.getData();
                if (ListUtils.isNotEmpty(list)) {
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(null);
                }
            }
        });
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_published);

        context = this;
        // These action strings must match the ones compared in onBroadcastReceived.
        registerAction("SHELVE_PRODUCT_SUCCESS");
        registerAction("PUBLISH_PRODUCT_SUCCESS");
        registerAction("UPDATE_PRODUCT_SUCCESS");
        apiClient = RequestSender.getInstance();
    }

    @Override
    protected void initViews() {
        rlDelete = (RelativeLayout) findViewById(R.id.rl_delete);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        btnPublishNew = (Button) findViewById(R.id.btn_publish_new);

        rlDelete.setOnClickListener(this);
        btnPublishNew.setOnClickListener(this);

        // The adapter starts with no data and is filled asynchronously by the loadShelvedProducts
        // call at the end of this method.
        adapter = new MyPublishAdapter(null, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks branch on view id: tv_edit passes the whole product object to the
                // edit screen, and tv_shelves only opens the popup. Any other child id just
                // updates selectedProduct.
                selectedProduct = (ShelveListResponse.ShelveListProduct) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        ZhpDispatcher.goEditProductActivity(context, selectedProduct);
                        break;
                    case R.id.tv_shelves:
                        showShelfPopup();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedProduct = (ShelveListResponse.ShelveListProduct) adapter.getItem(position);
                // The detail screen takes the product id as a string.
                ZhpDispatcher.goProductDetailActivity(context, String.valueOf(selectedProduct.getProductId()));
            }
        });

        loadShelvedProducts();
    }

    private void showShelfPopup() {
        // A new popup is built on every tap, and its confirmation comes back through
        // onShelveConfirm.
        shelfPopup = new ShelfPopupWindow(context);
        shelfPopup.showAtLocation((View) findViewById(R.id.ll_root), Gravity.CENTER, 0, 0);
        shelfPopup.setShelfConfirmListener(this);
    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent != null) {
            if ("SHELVE_PRODUCT_SUCCESS".equals(intent.getAction())) {
                shelveSucceeded = true;
            }
            if ("PUBLISH_PRODUCT_SUCCESS".equals(intent.getAction())) {
                publishSucceeded = true;
            }
            if ("UPDATE_PRODUCT_SUCCESS".equals(intent.getAction())) {
                updateSucceeded = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // iv_cancel belongs to the top bar inflated in initTopBar, and the other two ids belong to
        // the content layout.
        switch (v.getId()) {
            case R.id.btn_publish_new:
                ZhpDispatcher.goPublishUnusedActivity(context);
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.rl_delete:
                ZhpDispatcher.goUnShelveActivity(context);
                break;
        }
    }

    @Override
    public void onShelveConfirm() {
        // Skips the request when the popup is confirmed before any row was tapped.
        if (selectedProduct != null) {
            shelveProduct(selectedProduct.getProductId());
        }
    }

    /**
     * Sends the shelve request for one product id. On a response it shows a toast and reloads the
     * list from the server, so the rows match the new state.
     */
    private void shelveProduct(long productId) {
        ShelveProductRequest shelveProductRequest = new ShelveProductRequest("ProductController.productShelves");
        shelveProductRequest.setAppTokenId(App.sp.getTokenId());
        shelveProductRequest.setAppTokenKey(App.sp.getTokenKey());
        shelveProductRequest.setId(String.valueOf(productId));
        shelveProductRequest.setStatus(String.valueOf(0));
        apiClient.post("member/submit", shelveProductRequest, new JsonCallback<ShelveProductResponse>(ShelveProductResponse.class) {
            @Override
            public void onData(ShelveProductResponse data) {
                ToastUtil.showToast("下架商品成功");
                loadShelvedProducts();
            }
        });
    }
}

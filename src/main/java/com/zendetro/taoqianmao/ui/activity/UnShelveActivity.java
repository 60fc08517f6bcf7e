/*
 * Lists the user's off-shelf products and lets each be put back on sale. initViews wires the list
 * and then loads it. loadShelveList requests items with status 0 and either fills the adapter or
 * shows the empty layout. Tapping an item's shelve button sends that product's id with status 1.
 * On success, it broadcasts the change and reloads, so the shown list is rebuilt from the server
 * after every change. Both requests carry the stored token id and key.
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
import app.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.ShelveListRequest;
import com.zendetro.taoqianmao.system.request.ShelveProductRequest;
import com.zendetro.taoqianmao.system.response.ShelveListResponse;
import com.zendetro.taoqianmao.system.response.ShelveProductResponse;
import com.zendetro.taoqianmao.ui.adapter.ShelveListAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;

import java.util.List;

public class UnShelveActivity extends BaseCustomTopActivity {

    private RequestSender httpClient;

    private Context context;

    private LinearLayout productLayout;

    private RecyclerView listView;
    private ShelveListAdapter adapter;

    private RelativeLayout emptyLayout;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customTop = LayoutInflater.from(this).inflate(
                R.layout.layout_common_top, null);

        customTop.findViewById(R.id.iv_cancel).setOnClickListener(this);
        TextView title = (TextView) customTop.findViewById(R.id.tv_title);
        title.setText("已下架宝贝");

        setCustomTop(customTop);
    }

    @Override
    protected void initData() {

        this.context = this;

        this.httpClient = RequestSender.getInstance();

        setContentView(R.layout.activity_un_shelve);
    }

    @Override
    protected void initViews() {
        productLayout = (LinearLayout) findViewById(R.id.ll_product);
        listView = (RecyclerView) findViewById(R.id.rv_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_product);

        // Starts with null data, so the list is empty until a reply from loadShelveList calls
        // setNewData.
        adapter = new ShelveListAdapter(null, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // Child clicks are handled here, not in onClick. The cast relies on the adapter only ever
        // receiving ShelveListProduct items through setNewData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShelveListResponse.ShelveListProduct product = (ShelveListResponse.ShelveListProduct) adapter.getItem(position);
                switch (view.getId()) {
                    // Only the shelve button is acted on; any other child id does nothing.
                    case R.id.tv_shelve:
                        shelveProduct(product.getProductId());
                        break;
                }
            }
        });

        // Runs after the adapter and listener are set, so the reply always has an adapter to fill.
        loadShelveList();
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

    private void shelveProduct(long productId) {
        ShelveProductRequest request = new ShelveProductRequest(
                "ProductController.productShelves");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        // The long id is sent as its decimal string, for example 42 becomes "42".
        request.setId(String.valueOf(productId));
        // Status 1 is the value sent to put the product back on sale, while loadShelveList asks
        // for status 0.
        request.setStatus(String.valueOf(1));

        httpClient.post("member/submit", request, new JsonCallback<ShelveProductResponse>(ShelveProductResponse.class) {
            @Override
            public void onData(ShelveProductResponse data) {
                ToastUtil.showToast("上架商品成功");
                // Notifies other screens before the list here is reloaded.
                BroadCastManager.sendShelveProductBroadCast(context);
                // Reloads rather than removing the row locally, so the list always matches the
                // server's latest reply.
                loadShelveList();
            }
        });
    }

    private void loadShelveList() {
        ShelveListRequest request = new ShelveListRequest(
                "PersonalController.myProductShelvesList");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setStatus(String.valueOf(0));

        httpClient.post("member/submit", request,
                new JsonCallback<ShelveListResponse>(ShelveListResponse.class) {
                    @Override
                    public void onData(ShelveListResponse data) {
                        List<ShelveListResponse.ShelveListProduct> list = data
                                .getData();
                        // An empty reply only swaps visibility. The adapter keeps whatever items
                        // it had, hidden behind the empty layout until a non-empty reply replaces
                        // them.
                        if (ListUtils.isNotEmpty(list)) {
                            productLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // setNewData replaces the whole list rather than appending, so
                            // repeated loads never duplicate rows.
                            adapter.setNewData(list);
                        } else {
                            productLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

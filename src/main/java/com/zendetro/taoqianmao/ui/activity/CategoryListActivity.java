/*
 * Shows a paged list of products for one category, taking the category id and title from the
 * launching intent's "cateId" and "cateName" extras. The screen is built in order: the top bar is
 * made, then the extras are read, then initViews sets up the adapter and sends the first request.
 * loadFirstPage and loadMoreProducts post the same ProductController.getProductByHome request for
 * the current pageNum, and both pass the rows to showProducts. showProducts is the only place that
 * advances pageNum, and it ends paging once a page comes back with fewer than PAGE_SIZE rows.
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

import app.util.RequestSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.RecommendRequest;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.ui.adapter.HomeProductAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;

import app.callback.JsonCallback;

import java.util.List;

public class CategoryListActivity extends BaseCustomTopActivity {

    private TextView titleView;
    private RequestSender client;
    private Context context;
    private String categoryId;
    private RecyclerView recyclerView;
    private HomeProductAdapter adapter;
    private LinearLayout productLayout;
    private RelativeLayout noProductLayout;
    /**
     * The next page to request, counted from 1. It only moves forward after a response has been
     * shown, so a failed load-more leaves it alone and the retry asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Both the page size sent to the server and the threshold in showProducts: a page with fewer
     * rows than this is taken to be the last one.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View topView = LayoutInflater.from(this).inflate(
                R.layout.layout_common_top, null);
        topView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        titleView = (TextView) topView.findViewById(R.id.tv_title);
        titleView.setText("");
        setCustomTop(topView);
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

    @Override
    protected void initContentView() {
        String cateName = getIntent().getStringExtra("cateName");
        categoryId = getIntent().getStringExtra("cateId");
        // titleView is assigned in initTopBar(), so it must already be set when this runs.
        titleView.setText(cateName);
        setContentView(R.layout.activity_category_list);
        context = this;
        client = RequestSender.getInstance();
    }

    @Override
    protected void initViews() {
        productLayout = (LinearLayout) findViewById(R.id.ll_product);
        noProductLayout = (RelativeLayout) findViewById(R.id.rl_no_product);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Starts with no data; the first page's rows replace this through setNewData in
        // showProducts.
        adapter = new HomeProductAdapter(null, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The adapter calls this when the list is scrolled near its end. It is tied to
        // recyclerView, and each call fetches the page pageNum currently points to.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreProducts();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are ProductItem objects, so the clicked row is cast back to one. Its
                // numeric product id is passed to the detail screen as a string.
                RecommendResponse.ProductItem productItem = (RecommendResponse.ProductItem) adapter.getItem(position);
                ZhpDispatcher.goProductDetailActivity(context, String.valueOf(productItem.getProductId()));
            }
        });
        // Runs last in initViews because the response callback uses the adapter and both layouts,
        // which are only looked up above.
        loadFirstPage();
    }

    private void loadMoreProducts() {
        // Load-more is switched off while the request is in flight, so more scrolling cannot send
        // a second request for the same pageNum. onData switches it back on, and so does a failed
        // request, whose footer then asks again when tapped.
        adapter.setEnableLoadMore(false);
        RecommendRequest request = new RecommendRequest("ProductController.getProductByHome");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setPNum(String.valueOf(pageNum));
        request.setPSize(PAGE_SIZE);
        request.setCategoryId(categoryId);
        client.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {

            @Override
            public void onData(RecommendResponse entity) {
                super.onData(entity);
                List<RecommendResponse.ProductItem> datas = entity.getData();
                adapter.setEnableLoadMore(true);
                showProducts(datas);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Builds the same request as loadMoreProducts, with pageNum still at 1. It differs in that an
     * empty result switches to the no-product layout instead of reaching showProducts.
     */
    private void loadFirstPage() {
        RecommendRequest request = new RecommendRequest("ProductController.getProductByHome");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCategoryId(categoryId);
        request.setPNum(String.valueOf(pageNum));
        request.setPSize(PAGE_SIZE);
        client.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {

            @Override
            public void onData(RecommendResponse entity) {
                super.onData(entity);
                List<RecommendResponse.ProductItem> datas = entity.getData();
                // With nothing to show, showProducts is skipped, so pageNum stays at 1 and
                // load-more is never enabled here.
                if (ListUtils.isEmpty(datas)) {
                    noProductLayout.setVisibility(View.VISIBLE);
                    productLayout.setVisibility(View.GONE);
                    adapter.loadMoreComplete();
                } else {
                    noProductLayout.setVisibility(View.GONE);
                    productLayout.setVisibility(View.VISIBLE);
                    adapter.setEnableLoadMore(true);
                    showProducts(datas);
                }
            }
        });
    }

    /**
     * Example with PAGE_SIZE 10: page 1 returns 10 rows, which replace the list, pageNum becomes 2
     * and the footer allows more. Page 2 returns 4 rows, which are appended, pageNum becomes 3 and
     * loadMoreEnd stops further requests.
     */
    private void showProducts(List<RecommendResponse.ProductItem> data) {
        // A null list counts as zero rows, so it falls into the "last page" branch below.
        int size = data == null ? 0 : data.size();
        if (pageNum == 1) {
            adapter.setNewData(data);
        } else {
            // An empty later page appends nothing. pageNum still advances, and since 0 is below
            // PAGE_SIZE, paging ends.
            if (size > 0) {
                adapter.addData(data);
            }
        }
        pageNum++;
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}

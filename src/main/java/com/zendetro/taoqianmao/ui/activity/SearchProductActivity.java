/*
 * Searches products by name and shows the results as a paged list that loads more rows as the user
 * scrolls to its end. searchProducts starts over at page 1, and loadMoreProducts fetches the next
 * page with the stored keyword. Both send the same request to member/submit and pass replies to
 * showProducts, which advances pageNumber. Each request is recorded in lastRequest, and replies or
 * failures from any other request are ignored, so an old page can't mix into newer results.
 * Tapping a row opens that product's detail screen.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.RequestSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.RecommendRequest;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.ui.adapter.SearchProductAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.StringUtils;

import app.callback.JsonCallback;

import java.util.List;

public class SearchProductActivity extends BaseCustomTopActivity {
    /**
     * This is the page to request next. A search resets it to 1, and it rises by one after each
     * page is shown.
     */
    private int pageNumber = 1;
    private static final int PAGE_SIZE = 10;
    private RecyclerView recyclerView;
    private SearchProductAdapter productAdapter;
    private TextView searchButton;
    private ImageView cancelButton;
    private EditText searchInput;
    /**
     * Set only by a search with non-empty input, then reused by each load-more for the same query.
     */
    private String keyword;
    /** The last request sent; an answer to an earlier one is dropped. */
    private RecommendRequest lastRequest;
    private Context context;

    @Override
    protected void initStatusBar() {
        this.setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_search_product_top, null);
        cancelButton = (ImageView) topView.findViewById(R.id.iv_cancel);
        searchButton = (TextView) topView.findViewById(R.id.tv_search);
        searchInput = (EditText) topView.findViewById(R.id.et_input);
        // Focus starts in the search input so the user can type at once.
        searchInput.requestFocus();
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        this.setCustomTop(topView);
    }

    private RequestSender httpClient;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_product);
        httpClient = RequestSender.getInstance();
        context = this;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        // The adapter starts with no data, and the first search fills it.
        productAdapter = new SearchProductAdapter(null,
                context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(productAdapter);
        // The adapter calls this when the list reaches its end while load-more is enabled.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreProducts();
            }
        }, recyclerView);
        // The keyboard's enter or search key reaches the focused input as KEYCODE_ENTER; one search on
        // the key's press.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && StringUtils.isNotEmpty(searchInput.getText().toString())) {
                    keyword = searchInput.getText().toString();
                    searchProducts(keyword);
                    AppUtils.hideKeyboard(context, searchInput);
                }
                // Returning false lets the key event continue to the input's default handling.
                return false;
            }
        });
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendResponse.ProductItem item = (RecommendResponse.ProductItem) adapter.getItem(position);
                ZhpDispatcher.goProductDetailActivity(context, String.valueOf(item.getProductId()));
            }
        });
    }

    private void loadMoreProducts() {
        // Load-more stays off while a request is in flight and is turned back on when data arrives
        // or the request fails.
        productAdapter.setEnableLoadMore(false);
        final RecommendRequest request = new RecommendRequest("ProductController.getProductByHome");
        lastRequest = request;
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setPNum(String.valueOf(pageNumber));
        request.setPSize(PAGE_SIZE);
        request.setProductName(keyword);
        httpClient.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {
            @Override
            public void onData(RecommendResponse recommendResponse) {
                super.onData(recommendResponse);
                // A search sent while this page was pending has replaced lastRequest, so this
                // stale page is not appended to the new results.
                if (request != lastRequest) {
                    return;
                }
                List<RecommendResponse.ProductItem> productList = recommendResponse.getData();
                productAdapter.setEnableLoadMore(true);
                showProducts(productList);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                onPageFailed(request);
            }
        });
    }

    /**
     * Sends the same request as loadMoreProducts, but resets pageNumber to 1 first so that
     * showProducts replaces the list instead of adding to it.
     */
    private void searchProducts(String productName) {
        productAdapter.setEnableLoadMore(false);
        pageNumber = 1;
        final RecommendRequest request = new RecommendRequest("ProductController.getProductByHome");
        lastRequest = request;
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setPNum(String.valueOf(pageNumber));
        request.setPSize(PAGE_SIZE);
        request.setProductName(productName);
        httpClient.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {
            @Override
            public void onData(RecommendResponse recommendResponse) {
                super.onData(recommendResponse);
                if (request != lastRequest) {
                    return;
                }
                List<RecommendResponse.ProductItem> productList = recommendResponse.getData();
                productAdapter.setEnableLoadMore(true);
                showProducts(productList);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                onPageFailed(request);
            }
        });
    }

    /** The last request failed: load-more is back on and its footer asks again when tapped. */
    private void onPageFailed(RecommendRequest request) {
        if (request == lastRequest) {
            productAdapter.setEnableLoadMore(true);
            productAdapter.loadMoreFail();
        }
    }

    /**
     * Page 1 replaces the list, even when it is empty, and later pages append only when they are
     * not empty. A full page of PAGE_SIZE rows keeps load-more open, and a shorter page ends it.
     * With 10 rows and then 4, page 1 completes, page 2 appends 4 and ends, and pageNumber becomes
     * 3.
     */
    private void showProducts(List<RecommendResponse.ProductItem> productList) {
        int pageCount = 0;
        if (productList == null) {
            pageCount = 0;
        } else {
            pageCount = productList.size();
        }
        if (pageNumber == 1) {
            productAdapter.setNewData(productList);
        } else if (pageCount > 0) {
            productAdapter.addData(productList);
        }
        pageNumber++;
        if (pageCount < PAGE_SIZE) {
            productAdapter.loadMoreEnd();
        } else {
            productAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                AppUtils.hideKeyboard(context, searchInput);
                // An empty input sends no request and keeps the stored keyword for load-more.
                if (StringUtils.isNotEmpty(searchInput.getText().toString())) {
                    keyword = searchInput.getText().toString();
                    searchProducts(keyword);
                }
                break;
            case R.id.iv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}

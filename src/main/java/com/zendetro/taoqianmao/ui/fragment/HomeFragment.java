/*
 * Runs the home screen: a product feed under a header with a banner and two tabs, recommended and
 * nearby, which pick the endpoint used for the feed. The first load, a tab tap and a pull to
 * refresh all fetch page 1 and flag the next reply to replace the list; load-more appends the next
 * page, and a page shorter than PAGE_SIZE tells the adapter there is nothing more. Every list
 * request raises requestCount and keeps its own number, so a reply or failure is handled only if
 * no newer request was sent. Setup also asks for storage permissions and runs an update check, and
 * a scroll listener shifts the search bar's background from faint grey to yellow.
 */
package com.zendetro.taoqianmao.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.click.SingleClickListener;
import app.permission.AlwaysDeniedAction;
import app.permission.AlwaysDeniedDialog;
import app.util.RequestSender;
import app.util.UpdateChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.RecommendRequest;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.ui.adapter.HomeProductAdapter;
import com.zendetro.taoqianmao.ui.imageloader.GlideLoader;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;

import tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFullFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout searchLayout;
    private TextView searchView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Banner banner;
    /**
     * Local drawable resource ids for the banner, loaded through GlideLoader.
     */
    private List<Integer> bannerImages;

    private ScrollView scrollView;

    private Context context;
    private HomeProductAdapter productAdapter;
    private TextView recommendTab;
    private TextView nearbyTab;
    private View lineOne;
    private View lineTwo;

    private RequestSender httpClient;
    /**
     * Next page to request. It resets to 1 on each tab load or refresh and advances after every
     * response shown.
     */
    private int pageNum = 1;
    /**
     * Picks the endpoint for load-more and which tab onRefresh reloads; only the two tab loaders
     * set it.
     */
    private boolean isHomeMode = true;
    private boolean isInitialLoad = true;
    /**
     * Counts the list requests sent; only the reply to the latest one is shown.
     */
    private int requestCount;

    /**
     * Rebuilt on each scroll-state change and set as the search bar's background.
     */
    GradientDrawable toolbarBackground;

    /**
     * While true, the next reply for that tab replaces the list instead of appending; each
     * first-page load sets it again.
     */
    private boolean isHomeFirstPage = true;
    private boolean isNearbyFirstPage = true;

    private AlwaysDeniedAction permissionHelper;
    private AlwaysDeniedDialog alwaysDeniedDialog;

    /**
     * Sent as the page size and compared against each reply's count to decide whether more pages
     * exist.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void initLayout() {
        permissionHelper = new AlwaysDeniedAction();
        alwaysDeniedDialog = new AlwaysDeniedDialog(getContext());
        httpClient = RequestSender.getInstance();
        setContentLayout(R.layout.fragment_home);
        // The host activity, used as the adapter's context and for navigation.
        context = getActivity();
        // Asked for as soon as the layout is set up; only a permanent denial leads to the settings
        // dialog.
        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateChecker checker = new UpdateChecker(getContext());
        checker.checkUpdate(false);
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_yellow_color));
        // The spinner scales in and sits between offsets 0 and 50.
        refreshLayout.setProgressViewOffset(true, 0, 50);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setOnRefreshListener(this);
        // The spinner stays until the first page arrives or its request fails.
        refreshLayout.setRefreshing(true);

        recyclerView = (RecyclerView) findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with no data; the first page fills it.
        productAdapter = new HomeProductAdapter(null, context);

        // Inflated against the list's parent for layout parameters but not attached; as the
        // adapter's header it takes position 0, which the scroll listener counts as headCount.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_view_one, (ViewGroup) recyclerView.getParent(), false);
        banner = (Banner) headView.findViewById(R.id.banner);
        recommendTab = (TextView) headView.findViewById(R.id.tv_recommend);
        nearbyTab = (TextView) headView.findViewById(R.id.tv_nearby);

        lineOne = headView.findViewById(R.id.line_one);
        lineTwo = headView.findViewById(R.id.line_two);

        productAdapter.setHeaderView(headView);

        bannerImages = new ArrayList<>();
        bannerImages.add(R.mipmap.img_banner_1);
        bannerImages.add(R.mipmap.img_banner_2);
        banner.setImages(bannerImages).setImageLoader(new GlideLoader()).start();

        recommendTab.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Underlines the recommended tab; the list itself changes only when the reloaded
                // first page arrives.
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.GONE);

                loadHomeProducts();
            }
        });

        nearbyTab.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);

                loadNearbyProducts();
            }
        });

        searchLayout = (RelativeLayout) findView(R.id.ll_search);
        searchView = (TextView) findView(R.id.tv_search);
        // Clicks go to this fragment's onClick, which opens search for this view.
        searchView.setOnClickListener(this);

        // Fires when the list nears its end; load-more stays off while a first page or another
        // page is in flight.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreProducts();
            }
        }, recyclerView);

        // Set after the header and load-more listener are attached.
        recyclerView.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendResponse.ProductItem productItem = (RecommendResponse.ProductItem) adapter.getItem(position);
                // The product id is passed on as a string.
                ZhpDispatcher.goProductDetailActivity(context, String.valueOf(productItem.getProductId()));
            }
        });

        // Matches the spinner started above; its reply or failure stops it.
        loadHomeProducts();

        //RecyclerView滚动监听，改变顶部搜索条颜色背景
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // The colour is recomputed only here, when scrolling starts, settles or stops, not on
            // every scrolled pixel, since onScrolled above adds nothing.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    // One header view sits before the products.
                    int headCount = 1;
                    View contentView = linearLayoutManager.findViewByPosition(firstVisibleItem);
                    int selfViewHeight = contentView.getHeight();
                    // Estimates the height scrolled past by taking every row above as tall as the
                    // first visible one: with row 3 first and rows 100 tall, this gives (3 - 1) *
                    // 100 = 200.
                    int headHeight = (firstVisibleItem - headCount) * selfViewHeight;

                    // Added as the header's height and used as the divisor for alpha below.
                    int bannerHeight = 210;

                    // Example: with the header first, 210 tall and its top at -105, this is (0 -
                    // 1) * 210 + 210 + 105 = 105; with row 3 first, rows 100 tall and top -40, it
                    // is 200 + 210 + 40 = 450, which gives opaque yellow.
                    int scrollY = headHeight + bannerHeight - contentView.getTop();

                    toolbarBackground = new GradientDrawable();

                    LogUtils.debug("scrollY=" + scrollY);

                    // Three bands. At or below 0 the bar is faint grey. From 1 to 350 it is
                    // yellow with alpha scaled by scrollY/210, capped at 255 (105 gives 127).
                    // Above 350 it is opaque yellow.
                    if (scrollY <= 0) {
                        toolbarBackground.setColor(Color.argb(10, 240, 240, 240));
                        searchLayout.setBackground(toolbarBackground);
                    } else if (scrollY > 0 && scrollY <= 350) {
                        int alpha = Math.min(255, (int) (255f * ((float) scrollY / (float) bannerHeight)));
                        toolbarBackground.setColor(Color.argb(alpha, 254, 225, 1));
                        searchLayout.setBackground(toolbarBackground);
                    } else {
                        toolbarBackground.setColor(Color.argb(255, 254, 225, 1));
                        searchLayout.setBackground(toolbarBackground);
                    }
                }
            }
        });
    }

    private void loadHomeProducts() {
        isHomeMode = true;
        // Load-more is switched off so it cannot fire on the old list while page 1 is pending.
        productAdapter.setEnableLoadMore(false);
        pageNum = 1;
        isHomeFirstPage = true;
        // Raising the count makes any earlier reply, from a tab load or a load-more alike, stale
        // when it arrives.
        final int sent = ++requestCount;

        RecommendRequest request = new RecommendRequest("ProductController.getProductByHome");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        // The page number goes as a string, the page size as an int.
        request.setPNum(String.valueOf(pageNum));
        request.setPSize(PAGE_SIZE);

        httpClient.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {
            @Override
            public void onData(RecommendResponse data) {
                super.onData(data);
                // A newer request was sent after this one, so this reply is dropped and leaves the
                // spinner and load-more to that request.
                if (sent != requestCount) return;

                List<RecommendResponse.ProductItem> productItems = data.getData();
                // Load-more is re-enabled and the spinner stopped here, or in onError when the
                // request fails.
                productAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                onHomeDataLoaded(productItems);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                onFirstPageFailed(sent);
            }
        });
    }

    /**
     * Same flow as loadHomeProducts but for the nearby endpoint, which also carries the customer
     * id, and with its own first-page flag.
     */
    private void loadNearbyProducts() {
        isHomeMode = false;
        productAdapter.setEnableLoadMore(false);
        pageNum = 1;
        isNearbyFirstPage = true;
        final int sent = ++requestCount;

        RecommendRequest request = new RecommendRequest("ProductController.getProductListNearby");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setPNum(String.valueOf(pageNum));
        request.setCusId(App.sp.getCusId());
        request.setPSize(PAGE_SIZE);

        httpClient.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {
            @Override
            public void onData(RecommendResponse data) {
                super.onData(data);
                if (sent != requestCount) return;

                List<RecommendResponse.ProductItem> productItems = data.getData();
                productAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                onNearbyDataLoaded(productItems);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                onFirstPageFailed(sent);
            }
        });
    }


    /** A tab's first page failed: unless a later request was sent, the spinner stops and load-more comes back. */
    private void onFirstPageFailed(int sent) {
        if (sent != requestCount) return;
        productAdapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
    }

    private void loadMoreProducts() {

        LogUtils.debug("loadMore");
        // Switched off so no second load-more is sent while this one is pending.
        productAdapter.setEnableLoadMore(false);
        // A tab load or refresh sent after this raises the count again and makes this reply stale.
        final int sent = ++requestCount;

        RecommendRequest request = null;
        if (isHomeMode) {
            request = new RecommendRequest("ProductController.getProductByHome");
            request.setAppTokenId(App.sp.getTokenId());
            request.setAppTokenKey(App.sp.getTokenKey());
            // pageNum is the next page not yet shown; it advances only in the data handlers.
            request.setPNum(String.valueOf(pageNum));
            request.setPSize(PAGE_SIZE);
        } else {
            request = new RecommendRequest("ProductController.getProductListNearby");
            request.setAppTokenId(App.sp.getTokenId());
            request.setAppTokenKey(App.sp.getTokenKey());
            request.setPNum(String.valueOf(pageNum));
            request.setPSize(PAGE_SIZE);
            request.setCusId(App.sp.getCusId());
        }

        httpClient.post("member/submit", request, new JsonCallback<RecommendResponse>(RecommendResponse.class) {
            @Override
            public void onData(RecommendResponse data) {
                super.onData(data);
                // A tab load or refresh sent since makes this page stale, so the mode is still the
                // one it was asked for.
                if (sent != requestCount) return;

                List<RecommendResponse.ProductItem> productItems = data.getData();
                productAdapter.setEnableLoadMore(true);
                if (isHomeMode) {
                    onHomeDataLoaded(productItems);
                } else {
                    onNearbyDataLoaded(productItems);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (sent != requestCount) return;
                // Load-more comes back; its footer asks for the page again when tapped.
                productAdapter.setEnableLoadMore(true);
                productAdapter.loadMoreFail();
            }
        });
    }

    private void onHomeDataLoaded(List<RecommendResponse.ProductItem> productItems) {

        // Advanced as soon as a reply is shown, even an empty one: page 1 leaves it at 2, so the
        // next load-more asks for page 2.
        pageNum++;
        // A null list counts as zero items, so it also ends load-more.
        int size = productItems == null ? 0 : productItems.size();

        LogUtils.debug("size=" + size);

        // The first reply after a tab load or refresh replaces the list; later ones append.
        if (isHomeFirstPage) {
            productAdapter.setNewData(productItems);
            isHomeFirstPage = false;
        } else {
            // An empty later page adds nothing.
            if (size > 0) {
                productAdapter.addData(productItems);
            }
        }

        // Example: 20 items make a full page, so load-more stays on, while 12 items end it; if the
        // last full page holds exactly 20, the next, empty reply ends it.
        if (size < PAGE_SIZE) {
            productAdapter.loadMoreEnd();
        } else {
            productAdapter.loadMoreComplete();
        }
    }

    /**
     * Mirrors onHomeDataLoaded with the nearby first-page flag; both share pageNum, which each tab
     * load resets to 1.
     */
    private void onNearbyDataLoaded(List<RecommendResponse.ProductItem> productItems) {

        pageNum++;
        int size = productItems == null ? 0 : productItems.size();

        if (isNearbyFirstPage) {
            productAdapter.setNewData(productItems);
            isNearbyFirstPage = false;
        } else {
            if (size > 0) {
                productAdapter.addData(productItems);
            }
        }

        if (size < PAGE_SIZE) {
            productAdapter.loadMoreEnd();
        } else {
            productAdapter.loadMoreComplete();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions(String... permissions) {
        // permissionHelper is passed as the rationale, and a grant needs no action.
        AndPermission.with(this)
                .permission(permissions)
                .rationale(permissionHelper)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Only permissions denied for good lead to the dialog that points to
                        // system settings.
                        if (AndPermission.hasAlwaysDeniedPermission(HomeFragment.this, permissions)) {
                            alwaysDeniedDialog.showSettingDialog(permissions);
                        }
                    }
                }).start();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the search field is routed here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                ZhpDispatcher.goSearchProductActivity(context);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the current tab; the new request count also drops any pending
        // load-more reply.
        if (isHomeMode) {
            loadHomeProducts();
        } else {
            loadNearbyProducts();
        }
    }
}

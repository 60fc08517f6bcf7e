package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.response.CategoryItem;
import com.zendetro.taoqianmao.system.response.CategoryLeftResponse;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.system.response.TitleItem;
import com.zendetro.taoqianmao.ui.activity.CategoryListActivity;
import com.zendetro.taoqianmao.ui.activity.SearchProductActivity;
import com.zendetro.taoqianmao.ui.fragment.CategoryFragment;
import com.zendetro.taoqianmao.ui.fragment.HomeFragment;
import com.zendetro.taoqianmao.ui.fragment.MessageFragment;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import app.util.StorageDirs;
import stubserver.Store;

/**
 * The Home tab's lists, categories, search, the update check, the storage permission dialogs and the Message tab.
 * The tab pages are hosted the way HomeActivity adds them: into a fragment activity's container.
 */
public class BrowseTest extends AppTestBase {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A member's session, storage already granted (as after the first start). */
    private static void member() {
        loggedIn("13900000006", "1006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static BaseQuickAdapter adapter(View list) {
        return (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
    }

    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            names.add(item instanceof RecommendResponse.ProductItem ? ((RecommendResponse.ProductItem) item).getProductName()
                    : item instanceof CategoryLeftResponse.FirstCategory ? ((CategoryLeftResponse.FirstCategory) item).getCateName()
                    : item instanceof TitleItem ? ((TitleItem) item).name : ((CategoryItem) item).name);
        }
        return names;
    }

    /** The names of the server's products on the shelf that pass the filter, newest first. */
    private static List<String> shelf(Predicate<Store.Product> filter) {
        List<String> names = new ArrayList<>();
        for (int i = server.store.products.size() - 1; i >= 0; i--) {
            Store.Product product = server.store.products.get(i);
            if (product.onShelf && filter.test(product)) names.add(product.productName);
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeListsPagesRefreshesAndSwitchesToNearby() {
        member();
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = (RecyclerView) home.findView(R.id.rv_list);
        BaseQuickAdapter products = adapter(list);
        List<String> all = shelf(p -> true);
        waitFor(() -> products.getData().size() == 20);
        assertEquals(all.subList(0, 20), names(products));
        // Scrolling to the load-more row asks for page 2, the last (a short page).
        list.scrollToPosition(products.getItemCount() - 1);
        waitFor(() -> products.getData().size() == all.size());
        assertEquals(all, names(products));
        home.onRefresh();
        waitFor(() -> products.getData().size() == 20);

        list.scrollToPosition(0);
        waitFor(() -> list.findViewById(R.id.tv_nearby) != null);
        list.findViewById(R.id.tv_nearby).performClick();
        List<String> nearby = shelf(p -> p.cusId == 1);
        waitFor(() -> names(products).equals(nearby));
        assertEquals(View.VISIBLE, list.findViewById(R.id.line_two).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.line_one).getVisibility());
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("广东省 深圳市 福田区", ((TextView) row(list, 1).findViewById(R.id.tv_location)).getText().toString());
        row(list, 1).performClick();
        Intent detail = nextStarted();
        assertEquals("ProductDetailActivity", screen(detail));
        assertEquals(String.valueOf(((RecommendResponse.ProductItem) products.getItem(0)).getProductId()),
                detail.getStringExtra("productId"));
    }

    @Test
    public void aTabTappedDuringLoadMoreGetsNoPageOfTheOldTab() throws Exception {
        member();
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = (RecyclerView) home.findView(R.id.rv_list);
        BaseQuickAdapter products = adapter(list);
        waitFor(() -> products.getData().size() == 20 && list.findViewById(R.id.tv_nearby) != null);
        View nearbyTab = list.findViewById(R.id.tv_nearby);
        Thread.sleep(1000); // a tap within a second of the last one is dropped
        // Laid out now, the load-more row posts its request for page 2; the tap runs right after it.
        list.scrollToPosition(products.getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.post(nearbyTab::performClick);
        List<String> nearby = shelf(p -> p.cusId == 1);
        waitFor(() -> names(products).equals(nearby));
        Thread.sleep(300);
        idleFor(100);
        assertEquals(nearby, names(products));
    }

    @Test
    public void aLateNearbyPageNeitherReplacesTheRecommendedOnesNorSkipsAPage() throws Exception {
        member();
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = (RecyclerView) home.findView(R.id.rv_list);
        BaseQuickAdapter products = adapter(list);
        List<String> all = shelf(p -> true);
        waitFor(() -> products.getData().size() == 20 && list.findViewById(R.id.tv_nearby) != null);
        View nearbyTab = list.findViewById(R.id.tv_nearby);
        View recommendTab = list.findViewById(R.id.tv_recommend);
        Thread.sleep(1000);
        nearbyTab.performClick();
        Thread.sleep(1000); // the nearby page arrives meanwhile and waits to be shown
        recommendTab.performClick();
        Thread.sleep(300);
        waitFor(() -> {
            list.scrollToPosition(products.getItemCount() - 1);
            return products.getData().size() == all.size();
        });
        assertEquals(all, names(products));
    }

    @Test
    public void aRefreshWithoutNetworkStopsTheSpinnerAndPagingGoesOn() {
        member();
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = (RecyclerView) home.findView(R.id.rv_list);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findView(R.id.swipe_layout);
        BaseQuickAdapter products = adapter(list);
        List<String> all = shelf(p -> true);
        waitFor(() -> products.getData().size() == 20);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        refresh.setRefreshing(true); // as the pull shows it
        home.onRefresh();
        assertEquals("网络不可用", lastToast());
        assertFalse(refresh.isRefreshing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        waitFor(() -> { // scrolled on to the end, the list starts again from page 1 and pages on
            list.scrollToPosition(products.getItemCount() - 1);
            return products.getData().size() == all.size();
        });
        assertEquals(all, names(products));
    }

    @Test
    public void categoriesShowBothLevelsAndAChildOpensItsProducts() {
        member();
        CategoryFragment categories = host(new CategoryFragment());
        RecyclerView left = (RecyclerView) categories.findView(R.id.rv_left);
        RecyclerView right = (RecyclerView) categories.findView(R.id.rv_right);
        waitFor(() -> right.getAdapter() != null);
        assertEquals(Arrays.asList("数码", "服饰", "家居"), names(adapter(left)));
        assertEquals(Arrays.asList("手机", "苹果手机", "安卓手机", "电脑", "笔记本", "平板"), names(adapter(right)));
        waitFor(() -> right.findViewHolderForAdapterPosition(1) != null);
        ImageView icon = row(right, 1).findViewById(R.id.iv_category_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable); // the stand-in serves the category's icon

        row(left, 1).performClick();
        waitFor(() -> names(adapter(right)).equals(Arrays.asList("女装", "连衣裙")));
        waitFor(() -> right.findViewHolderForAdapterPosition(1) != null);
        row(right, 1).performClick();
        Intent next = nextStarted();
        assertEquals("CategoryListActivity", screen(next));
        CategoryListActivity products = start(CategoryListActivity.class, next);
        assertEquals("连衣裙", ((TextView) products.findViewById(R.id.tv_title)).getText().toString());
        BaseQuickAdapter list = adapter(products.findViewById(R.id.rv_list));
        waitFor(() -> !list.getData().isEmpty());
        assertEquals(shelf(p -> p.cateId == 211), names(list));
    }

    @Test
    public void categoryWithoutProductsShowsItsEmptyPage() {
        member();
        CategoryListActivity products = start(CategoryListActivity.class,
                new Intent().putExtra("cateName", "平板").putExtra("cateId", "122"));
        waitFor(() -> products.findViewById(R.id.rl_no_product).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, products.findViewById(R.id.ll_product).getVisibility());
    }

    @Test
    public void categoryLoadMoreThatFailsAsksAgainWhenTapped() throws Exception {
        member();
        List<Store.Product> added = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Store.Product chair = new Store.Product();
            chair.productId = 9100 + i;
            chair.cusId = 1;
            chair.cateId = 311;
            chair.productName = "餐椅 " + i;
            chair.images = "files/p1.png";
            added.add(chair);
        }
        server.store.products.addAll(added);
        try {
            CategoryListActivity products = start(CategoryListActivity.class,
                    new Intent().putExtra("cateName", "桌椅").putExtra("cateId", "311"));
            RecyclerView list = products.findViewById(R.id.rv_list);
            BaseQuickAdapter chairs = adapter(list);
            waitFor(() -> chairs.getData().size() == 10);
            server.stop(); // the network drops before page 2
            waitFor(() -> {
                list.scrollToPosition(chairs.getItemCount() - 1); // the footer, shown again after a failure
                return list.findViewHolderForAdapterPosition(10) != null
                        && "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString());
            });
            server.start(java.net.URI.create(CstZhp.API_URL).getPort());
            row(list, 10).performClick();
            waitFor(() -> chairs.getData().size() == 12);
            assertEquals(shelf(p -> p.cateId == 311), names(chairs));
        } finally {
            server.store.products.removeAll(added);
        }
    }

    @Test
    public void searchFindsByKeywordAndAnEmptyKeywordSendsNothing() throws Exception {
        member();
        SearchProductActivity search = start(SearchProductActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_input);
        BaseQuickAdapter found = adapter(search.findViewById(R.id.rv_list));
        input.setText("iphone");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // the keyboard's search key
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !found.getData().isEmpty());
        List<String> iphones = shelf(p -> p.productName.toLowerCase().contains("iphone"));
        assertEquals(iphones, names(found));
        // A space is in more names than a page holds. An empty keyword sends no request and load-more
        // still follows the space: a search for "" would list every product.
        input.setText(" ");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> found.getData().size() == 10);
        input.setText("");
        search.findViewById(R.id.tv_search).performClick();
        Thread.sleep(300);
        idleFor(100);
        List<String> spaced = shelf(p -> p.productName.contains(" "));
        assertEquals(spaced.subList(0, 10), names(found));
        ((RecyclerView) search.findViewById(R.id.rv_list)).scrollToPosition(found.getItemCount() - 1);
        waitFor(() -> found.getData().size() >= spaced.size());
        assertEquals(spaced, names(found));
    }

    @Test
    public void updateDialogWhenTheServerOffersANewerVersion() {
        member();
        Store.Update update = server.store.update;
        try {
            update.versionCode = 2;
            update.forced = true;
            host(new HomeFragment());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(forced).getTitle().toString());
            assertFalse(shadowOf(forced).isCancelable());
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);

            update.forced = false;
            ShadowAlertDialog.reset();
            host(new HomeFragment());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(optional).isCancelable());
            assertEquals("以后再说", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

            // The download lands in the file directory; an APK not signed like the app is not installed.
            File apk = new File(StorageDirs.getFileDir(), "app_tqm.apk");
            apk.delete();
            optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> apk.length() == 22);
            idleFor(100);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            update.versionCode = 1;
            update.forced = false;
        }
    }

    @Test
    public void failedUpdateDownloadClosesItsProgressDialog() {
        member();
        Store.Update update = server.store.update;
        String apk = update.apk;
        try {
            update.versionCode = 2;
            update.forced = true;
            update.apk = "missing.apk";
            host(new HomeFragment());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            update.versionCode = 1;
            update.forced = false;
            update.apk = apk;
        }
    }

    @Test
    public void storageRationaleThenAlwaysDeniedOffersSettings() {
        loggedIn("13900000006", "1006");
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        host(new HomeFragment());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(rationale).getTitle().toString());
        assertFalse(shadowOf(rationale).isCancelable());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent ask = nextStarted();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        // Denied with "don't ask again": Android no longer offers a rationale.
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, false);
        }
        ShadowAlertDialog.reset();
        PermissionActivity system = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        system.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        idleFor(300);
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去设置", denied.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void messageTabShowsItsPage() {
        MessageFragment message = host(new MessageFragment());
        assertTrue(message.getView().isShown());
        assertEquals("暂无消息", ((TextView) ((android.view.ViewGroup) message.getView()).getChildAt(0)).getText().toString());
    }
}

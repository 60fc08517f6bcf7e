package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.ImageWatcher.ImageWatcher;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.response.CollectionProductResponse;
import com.zendetro.taoqianmao.ui.activity.MyCollectionActivity;
import com.zendetro.taoqianmao.ui.activity.ProductDetailActivity;
import com.zendetro.taoqianmao.ui.activity.SearchProductActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.StorageDirs;
import stubserver.Store;

/** A product's detail (images, viewer, saving a picture, the seller's contact) and collecting it into My Collection. */
public class ProductDetailTest extends AppTestBase {

    private static Store.User member() {
        Store.User user = loggedIn("13900000006", "1006");
        user.collections.clear();
        return user;
    }

    private static ProductDetailActivity detail(Intent intent) {
        ProductDetailActivity detail = start(ProductDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_product_name).length() > 0);
        return detail;
    }

    private static ProductDetailActivity detail(String productId) {
        return detail(new Intent().putExtra("productId", productId));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int collectIcon(ProductDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a SingleClickListener view once its one-second guard (on the wall clock) since the last tap is over. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1000);
        view.performClick();
    }

    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            names.add(((CollectionProductResponse.CollectionProduct) item).getProductName());
        }
        return names;
    }

    @Test
    public void detailShowsTheProductContactsTheSellerAndSavesAPicture() throws Exception {
        member();
        SearchProductActivity search = start(SearchProductActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_input)).setText("iPhone X");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_list);
        waitFor(() -> found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = nextStarted();
        assertEquals("2", opened.getStringExtra("productId"));

        ProductDetailActivity detail = detail(opened);
        assertEquals("iPhone X 256G", text(detail, R.id.tv_product_name));
        assertEquals("2800.0", text(detail, R.id.tv_product_price));
        assertEquals("国行256G，屏幕无划痕，电池健康92%，原装充电器", text(detail, R.id.tv_product_desc));
        assertEquals("北京市 北京市 朝阳区 建国路8号", text(detail, R.id.tv_location));
        assertEquals(R.mipmap.icon_collect_cancel, collectIcon(detail));
        RecyclerView images = detail.findViewById(R.id.rv_image);
        assertEquals(Arrays.asList(CstZhp.API_URL + "files/p1.png", CstZhp.API_URL + "files/p2.png"),
                ((BaseQuickAdapter) images.getAdapter()).getData());

        tap(detail.findViewById(R.id.tv_contact_seller));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("小李", ((TextView) popup.getContentView().findViewById(R.id.tv_seller_name)).getText().toString());
        assertEquals("13900000021", ((TextView) popup.getContentView().findViewById(R.id.tv_seller_phone)).getText().toString());
        popup.dismiss();

        // A tap on a picture opens the viewer, which loads it; a long press there saves it.
        waitFor(() -> images.findViewHolderForAdapterPosition(1) != null);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageWatcher watcher = watcher(detail);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        ViewPager pager = (ViewPager) watcher.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> pager.getChildCount() > 0);
        ImageView picture = (ImageView) pager.getChildAt(0);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        int saved = jpegs();
        picture.performLongClick();
        waitFor(() -> "图片保存在/sdcard/taoqianmao/downloadImg文件夹下".equals(lastToast()));
        assertEquals(saved + 1, jpegs());

        // Back closes the viewer first, then the screen.
        detail.onBackPressed();
        assertEquals(View.GONE, watcher.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void collectedProductsAreListedAndUncollectingFromEitherScreenRemovesThem() throws Exception {
        Store.User user = member();
        for (String id : new String[]{"2", "5"}) {
            ProductDetailActivity detail = detail(id);
            tap(detail.findViewById(R.id.iv_collection));
            waitFor(() -> collectIcon(detail) == R.mipmap.icon_collect_pre);
        }
        assertEquals(Arrays.asList(2L, 5L), user.collections);

        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> names(adapter).equals(Arrays.asList("ThinkPad X1", "iPhone X 256G")));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> names(adapter).equals(Arrays.asList("iPhone X 256G")));

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductDetailActivity detail = detail(nextStarted());
        // The icon starts from the server's isCollect, so the first tap takes the product back.
        assertEquals(R.mipmap.icon_collect_pre, collectIcon(detail));
        tap(detail.findViewById(R.id.iv_collection));
        waitFor(() -> collectIcon(detail) == R.mipmap.icon_collect_cancel);
        assertTrue(user.collections.isEmpty());

        MyCollectionActivity empty = start(MyCollectionActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.rl_no_product).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.ll_product).getVisibility());
    }

    @Test
    public void unknownProductShowsTheServersMessageAndAFailedSaveSaysSo() {
        member();
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("productId", "999"));
        waitFor(() -> "商品不存在".equals(lastToast()));
        assertEquals("", text(detail, R.id.tv_product_name));
        detail.onImageLongPress(null, CstZhp.API_URL + "files/missing.png", 0);
        waitFor(() -> "图片保存失败".equals(lastToast()));
    }

    private static ImageWatcher watcher(ProductDetailActivity detail) {
        ViewGroup content = detail.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageWatcher) return (ImageWatcher) content.getChildAt(i);
        }
        throw new AssertionError("no viewer");
    }

    private static int jpegs() {
        String[] names = StorageDirs.getDownloadImgDir().list((dir, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }
}

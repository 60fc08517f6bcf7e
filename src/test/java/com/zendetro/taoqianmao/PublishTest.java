package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.PublishProductRequest;
import com.zendetro.taoqianmao.system.request.ShelveProductRequest;
import com.zendetro.taoqianmao.system.response.PublishProductResponse;
import com.zendetro.taoqianmao.system.response.RecommendResponse;
import com.zendetro.taoqianmao.system.response.ShelveListResponse;
import com.zendetro.taoqianmao.ui.activity.ChooseCategoryActivity;
import com.zendetro.taoqianmao.ui.activity.EditProductActivity;
import com.zendetro.taoqianmao.ui.activity.MyPublishedActivity;
import com.zendetro.taoqianmao.ui.activity.PublishUnusedActivity;
import com.zendetro.taoqianmao.ui.activity.UnShelveActivity;
import com.zendetro.taoqianmao.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.callback.JsonCallback;
import app.util.RequestSender;
import stubserver.Store;

public class PublishTest extends AppTestBase {

    private static long lastTap;

    /** Storage granted, and two pictures on the device. */
    @Before
    public void pictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceAlbum.holding("img_banner_1.png", "img_banner_2.png");
    }

    /** Taps publish once SingleClickListener's one-second window (real time) has passed. */
    private static void publish(Activity form) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis()));
        form.findViewById(R.id.rl_publish).performClick();
        lastTap = System.currentTimeMillis();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View cell(View list, int position) {
        waitFor(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile, chooses the album and checks the first n pictures of the grid. */
    private static void pickFromAlbum(Activity form, int addTile, int n) {
        cell(form.findViewById(R.id.rl_image), addTile).performClick();
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        actions.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("ImageGridActivity", screen(pick.intent));
        ImageGridActivity grid = start(ImageGridActivity.class, pick.intent);
        ViewGroup gridRoot = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < n; i++) {
            ((ListView) gridRoot.getChildAt(1)).performItemClick(null, i, i);
        }
        gridRoot.getChildAt(0).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** The first product row of the Home tab, once it has loaded. */
    private static String homeFirst() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        BaseQuickAdapter products = (BaseQuickAdapter) ((RecyclerView) home.findView(R.id.rv_list)).getAdapter();
        waitFor(() -> !products.getData().isEmpty());
        return ((RecommendResponse.ProductItem) products.getItem(0)).getProductName();
    }

    private static List<ShelveListResponse.ShelveListProduct> rows(Activity activity) {
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private static boolean isJpeg(String image) {
        byte[] data = server.store.file(image.substring("files/".length()));
        return data != null && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8;
    }

    @Test
    public void twoPicturesACategoryATitleTextAndPricePublishToMyPublishedAndHome() throws Exception {
        Store.User seller = loggedIn("13800000801", "1006");
        DeviceAlbum.alsoUnreadable();
        PublishUnusedActivity form = start(PublishUnusedActivity.class, new Intent());
        pickFromAlbum(form, 0, 3); // the third the decoder can't read: left out

        form.findViewById(R.id.rl_choose_category).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(form).getNextStartedActivityForResult();
        ChooseCategoryActivity categories = start(ChooseCategoryActivity.class, choose.intent);
        Store.Category twin = new Store.Category(); // a second 苹果手机 under 手机: the first is picked
        twin.id = 119;
        twin.parentId = 11;
        twin.cateName = "苹果手机";
        server.store.categories.add(twin);
        try {
            cell(categories.findViewById(R.id.rl_category_list), 0).performClick(); // 数码
            waitFor(() -> categories.findViewById(R.id.rl_confirm) != null);
        } finally {
            server.store.categories.remove(twin);
        }
        categories.findViewById(R.id.rl_confirm).performClick();
        idleFor(500);
        assertTrue(categories.isFinishing());
        Intent chosen = shadowOf(categories).getResultIntent();
        assertEquals("111", chosen.getStringExtra("cateId"));
        shadowOf(form).receiveResult(choose.intent, Activity.RESULT_OK, chosen);
        assertEquals("苹果手机", text(form, R.id.tv_category));

        type(form, R.id.et_title, "旧相机 二手");
        type(form, R.id.et_content, "九成新，无划痕");
        type(form, R.id.et_price, "350.5");
        publish(form);
        waitFor(form::isFinishing);
        assertEquals("发布商品成功", lastToast());

        Store.Product published = server.store.products.get(server.store.products.size() - 1);
        assertEquals("旧相机 二手", published.productName);
        assertEquals(seller.cusId, published.cusId);
        assertEquals(111, published.cateId);
        assertEquals(350.5, published.price, 0);
        String[] images = published.images.split(",");
        assertEquals(2, images.length);
        assertTrue(isJpeg(images[0]) && isJpeg(images[1])); // compressed, then uploaded

        MyPublishedActivity mine = start(MyPublishedActivity.class, new Intent());
        waitFor(() -> !rows(mine).isEmpty());
        assertEquals("旧相机 二手", rows(mine).get(0).getProductName());
        assertEquals(published.images, rows(mine).get(0).getImages());
        assertEquals("旧相机 二手", homeFirst());
    }

    @Test
    public void eachMissingFieldGetsItsToastAndThePriceKeepsTwoDecimals() throws Exception {
        loggedIn("13800000802", "1006");
        PublishUnusedActivity form = start(PublishUnusedActivity.class, new Intent());
        String[] toasts = {"标题不能为空", "描述不能为空", "请至少上传一张图片", "请选择分类", "请输入价格", "请输入正确的价格"};
        for (int step = 0; step < toasts.length; step++) {
            if (step == 1) type(form, R.id.et_title, "台灯");
            if (step == 2) type(form, R.id.et_content, "可调光");
            if (step == 3) pickFromAlbum(form, 0, 1);
            if (step == 4) ((TextView) form.findViewById(R.id.tv_category)).setText("家具");
            if (step == 5) type(form, R.id.et_price, "0");
            publish(form);
            assertEquals(toasts[step], lastToast());
        }
        assertFalse(form.isFinishing());
        type(form, R.id.et_price, "12.345");
        assertEquals("12.34", text(form, R.id.et_price));
        type(form, R.id.et_price, ".");
        assertEquals("0.", text(form, R.id.et_price));
        type(form, R.id.et_price, "05");
        assertEquals("0", text(form, R.id.et_price));
    }

    @Test
    public void editChangesMyItemAndTheShelfMovesItBetweenTheListsAndHome() throws Exception {
        Store.User seller = loggedIn("13800000803", "1006");
        Store.Product product = new Store.Product();
        product.productId = 9000;
        product.cusId = seller.cusId;
        product.cateId = 112;
        product.productName = "安卓旧手机";
        product.content = "能开机";
        product.price = 300;
        product.images = "files/p1.png,files/p2.png";
        server.store.products.add(product);

        ActivityController<MyPublishedActivity> mineController = Robolectric.buildActivity(MyPublishedActivity.class).setup();
        MyPublishedActivity mine = mineController.get();
        waitFor(() -> !rows(mine).isEmpty());
        RecyclerView list = mine.findViewById(R.id.rv_list);
        cell(list, 0).findViewById(R.id.tv_edit).performClick();
        EditProductActivity edit = start(EditProductActivity.class, nextStarted());
        assertEquals("安卓旧手机", text(edit, R.id.et_title));
        assertEquals("安卓手机", text(edit, R.id.tv_category));

        // Delete the first picture in the preview, then add two from the album.
        cell(edit.findViewById(R.id.rl_image), 0).performClick();
        ShadowActivity.IntentForResult previewed = shadowOf(edit).getNextStartedActivityForResult();
        ImagePreviewDelActivity preview = start(ImagePreviewDelActivity.class, previewed.intent);
        ViewGroup top = (ViewGroup) ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        top.getChildAt(2).performClick();
        preview.onBackPressed();
        shadowOf(edit).receiveResult(previewed.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        DeviceAlbum.alsoUnreadable();
        pickFromAlbum(edit, 1, 3); // the third the decoder can't read: left out

        type(edit, R.id.et_title, "安卓旧手机 降价");
        type(edit, R.id.et_price, "199");
        publish(edit);
        waitFor(edit::isFinishing);
        assertEquals("编辑商品成功", lastToast());
        assertEquals("安卓旧手机 降价", product.productName);
        assertEquals(199, product.price, 0);
        String[] images = product.images.split(",");
        assertEquals(3, images.length);
        assertEquals("files/p2.png", images[0]);
        assertTrue(isJpeg(images[1]) && isJpeg(images[2]));
        mineController.pause().resume();
        waitFor(() -> "安卓旧手机 降价".equals(rows(mine).get(0).getProductName()));

        // Off the shelf: out of My Published and Home, into the off-shelf list.
        cell(list, 0).findViewById(R.id.tv_shelves).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !product.onShelf && rows(mine).isEmpty());
        assertEquals("下架商品成功", lastToast());
        assertFalse("安卓旧手机 降价".equals(homeFirst()));

        mine.findViewById(R.id.rl_delete).performClick();
        UnShelveActivity off = start(UnShelveActivity.class, nextStarted());
        waitFor(() -> !rows(off).isEmpty());
        assertEquals(9000, rows(off).get(0).getProductId());
        cell(off.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_shelve).performClick();
        waitFor(() -> off.findViewById(R.id.rl_no_product).getVisibility() == View.VISIBLE);
        assertEquals("上架商品成功", lastToast());
        assertTrue(product.onShelf);
        mineController.pause().resume();
        waitFor(() -> !rows(mine).isEmpty());
        assertEquals("安卓旧手机 降价", homeFirst());
    }

    @Test
    public void theServerRefusesAnotherSellersItemAndACategoryAboveTheThirdLevel() {
        loggedIn("13800000804", "1006");
        ShelveProductRequest shelve = new ShelveProductRequest("ProductController.productShelves");
        shelve.setAppTokenId(App.sp.getTokenId());
        shelve.setAppTokenKey(App.sp.getTokenKey());
        shelve.setId("1"); // the seed seller's
        shelve.setStatus("0");
        RequestSender.getInstance().post("member/submit", shelve, new JsonCallback<PublishProductResponse>(PublishProductResponse.class) {
        });
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("商品不存在", lastToast());
        assertTrue(server.store.products.get(0).onShelf);

        PublishProductRequest publish = new PublishProductRequest("ProductController.releaseCommodity");
        publish.setAppTokenId(App.sp.getTokenId());
        publish.setAppTokenKey(App.sp.getTokenKey());
        publish.setProductName("书架");
        publish.setContent("松木");
        publish.setImages("files/p1.png");
        publish.setCateId("3"); // 家居, a first-level category
        publish.setPrice("50");
        int before = server.store.products.size();
        RequestSender.getInstance().post("member/submit", publish, new JsonCallback<PublishProductResponse>(PublishProductResponse.class) {
        });
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("请选择分类", lastToast());
        assertEquals(before, server.store.products.size());
    }
}

package com.zendetro.taoqianmao.system.globe;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Opens the app's screens, with the extras each one reads.
 */
public class ZhpDispatcher {

    private static Intent screen(Context ctx, String name) {
        return new Intent().setClassName(ctx.getPackageName(), "com.zendetro.taoqianmao.ui.activity." + name);
    }

    private static void go(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }

    private static void go(Context ctx, String name) {
        go(ctx, screen(ctx, name));
    }

    public static void goLoginActivity(Context ctx) {
        // A new session (after logout, or an expired one from the application context): Login is the
        // root of a fresh task, and the screens before it go.
        go(ctx, screen(ctx, "LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void goHomeActivity(Context ctx) {
        go(ctx, "HomeActivity");
    }

    public static void goCertificationActivity(Context ctx) {
        go(ctx, "CertificationActivity");
    }

    public static void goCertificationInfoActivity(Context ctx) {
        go(ctx, "CertificationInfoActivity");
    }

    public static void goOpenMemberActivity(Context ctx) {
        go(ctx, "OpenMemberActivity");
    }

    public static void goAgreeProtocolActivity(Context ctx) {
        go(ctx, "AgreeProtocolActivity");
    }

    public static void goProductDetailActivity(Context ctx, String productId) {
        go(ctx, screen(ctx, "ProductDetailActivity").putExtra("productId", productId));
    }

    public static void goCategoryListActivity(Context ctx, String cateName, String cateId) {
        go(ctx, screen(ctx, "CategoryListActivity").putExtra("cateName", cateName).putExtra("cateId", cateId));
    }

    public static void goSexActivity(Context ctx, String sex) {
        go(ctx, screen(ctx, "SexActivity").putExtra("sex", sex));
    }

    public static void goChangePhoneActivity(Context ctx, String phone) {
        go(ctx, screen(ctx, "ChangePhoneActivity").putExtra("phone", phone));
    }

    public static void goEditProductActivity(Context ctx, Serializable product) {
        go(ctx, screen(ctx, "EditProductActivity").putExtra("product", product));
    }

    public static void goPayWebViewActivity(Context ctx, String url) {
        go(ctx, screen(ctx, "PayWebViewActivity").putExtra("url", url));
    }

    public static void goNickNameActivity(Context ctx) {
        go(ctx, "NickNameActivity");
    }

    public static void goAddBankCardActivity(Context ctx) {
        go(ctx, "AddBankCardActivity");
    }

    public static void goPublishUnusedActivity(Context ctx) {
        go(ctx, "PublishUnusedActivity");
    }

    public static void goUnShelveActivity(Context ctx) {
        go(ctx, "UnShelveActivity");
    }

    public static void goSearchProductActivity(Context ctx) {
        go(ctx, "SearchProductActivity");
    }

    public static void goUserInfoActivity(Context ctx) {
        go(ctx, "UserInfoActivity");
    }

    public static void goMyPublishedActivity(Context ctx) {
        go(ctx, "MyPublishedActivity");
    }

    public static void goMyCollectionActivity(Context ctx) {
        go(ctx, "MyCollectionActivity");
    }
}

package com.zendetro.taoqianmao.system.globe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Announces a finished change to the screens that show it. Each action goes out as a local broadcast,
 * the channel the base screens' registerAction listens on.
 */
public class BroadCastManager {

    private static void send(Context ctx, String action) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(action));
    }

    /** Nickname, sex or phone changed: the profile reloads. */
    public static void sendUpdateInfoBroadCast(Context ctx) {
        send(ctx, "UPDATE_INFO_SUCCESS");
    }

    /** Avatar changed: the Mine tab shows the stored one. */
    public static void sendUserIconSuccess(Context ctx) {
        send(ctx, "UPDATE_USER_ICON_SUCCESS");
    }

    public static void sendAddBankCardSuccess(Context ctx) {
        send(ctx, "ADD_BANK_CARD_SUCCESS");
    }

    public static void sendPublishProductBroadCast(Context ctx) {
        send(ctx, "PUBLISH_PRODUCT_SUCCESS");
    }

    public static void sendShelveProductBroadCast(Context ctx) {
        send(ctx, "SHELVE_PRODUCT_SUCCESS");
    }

    public static void sendUpdateProductBroadCast(Context ctx) {
        send(ctx, "UPDATE_PRODUCT_SUCCESS");
    }
}

package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.Toast;

import com.zendetro.taoqianmao.R;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;

/**
 * The module's helpers: resources looked up by name (the host app ships the ll_* strings, colours,
 * dimensions and drawables) or by the module's numeric image keys, dialogs, toasts and the card
 * copy a payment sends.
 */
public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Empty once surrounding whitespace is trimmed. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The card a payment sends: a copy of the bound card, completed with the order's holder. */
    public static BankCard buildPayCard(BankCard card, PayInfo payInfo) {
        BankCard pay = new BankCard();
        pay.cardno = card.cardno;
        pay.bankname = card.bankname;
        pay.cardtype = card.cardtype;
        pay.bankcode = card.bankcode;
        pay.flag_sign = card.flag_sign;
        pay.agreementno = card.agreementno;
        pay.bind_mob = card.bind_mob;
        pay.validate = card.validate;
        pay.cvv2 = card.cvv2;
        pay.acctname = card.acctname;
        pay.idCard = card.idCard;
        pay.flag_vdate = card.flag_vdate;
        pay.recently_used = card.recently_used;
        pay.idtype = card.idtype;
        pay.certificate_validity = card.certificate_validity;
        PayRequest request = payInfo.getPayRequest();
        if (isEmpty(pay.acctname)) {
            pay.acctname = request.acct_name;
        }
        if (isEmpty(pay.idCard)) {
            pay.idCard = request.id_no;
        }
        if (isEmpty(pay.idtype)) {
            pay.idtype = request.id_type;
        }
        return pay;
    }

    /** The last four digits of a card number, e.g. "6222021234567890" gives "7890". */
    public static String maskCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() < 4) {
            return cardNo;
        }
        return cardNo.substring(cardNo.length() - 4);
    }

    /** "13812345678" gives "138****5678"; shorter numbers are shown as given. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return context.getResources().getColor(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static Bitmap getBitmap(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** The module's images by their numeric keys. */
    public static Drawable getDrawableById(Context context, int key) {
        int id;
        switch (key) {
            case 300104:
                id = R.drawable.secure_ic_manage;
                break;
            case 300114:
                id = R.drawable.secure_ic_intro;
                break;
            case 300115:
                id = R.drawable.secure_ic_clear;
                break;
            case 300118:
                id = R.drawable.secure_ic_back;
                break;
            default:
                return null;
        }
        return context.getResources().getDrawable(id);
    }

    /** A dimension by name, in pixels. */
    public static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        return context.getResources().getDimensionPixelSize(id);
    }

    /** A text size by name, in scaled pixels (what TextView.setTextSize takes). */
    public static float getTextSize(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        return context.getResources().getDimension(id) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void hideDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A dialog without the window's own title; call before setContentView. */
    public static void setupDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** The SMS code field may read the code from the incoming SMS. */
    public static boolean isAutoReadSmsSupported() {
        return true;
    }
}

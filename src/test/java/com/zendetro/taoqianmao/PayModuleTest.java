package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zendetro.taoqianmao.system.constant.CstZhp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

/**
 * The payment module (jobs P1, P2) entered as the app's payer enters it: PayService bound, a callback
 * registered that starts the module's screen, the order JSON handed to IPayService.pay on a worker thread.
 */
public class PayModuleTest extends AppTestBase {

    static final String CARD = "6222021234567890";

    /** One pay() call running on its own thread, as the payer runs it. */
    static class Payer {
        volatile String result;

        Payer(final String order) throws Exception {
            this(Robolectric.setupService(PayService.class), order);
        }

        Payer(PayService service, final String order) throws Exception {
            final IPayService pay = IPayService.Stub.asInterface(service.onBind(new Intent()));
            pay.registerCallback(new IRemoteServiceCallback.Stub() {
                @Override
                public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
                    Intent intent = new Intent().setClassName(packageName, className).putExtras(bundle)
                            .putExtra("CallingPid", callingPid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RuntimeEnvironment.getApplication().startActivity(intent);
                }
            });
            Thread thread = new Thread(() -> {
                try {
                    result = pay.pay(order);
                } catch (Exception e) {
                    result = e.toString();
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        String code() throws Exception {
            waitFor(() -> result != null);
            return new JSONObject(result).getString("ret_code");
        }
    }

    static String order(String noOrder, boolean withHolder) throws Exception {
        JSONObject order = new JSONObject().put("sign_type", "RSA").put("sign", "c2lnbg==")
                .put("oid_partner", "201808080000000001").put("busi_partner", "101001").put("no_order", noOrder)
                .put("dt_order", "20240101120000").put("money_order", "99.00").put("user_id", "7")
                .put("notify_url", CstZhp.API_URL + "lianlian/notify").put("card_no", CARD)
                .put("risk_item", "{\"user_info_bind_phone\":\"13800000001\"}");
        if (withHolder) {
            order.put("acct_name", "张三").put("id_no", "11010519491231002X");
        }
        return order.toString();
    }

    /** The module's first screen, started through the payer's callback. */
    static BaseActivity plugin() {
        Intent intent = nextStarted();
        assertEquals("Plugin", intent.getStringExtra("activity_proxy"));
        return start(BaseActivity.class, intent);
    }

    /** Waits for the newest showing module dialog that matches. */
    static BaseDialog dialog(Predicate<BaseDialog> match) {
        final BaseDialog[] found = new BaseDialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d instanceof BaseDialog && d.isShowing() && match.test((BaseDialog) d)) {
                    found[0] = (BaseDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Predicate<BaseDialog> having(int id) {
        return d -> d.findViewById(id) != null;
    }

    /** Clicks the shown view whose text is the given one. */
    static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void click(Dialog dialog, String text) {
        assertTrue(text, click(dialog.getWindow().getDecorView(), text));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void entryShowsTheCardAndBackCancels() throws Exception {
        Payer payer = new Payer(order("P1-1", true));
        BaseActivity screen = plugin();
        BaseDialog select = dialog(having(ResIds.ViewIds.GOODS_INFO));
        assertEquals("工商银行 借记卡 尾号7890", text(select, ResIds.ViewIds.SELECT_CARD_TEXT));
        assertTrue(text(select, ResIds.ViewIds.GOODS_INFO).startsWith("支付金额：99.00元"));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(d -> d != select), ResIds.StringRes.CONFIRM);
        assertEquals("1006", payer.code());
        waitFor(screen::isFinishing);
    }

    @Test
    public void unansweredPaymentTimesOut() throws Exception {
        Payer payer = new Payer(order("P1-2", true));
        plugin();
        dialog(having(ResIds.ViewIds.GOODS_INFO));
        idleFor(31 * 60 * 1000);
        assertEquals("1002", payer.code());
    }

    @Test
    public void twoCallersEachGetTheirOwnSessionsResult() throws Exception {
        PayService service = Robolectric.setupService(PayService.class);
        ShadowBinder.setCallingPid(101);
        Payer first = new Payer(service, order("P1-4", true));
        BaseActivity firstScreen = plugin();
        BaseDialog firstSelect = dialog(having(ResIds.ViewIds.GOODS_INFO));
        ShadowBinder.setCallingPid(102);
        Payer second = new Payer(service, order("P1-5", true));
        BaseActivity secondScreen = plugin();
        BaseDialog secondSelect = dialog(d -> d != firstSelect && having(ResIds.ViewIds.GOODS_INFO).test(d));
        firstScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(d -> d != firstSelect && d != secondSelect), ResIds.StringRes.CONFIRM);
        assertEquals("1006", first.code());
        secondScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(d -> d != secondSelect), ResIds.StringRes.CONFIRM);
        assertEquals("1006", second.code());
    }

    @Test
    public void cardsKeepTheirCertificateValidityAndCardLengthThroughAParcel() {
        BankCard card = new BankCard();
        card.certificate_validity = "20301231";
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("20301231", ((BankCard) BankCard.CREATOR.createFromParcel(parcel)).certificate_validity);
        BankItem item = new BankItem();
        item.cardlength = "16";
        parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("16", new BankItem(parcel).cardlength);
    }

    @Test
    public void invalidOrderIsRefusedAtOnce() throws Exception {
        Payer payer = new Payer(new JSONObject(order("P1-3", true)).put("dt_order", "2024").toString());
        assertEquals("1004", payer.code());
        assertTrue(payer.result.contains("dt_order"));
    }

    @Test
    public void boundCardPayAsksMissingInfoSendsSmsAndFailsUnpaid() throws Exception {
        Payer payer = new Payer(order("P2-1", false));
        plugin();
        BaseDialog select = dialog(having(ResIds.ViewIds.GOODS_INFO));
        select.findViewById(ResIds.ViewIds.SELECT_CARD).performClick();
        click(dialog(d -> d != select), "工商银行 借记卡 尾号7890");
        click(select, ResIds.StringRes.PAY_BUTTON);

        BaseDialog complete = dialog(having(ResIds.ViewIds.COMPLETE_HINT));
        assertEquals(View.VISIBLE, complete.findViewById(ResIds.ViewIds.USER_NAME_LAYOUT).getVisibility());
        assertEquals(View.VISIBLE, complete.findViewById(ResIds.ViewIds.ID_CARD_LAYOUT).getVisibility());
        assertEquals(View.GONE, complete.findViewById(ResIds.ViewIds.CVV2_LAYOUT).getVisibility());
        ((TextView) complete.findViewById(ResIds.ViewIds.ID_CARD)).setText("11010519491231002X");
        click(complete, ResIds.StringRes.CONFIRM);
        assertEquals(ResIds.StringRes.USER_NAME_EMPTY, lastToast());
        assertEquals(complete, ShadowDialog.getLatestDialog());
        ((TextView) complete.findViewById(ResIds.ViewIds.USER_NAME)).setText("张三");
        click(complete, ResIds.StringRes.CONFIRM);

        BaseDialog sms = dialog(having(ResIds.ViewIds.PRICE_INFO));
        String code = gateway.smsCode("P2-1");
        assertNotNull(code);
        click(sms, ResIds.StringRes.PAY_BUTTON);
        assertEquals(ResIds.StringRes.AUTH_CODE_EMPTY, lastToast());
        ((TextView) sms.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT)).setText(code);
        click(sms, ResIds.StringRes.PAY_BUTTON);

        Intent failure = nextStarted();
        assertEquals("PayFailure", failure.getStringExtra("activity_proxy"));
        BaseActivity failed = start(BaseActivity.class, failure);
        assertEquals("支付处理失败!（1005）",
                ((TextView) failed.findViewById(ResIds.ViewIds.FAILURE_MESSAGE)).getText().toString());
        failed.findViewById(ResIds.ViewIds.btnNext).performClick();
        assertEquals("1005", payer.code());
    }

    @Test
    public void smsDialogRejectsAWrongCodeAndPaysAMarkedOrder() throws Exception {
        gateway.modPasswd = "0";
        try {
            gateway.markPaid("P2-2");
            Payer payer = new Payer(order("P2-2", true));
            plugin();
            BaseDialog sms = dialog(having(ResIds.ViewIds.GOODS_AMOUNT));
            assertEquals("工商银行 借记卡 尾号7890", text(sms, ResIds.ViewIds.SELECT_CARD_TEXT));
            sms.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
            waitFor(() -> sms.findViewById(ResIds.ViewIds.SMS_SEND_INFO).getVisibility() == View.VISIBLE);
            assertEquals("验证码已发送至手机 138****0001", text(sms, ResIds.ViewIds.SMS_SEND_INFO));

            TextView code = (TextView) sms.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
            code.setText("000000".equals(gateway.smsCode("P2-2")) ? "111111" : "000000");
            waitFor(() -> "验证码错误".equals(lastToast()));
            assertEquals("", code.getText().toString());
            code.setText(gateway.smsCode("P2-2"));
            assertEquals("0000", payer.code());
        } finally {
            gateway.modPasswd = "1";
        }
    }
}

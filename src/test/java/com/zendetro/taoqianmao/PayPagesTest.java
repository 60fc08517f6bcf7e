package com.zendetro.taoqianmao;

import static com.zendetro.taoqianmao.PayModuleTest.Payer;
import static com.zendetro.taoqianmao.PayModuleTest.click;
import static com.zendetro.taoqianmao.PayModuleTest.dialog;
import static com.zendetro.taoqianmao.PayModuleTest.having;
import static com.zendetro.taoqianmao.PayModuleTest.order;
import static com.zendetro.taoqianmao.PayModuleTest.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.activity.PayReturnActivity;
import com.zenbevio.secure.activity.PayReturnCMBActivity;
import com.zenbevio.secure.config.Constants;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.dialog.BaseDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The payment module's bank pages (P7), the bank-app return (P7), the side screens (P8) and new-card
 * entry (P9), entered through PayService as the app's payer enters it, against the gateway stand-in.
 */
public class PayPagesTest extends AppTestBase {

    private static String newCardOrder(String noOrder) throws Exception {
        JSONObject order = new JSONObject(order(noOrder, false));
        order.remove("card_no");
        return order.toString();
    }

    private static String ebankOrder(String noOrder, String bankCode) throws Exception {
        return new JSONObject(order(noOrder, true)).put("pay_product", "8").put("bank_code", bankCode).toString();
    }

    /** The screen the module opened next, by its proxy name. */
    private static BaseActivity next(String proxy) {
        Intent intent = nextStarted();
        assertEquals(proxy, intent.getStringExtra("activity_proxy"));
        return start(BaseActivity.class, intent);
    }

    /** Ends the payment as the user does: back, then confirm the cancel (1006). */
    private static void cancel(BaseActivity screen, Payer payer) throws Exception {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(d -> true), ResIds.StringRes.CONFIRM);
        assertEquals("1006", payer.code());
    }

    /** Hands a screen its request's RESULT_OK (Robolectric tells the module's intents apart by component only). */
    private static void result(BaseActivity screen, int requestCode, Intent data) throws Exception {
        Method onResult = BaseActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(screen, requestCode, Activity.RESULT_OK, data);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The href of the page's link with that id. */
    private static String link(String html, String id) {
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static TextView view(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = view(screen, id).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void newCardIsLookedUpCheckedAndPaidBySmsUnpaid() throws Exception {
        Payer payer = new Payer(newCardOrder("P9-1"));
        plugin();
        BaseActivity screen = next("PayMain");
        TextView cardNo = view(screen, ResIds.ViewIds.cardNoInput);
        cardNo.setText("62250");
        screen.findViewById(ResIds.ViewIds.btnNext).performClick();
        assertEquals(ResIds.StringRes.CARD_NO_INVALID, error(screen, ResIds.ViewIds.cardNoInput));
        cardNo.setText("6200000000000000");
        screen.findViewById(ResIds.ViewIds.btnNext).performClick();
        waitFor(() -> "暂不支持该银行卡".equals(error(screen, ResIds.ViewIds.cardNoInput)));
        cardNo.setText("6225881234567890");
        assertEquals("6225 8812 3456 7890", cardNo.getText().toString());
        screen.findViewById(ResIds.ViewIds.btnNext).performClick();
        waitFor(() -> screen.findViewById(ResIds.ViewIds.CARD_INFO_LAYOUT).getVisibility() == View.VISIBLE);
        assertEquals("招商银行 信用卡", view(screen, ResIds.ViewIds.CARD_BANK).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(ResIds.ViewIds.CVV2_LAYOUT).getVisibility());
        screen.findViewById(ResIds.ViewIds.CARD_BANK).performClick();
        ListView banks = (ListView) dialog(having(ResIds.ViewIds.ITEM_LIST)).findViewById(ResIds.ViewIds.ITEM_LIST);
        banks.performItemClick(null, 4, 4);
        assertEquals("建设银行 信用卡", view(screen, ResIds.ViewIds.CARD_BANK).getText().toString());

        view(screen, ResIds.ViewIds.ID_CARD).setText("110105194912310021");
        view(screen, ResIds.ViewIds.ID_VALID).setText("20301341");
        view(screen, ResIds.ViewIds.CVV2).setText("12");
        screen.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        assertEquals(ResIds.StringRes.USER_NAME_EMPTY, error(screen, ResIds.ViewIds.USER_NAME));
        assertEquals(ResIds.StringRes.ID_CARD_INVALID, error(screen, ResIds.ViewIds.ID_CARD));
        assertEquals(ResIds.StringRes.ID_VALID_INVALID, error(screen, ResIds.ViewIds.ID_VALID));
        assertEquals(ResIds.StringRes.PHONE_INVALID, error(screen, ResIds.ViewIds.BIND_MOB));
        assertEquals(ResIds.StringRes.CVV2_EMPTY, error(screen, ResIds.ViewIds.CVV2));

        view(screen, ResIds.ViewIds.USER_NAME).setText("张三");
        view(screen, ResIds.ViewIds.ID_CARD).setText("11010519491231002X");
        view(screen, ResIds.ViewIds.ID_VALID).setText("20301231");
        view(screen, ResIds.ViewIds.BIND_MOB).setText("13800000009");
        view(screen, ResIds.ViewIds.CVV2).setText("123");
        assertNull(error(screen, ResIds.ViewIds.BIND_MOB));
        assertNull(error(screen, ResIds.ViewIds.CVV2));
        screen.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        waitFor(() -> view(screen, ResIds.ViewIds.SMS_SEND_INFO).length() > 0);
        assertEquals("验证码已发送至手机 138****0009", view(screen, ResIds.ViewIds.SMS_SEND_INFO).getText().toString());
        View pay = screen.findViewById(ResIds.ViewIds.CONFIRM_BUTTON);
        assertFalse(pay.isEnabled());
        view(screen, ResIds.ViewIds.AUTH_CODE_EDIT).setText(gateway.smsCode("P9-1"));
        assertTrue(pay.isEnabled());
        pay.performClick();

        BaseActivity failed = next("PayFailure");
        assertEquals("支付处理失败!（1005）", view(failed, ResIds.ViewIds.FAILURE_MESSAGE).getText().toString());
        failed.findViewById(ResIds.ViewIds.btnNext).performClick();
        assertEquals("1005", payer.code());
    }

    @Test
    public void pastedIdNumberLosesItsLowerCaseXs() throws Exception {
        Payer payer = new Payer(newCardOrder("P9-5"));
        plugin();
        BaseActivity screen = next("PayMain");
        TextView id = view(screen, ResIds.ViewIds.ID_CARD);
        id.setText("1101x0519x");
        assertEquals("11010519", id.getText().toString());
        cancel(screen, payer);
    }

    @Test
    public void tapToFocusKeepsTheTypedCardNumber() throws Exception {
        Payer payer = new Payer(newCardOrder("P9-6"));
        plugin();
        BaseActivity screen = next("PayMain");
        TextView cardNo = view(screen, ResIds.ViewIds.cardNoInput);
        cardNo.requestFocus();
        cardNo.setText("6225881234567890");
        screen.findViewById(ResIds.ViewIds.btnNext).performClick();
        waitFor(() -> screen.findViewById(ResIds.ViewIds.CARD_INFO_LAYOUT).getVisibility() == View.VISIBLE);
        assertTrue(view(screen, ResIds.ViewIds.USER_NAME).requestFocus());
        int x = cardNo.getWidth() - 1;
        cardNo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        cardNo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals("6225 8812 3456 7890", cardNo.getText().toString());
        cancel(screen, payer);
    }

    @Test
    public void idTypeIsChosenFromTheBanksListAndSent() throws Exception {
        Payer payer = new Payer(newCardOrder("P9-2"));
        plugin();
        BaseActivity screen = next("PayMain");
        view(screen, ResIds.ViewIds.cardNoInput).setText("6222021234567890");
        screen.findViewById(ResIds.ViewIds.btnNext).performClick();
        waitFor(() -> screen.findViewById(ResIds.ViewIds.CARD_INFO_LAYOUT).getVisibility() == View.VISIBLE);
        TextView idType = (TextView) ((ViewGroup) screen.findViewById(ResIds.ViewIds.ID_CARD_LAYOUT)).getChildAt(0);
        assertEquals("身份证", idType.getText().toString());
        view(screen, ResIds.ViewIds.USER_NAME).setText("张三");
        view(screen, ResIds.ViewIds.ID_CARD).setText("E12345678");
        view(screen, ResIds.ViewIds.BIND_MOB).setText("13800000009");
        screen.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        assertEquals(ResIds.StringRes.ID_CARD_INVALID, error(screen, ResIds.ViewIds.ID_CARD));
        idType.performClick();
        ListView types = (ListView) dialog(having(ResIds.ViewIds.ID_TYPE_LIST))
                .findViewById(ResIds.ViewIds.ID_TYPE_LIST);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < types.getCount(); i++) names.append(((String[]) types.getItemAtPosition(i))[1]).append(' ');
        assertEquals("身份证 护照 港澳居民来往内地通行证 ", names.toString());
        types.performItemClick(null, 1, 1);
        assertEquals("护照", idType.getText().toString());
        assertNull(error(screen, ResIds.ViewIds.ID_CARD));

        screen.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        waitFor(() -> gateway.smsCode("P9-2") != null);
        assertEquals("2", gateway.idType("P9-2"));

        // Another bank from the list: its own ID types (农业银行 names none), so the order's type 0 is sent.
        screen.findViewById(ResIds.ViewIds.CARD_BANK).performClick();
        ListView banks = (ListView) dialog(having(ResIds.ViewIds.ITEM_LIST)).findViewById(ResIds.ViewIds.ITEM_LIST);
        banks.performItemClick(null, 1, 1);
        assertEquals("农业银行 借记卡", view(screen, ResIds.ViewIds.CARD_BANK).getText().toString());
        assertEquals(ResIds.StringRes.ID_CARD, idType.getText().toString());
        view(screen, ResIds.ViewIds.ID_CARD).setText("11010519491231002X");
        screen.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        waitFor(() -> "0".equals(gateway.idType("P9-2")));
        cancel(screen, payer);
    }

    @Test
    public void newCardScreenOpensSupportedBanksAndIntro() throws Exception {
        Payer payer = new Payer(newCardOrder("P8-1"));
        plugin();
        BaseActivity screen = next("PayMain");
        waitFor(() -> "查看支持的银行（6家）".equals(view(screen, ResIds.ViewIds.SUPPORT_BANKS).getText().toString()));
        screen.findViewById(ResIds.ViewIds.SUPPORT_BANKS).performClick();
        BaseActivity banks = next("BankSupport");
        ViewGroup list = (ViewGroup) banks.findViewById(ResIds.ViewIds.ITEM_LIST);
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("工商银行 借记卡", ((TextView) list.getChildAt(0)).getText().toString());

        screen.findViewById(ResIds.ViewIds.CARD_STATE).performClick();
        BaseActivity intro = next("PayIntro");
        assertTrue(view(intro, ResIds.ViewIds.PAGE_TEXT).getText().toString().endsWith("4000000000"));
        intro.findViewById(ResIds.ViewIds.SUPPORT_BANKS).performClick();
        BaseActivity bankList = next("PayBankList");
        assertEquals(6, ((ViewGroup) bankList.findViewById(ResIds.ViewIds.ITEM_LIST)).getChildCount());
        cancel(screen, payer);
    }

    @Test
    public void agreementsAndRepaymentPlanOpenFromTheSmsDialog() throws Exception {
        gateway.modPasswd = "0";
        try {
            Payer payer = new Payer(new JSONObject(order("P8-2", true)).put("pay_product", "6")
                    .put("repayment_plan", "{\"repaymentPlan\":[{\"date\":\"20240201\",\"amount\":\"99.00\"}]}")
                    .toString());
            BaseActivity screen = plugin();
            BaseDialog sms = dialog(having(ResIds.ViewIds.GOODS_AMOUNT));
            final AlertDialog[] choice = new AlertDialog[1];
            waitFor(() -> {
                sms.findViewById(ResIds.ViewIds.AGREEMENT).performClick();
                choice[0] = ShadowAlertDialog.getLatestAlertDialog();
                return choice[0] != null && choice[0].getListView().getCount() == 2;
            });
            shadowOf(choice[0]).clickOnItem(0);
            BaseActivity agreement = next("Agreement");
            assertEquals("《快捷支付服务协议》", view(agreement, ResIds.ViewIds.titleText).getText().toString());
            String url = shadowOf((WebView) agreement.findViewById(ResIds.ViewIds.WEB_VIEW)).getLastLoadedUrl();
            assertEquals(Constants.GATEWAY_URL + "agreement.html?bank_code=01020000", url);
            assertTrue(get(url).contains("快捷支付服务协议"));

            sms.findViewById(ResIds.ViewIds.AGREEMENT).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            BaseDialog plan = dialog(having(ResIds.ViewIds.WEB_VIEW));
            String planUrl = shadowOf((WebView) plan.findViewById(ResIds.ViewIds.WEB_VIEW)).getLastLoadedUrl();
            String param = planUrl.substring((Constants.GATEWAY_URL + "installment_detail.html?param=").length());
            assertTrue(get(Constants.GATEWAY_URL + "installment_detail.html?param="
                    + URLEncoder.encode(param, "UTF-8")).contains("20240201"));
            cancel(screen, payer);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void changedBankPhoneIsModifiedAndProvenBySms() throws Exception {
        gateway.modPasswd = "0";
        gateway.bankPhone("P8-3", "13900000003");
        try {
            Payer payer = new Payer(order("P8-3", true));
            BaseActivity screen = plugin();
            BaseDialog sms = dialog(having(ResIds.ViewIds.GOODS_AMOUNT));
            sms.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
            click(dialog(having(ResIds.ViewIds.GOODS_AMOUNT).negate()), ResIds.StringRes.MODIFY_PHONE_BUTTON);
            BaseActivity modify = next("ModifyPhoneNum");
            view(modify, ResIds.ViewIds.BIND_MOB).setText("1390000");
            modify.findViewById(ResIds.ViewIds.btnNext).performClick();
            assertEquals(ResIds.StringRes.PHONE_INVALID, error(modify, ResIds.ViewIds.BIND_MOB));
            view(modify, ResIds.ViewIds.BIND_MOB).setText("13900000003");
            modify.findViewById(ResIds.ViewIds.btnNext).performClick();

            BaseActivity auth = next("PayAuthSms");
            auth.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
            waitFor(() -> gateway.authCode("P8-3") != null);
            view(auth, ResIds.ViewIds.AUTH_CODE_EDIT).setText(gateway.authCode("P8-3"));
            auth.findViewById(ResIds.ViewIds.CONFIRM_BUTTON).performClick();
            waitFor(auth::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
            result(modify, 1, shadowOf(auth).getResultIntent());
            assertTrue(modify.isFinishing());
            result(screen, 6, null);
            waitFor(() -> "验证码已发送至手机 139****0003".equals(
                    ((TextView) sms.findViewById(ResIds.ViewIds.SMS_SEND_INFO)).getText().toString()));
            cancel(screen, payer);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void boundCardIsUnboundOnTheManageScreen() throws Exception {
        gateway.modPasswd = "0";
        try {
            Payer payer = new Payer(order("P8-4", true));
            BaseActivity screen = plugin();
            BaseDialog sms = dialog(having(ResIds.ViewIds.GOODS_AMOUNT));
            sms.findViewById(ResIds.ViewIds.btnClose).performClick();
            BaseActivity manage = next("BankCardManage");
            ViewGroup cards = (ViewGroup) manage.findViewById(ResIds.ViewIds.ITEM_LIST);
            assertEquals(1, cards.getChildCount());
            click(manage.getWindow().getDecorView(), ResIds.StringRes.UNBIND_BUTTON);
            click(dialog(d -> true), ResIds.StringRes.CONFIRM);
            waitFor(() -> cards.getChildCount() == 0);
            assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
            cancel(screen, payer);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void bankPageReturnsToReturnUrlWithLE0002() throws Exception {
        Payer payer = new Payer(ebankOrder("P7-1", "01020000"));
        plugin();
        BaseActivity screen = next("MobileBankProxy");
        final WebView[] web = new WebView[1];
        waitFor(() -> (web[0] = findWebView((ViewGroup) screen.findViewById(ResIds.ViewIds.PAY_PAGE))) != null);
        String page = shadowOf(web[0]).getLastLoadedUrl();
        assertTrue(page, page.startsWith(Constants.GATEWAY_URL + "page?token="));
        String back = link(get(page), "return");
        assertEquals(Constants.GATEWAY_URL + "return/?no_order=P7-1", back);
        shadowOf(web[0]).getWebViewClient().shouldOverrideUrlLoading(web[0], back);
        assertEquals("LE0002", payer.code());
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
        }
        return null;
    }

    /** The bank app (the stand-in's page opened by the phone) returns through the deep link. */
    private static String payInBankApp(String bankCode, String noOrder, String linkId, Class<? extends Activity> back)
            throws Exception {
        Payer payer = new Payer(ebankOrder(noOrder, bankCode));
        plugin();
        Intent intent = nextStarted();
        assertEquals("MobileBankProxy", intent.getStringExtra("activity_proxy"));
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, intent).setup();
        Intent bank = nextStarted();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        Intent ret = new Intent(Intent.ACTION_VIEW, Uri.parse(link(get(bank.getDataString()), linkId)));
        assertEquals(back.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(ret, 0).activityInfo.name);
        screen.pause();
        assertTrue(Robolectric.buildActivity(back, ret).setup().get().isFinishing());
        screen.resume();
        return payer.code();
    }

    @Test
    public void bankAppReturnHandsItsCodeBack() throws Exception {
        assertEquals("LE0003", payInBankApp("03080000", "P7-2", "return", PayReturnCMBActivity.class));
        assertEquals("LE0001", payInBankApp("01050000", "P7-3", "cancel", PayReturnActivity.class));
    }

    @Test
    public void ebankOrderWithoutOrWithAnUnknownBankEndsAtOnce() throws Exception {
        Payer missing = new Payer(ebankOrder("P7-4", ""));
        plugin();
        next("MobileBankProxy");
        assertEquals("LE0012", missing.code());
        Payer unknown = new Payer(ebankOrder("P7-5", "01040000"));
        plugin();
        next("MobileBankProxy");
        assertEquals("LE0011", unknown.code());
    }
}

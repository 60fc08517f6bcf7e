package com.zendetro.taoqianmao;

import static com.zendetro.taoqianmao.PayModuleTest.CARD;
import static com.zendetro.taoqianmao.PayModuleTest.click;
import static com.zendetro.taoqianmao.PayModuleTest.dialog;
import static com.zendetro.taoqianmao.PayModuleTest.having;
import static com.zendetro.taoqianmao.PayModuleTest.order;
import static com.zendetro.taoqianmao.PayModuleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendetro.taoqianmao.PayModuleTest.Payer;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.dialog.BaseDialog;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The payment module's token pay and token signing, signing a card, the card-ownership check and the
 * pattern sign code (jobs P3 to P6), entered through PayService as PayModuleTest enters it.
 */
public class PayTokenSignTest extends AppTestBase {

    /** The module screen the app started next, checked by its proxy name. */
    private static Intent next(String proxy) {
        Intent intent = nextStarted();
        assertEquals(proxy, intent.getStringExtra("activity_proxy"));
        return intent;
    }

    private static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void answer(BaseActivity parent, Intent request, BaseActivity child) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Draws a pattern through the cells (row * 3 + column) on the pattern pad and lifts the finger. */
    private static void draw(BaseActivity screen, int... cells) {
        View pad = screen.findViewById(ResIds.ViewIds.PATTERN_VIEW);
        float width = pad.getWidth() / 3f;
        float height = pad.getHeight() / 3f;
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell % 3 + 0.5f) * width,
                    (cell / 3 + 0.5f) * height, 0));
        }
    }

    /** The bounds of the trail the view draws through its cells. */
    private static RectF trail(View view) {
        final RectF bounds = new RectF();
        view.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
            }
        });
        return bounds;
    }

    /** The views' saved state as a process restart gives it back: written to a parcel and read again. */
    @SuppressWarnings("unchecked")
    private static SparseArray<Parcelable> parceled(SparseArray<Parcelable> state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray((SparseArray<Object>) (SparseArray<?>) state);
        parcel.setDataPosition(0);
        return parcel.readSparseArray(PayTokenSignTest.class.getClassLoader());
    }

    /** Ends the payment from the screen as the user does: Back, then confirm (1006). */
    private static void cancel(BaseActivity screen, Payer payer) throws Exception {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(d -> true), ResIds.StringRes.CONFIRM);
        assertEquals("1006", payer.code());
    }

    private static String wrongCode(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void tokenPayVerifiesTheSmsCodeAndReturnsTheGatewaysAnswer() throws Exception {
        Payer payer = new Payer(new JSONObject(order("P3-1", true)).put("pay_mode", "tokensign")
                .put("token", "T31").toString());
        start(BaseActivity.class, next("TokenPayInitProxy"));
        BaseDialog sms = dialog(having(ResIds.ViewIds.PRICE_INFO));
        assertEquals("支付验证码已发送至手机 138****0001", text(sms, ResIds.ViewIds.SMS_SEND_INFO));
        TextView code = (TextView) sms.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
        code.setText(wrongCode(gateway.smsCode("P3-1")));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("", code.getText().toString());
        code.setText(gateway.smsCode("P3-1"));
        assertEquals("1005", payer.code());
    }

    @Test
    public void tokenSigningReturnsSignNotify() throws Exception {
        Payer payer = new Payer(new JSONObject(order("P3-2", true)).put("sign_mode", "1")
                .put("token", "T32").toString());
        start(BaseActivity.class, next("TokenPayInitProxy"));
        BaseDialog sms = dialog(having(ResIds.ViewIds.AUTH_CODE_EDIT));
        assertNull(sms.findViewById(ResIds.ViewIds.PRICE_INFO));
        assertEquals("签约验证码已发送至手机 138****0001", text(sms, ResIds.ViewIds.SMS_SEND_INFO));
        ((TextView) sms.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT)).setText(gateway.smsCode("P3-2"));
        assertEquals("0000", payer.code());
        assertEquals("签约成功", new JSONObject(payer.result).getString("ret_msg"));
    }

    @Test
    public void signModeSignsTheOrdersCard() throws Exception {
        Payer payer = new Payer(new JSONObject(order("P4-1", true)).put("sign_mode", "1").toString());
        start(BaseActivity.class, next("Plugin"));
        BaseActivity sign = start(BaseActivity.class, next("SignQuickCard"));
        waitFor(() -> textOf(sign, ResIds.ViewIds.cardHint).length() > 0);
        assertEquals("工商银行 借记卡 尾号7890", textOf(sign, ResIds.ViewIds.cardHint));
        ((TextView) sign.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT)).setText(gateway.smsCode("P4-1"));
        sign.findViewById(ResIds.ViewIds.CONFIRM_BUTTON).performClick();
        assertEquals("0000", payer.code());
        assertTrue(payer.result.contains("签约成功"));
    }

    @Test
    public void ownershipCheckAcceptsOnlyTheBoundCardsFullNumber() throws Exception {
        gateway.modPasswd = "2";
        try {
            Payer payer = new Payer(new JSONObject(order("P5-1", true)).put("user_id", "51").toString());
            BaseActivity plugin = start(BaseActivity.class, next("Plugin"));
            click(dialog(d -> true), ResIds.StringRes.SET_SIGN_CODE_BUTTON);
            BaseActivity check = start(BaseActivity.class, next("PayAuthIdCard"));
            assertEquals("请输入工商银行借记卡（尾号7890）的完整卡号，以验证后4位", textOf(check, ResIds.ViewIds.cardHint));
            TextView cardNo = (TextView) check.findViewById(ResIds.ViewIds.cardNoInput);
            assertFalse(check.findViewById(ResIds.ViewIds.btnNext).isEnabled());
            cardNo.setText("6222021234567891");
            check.findViewById(ResIds.ViewIds.btnNext).performClick();
            waitFor(() -> "银行卡号无效".equals(lastToast()));
            assertFalse(check.isFinishing());
            cardNo.setText(CARD);
            check.findViewById(ResIds.ViewIds.btnNext).performClick();
            waitFor(check::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
            assertEquals("11010519491231002X", shadowOf(check).getResultIntent().getStringExtra("intent_id_no"));
            cancel(plugin, payer);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void patternIsSetThenVerifiedBeforeThePay() throws Exception {
        gateway.modPasswd = "2";
        try {
            Payer payer = new Payer(new JSONObject(order("P6-1", true)).put("user_id", "61").toString());
            BaseActivity plugin = start(BaseActivity.class, next("Plugin"));
            click(dialog(d -> true), ResIds.StringRes.SET_SIGN_CODE_BUTTON);
            Intent request = next("PayAuthIdCard");
            BaseActivity check = start(BaseActivity.class, request);
            ((TextView) check.findViewById(ResIds.ViewIds.cardNoInput)).setText(CARD);
            check.findViewById(ResIds.ViewIds.btnNext).performClick();
            answer(plugin, request, check);

            request = next("PatternLock");
            assertEquals("SET", request.getStringExtra("SIGNCODE_EXTRA_ACTION"));
            BaseActivity set = start(BaseActivity.class, request);
            draw(set, 0, 1, 2, 5);
            assertEquals(ResIds.StringRes.PATTERN_CONFIRM, textOf(set, ResIds.ViewIds.PATTERN_HINT));
            View indicator = set.findViewById(ResIds.ViewIds.PATTERN_INDICATOR);
            RectF trail = trail(indicator);
            assertTrue(trail.toString(), trail.left >= 0 && trail.top >= 0);
            SparseArray<Parcelable> state = new SparseArray<>();
            indicator.saveHierarchyState(state);
            indicator.restoreHierarchyState(parceled(state));
            assertEquals(trail, trail(indicator));
            draw(set, 0, 3, 6, 7);
            assertEquals(ResIds.StringRes.PATTERN_MISMATCH, textOf(set, ResIds.ViewIds.PATTERN_HINT));
            draw(set, 0, 1, 2, 5);
            draw(set, 0, 1, 2, 5);
            answer(plugin, request, set);

            plugin = start(BaseActivity.class, next("Plugin"));
            click(dialog(having(ResIds.ViewIds.GOODS_INFO)), ResIds.StringRes.PAY_BUTTON);
            request = next("PatternLock");
            assertEquals("VERIFY", request.getStringExtra("SIGNCODE_EXTRA_ACTION"));
            BaseActivity verify = start(BaseActivity.class, request);
            draw(verify, 0, 3, 6, 7);
            waitFor(() -> "手势密码错误".equals(lastToast()));
            assertNull(gateway.smsCode("P6-1"));
            draw(verify, 0, 1, 2, 5);
            answer(plugin, request, verify);
            assertNotNull(dialog(having(ResIds.ViewIds.PRICE_INFO)));
            assertNotNull(gateway.smsCode("P6-1"));
            cancel(plugin, payer);
        } finally {
            gateway.modPasswd = "1";
        }
    }
}

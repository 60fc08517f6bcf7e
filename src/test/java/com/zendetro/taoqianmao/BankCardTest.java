package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.service.PayService;
import com.zenbevio.secure.ui.ResIds;
import com.zendetro.taoqianmao.ui.activity.AddBankCardActivity;
import com.zendetro.taoqianmao.ui.activity.MyBankListActivity;
import com.zendetro.taoqianmao.ui.activity.OpenMemberActivity;
import com.zendetro.taoqianmao.widget.SwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Bank cards (A21) and paying for a membership by bank card through the payment module (A9). */
public class BankCardTest extends AppTestBase {

    private static final String CARD = "6217001234567893";

    private Store.User user;

    /** A card of the seed bank with this id, added for the user on the server. */
    private Store.BankCard card(long bankId, String account) {
        Store.BankCard card = new Store.BankCard();
        card.id = 100 + server.store.bankCards.size();
        card.cusId = user.cusId;
        card.bank = server.store.sysBanks.get((int) bankId - 1);
        card.bankAccount = account;
        card.phone = user.mobile;
        server.store.bankCards.add(card);
        return card;
    }

    /** The list's row views once the server's list is shown. */
    private static RecyclerView rows(MyBankListActivity list, int count) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addedCardOfASupportedBankIsListedOverItsArt() {
        user = loggedIn("13900000101", "1006");
        MyBankListActivity list = start(MyBankListActivity.class, new Intent());
        waitFor(() -> list.findViewById(R.id.rl_no_product).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.ll_add_card).performClick();
        AddBankCardActivity add = start(AddBankCardActivity.class, nextStarted());
        ((EditText) add.findViewById(R.id.et_card_number)).setText(CARD);
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("13900000101");
        add.findViewById(R.id.sv_default).performClick();
        assertTrue(((SwitchView) add.findViewById(R.id.sv_default)).isOpened());

        pickBank(add, 3);
        assertEquals("建设银行", text(add.findViewById(R.id.ll_root), R.id.tv_bank));

        add.findViewById(R.id.btn_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("银行卡添加成功！", lastToast());
        View row = rows(list, 1).getChildAt(0);
        assertEquals("建设银行", text(row, R.id.tv_bank_name));
        assertEquals(CARD, text(row, R.id.tv_bank_number));
        assertEquals(R.mipmap.img_01050000,
                shadowOf(row.findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, list.findViewById(R.id.rl_no_product).getVisibility());
        assertEquals("1", server.store.bankCards.get(server.store.bankCards.size() - 1).defaultStatus);
    }

    /** Opens the bank picker over the screen, turns its wheel to the row and confirms. */
    private static void pickBank(AddBankCardActivity add, int row) {
        add.findViewById(R.id.rl_choose_bank).performClick();
        ViewGroup root = add.findViewById(R.id.ll_root);
        waitFor(() -> root.getChildCount() == 2);
        findWheel(root.getChildAt(1)).setCurrentItem(row);
        root.findViewById(R.id.tv_finish).performClick();
        assertEquals(1, root.getChildCount());
    }

    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView wheel = findWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) return wheel;
            }
        }
        return null;
    }

    @Test
    public void addChecksItsFieldsInOrderAndShowsTheServersRefusal() {
        user = loggedIn("13900000102", "1006");
        card(1, CARD);
        AddBankCardActivity add = start(AddBankCardActivity.class, new Intent());
        EditText number = add.findViewById(R.id.et_card_number);
        View submit = add.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals("银行卡号不能为空", lastToast());
        number.setText("6217001234567890");
        submit.performClick();
        assertEquals("银行卡无效", lastToast());
        number.setText(CARD);
        submit.performClick();
        assertEquals("请选择所属银行", lastToast());
        pickBank(add, 0);
        submit.performClick();
        assertEquals("手机号不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("13900000102");
        submit.performClick();
        waitFor(() -> "该银行卡已添加".equals(lastToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void deletingACardRemovesItFromTheList() {
        user = loggedIn("13900000103", "1006");
        card(2, "6228480012345671");
        MyBankListActivity list = start(MyBankListActivity.class, new Intent());
        rows(list, 1).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> list.findViewById(R.id.rl_no_product).getVisibility() == View.VISIBLE);
        assertEquals("删除卡片成功", lastToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(server.store.bankCards.stream().noneMatch(c -> c.cusId == user.cusId));
    }

    /**
     * A certified user without a membership picks "bank card" on the silver page and a card in the list; the
     * page asks the server for the signed order and the payer enters the payment module with it.
     */
    private Activity payByCardIntoTheModule(String mobile, int page) {
        user = loggedIn(mobile, "1004");
        user.certification = new Store.Certification();
        user.certification.name = "张三";
        user.certification.idCard = "11010519491231002X";
        Store.BankCard card = card(1, "6222021234567894");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PayService.class),
                Robolectric.setupService(PayService.class).onBind(new Intent()));

        Activity member = start(OpenMemberActivity.class, new Intent());
        ViewPager pager = member.findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        View tier = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).getView();
        waitFor(() -> !text(tier, R.id.tv_price).isEmpty());
        tier.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioGroup) popup.findViewById(R.id.rg_pay_type)).check(R.id.rb_bank_card);
        popup.findViewById(R.id.btn_pay).performClick();

        Intent toList = nextStarted();
        assertEquals("MyBankListActivity", screen(toList));
        MyBankListActivity list = start(MyBankListActivity.class, toList);
        rows(list, 1).getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(String.valueOf(card.id), picked.getStringExtra("bankId"));
        shadowOf(member).receiveResult(toList, Activity.RESULT_OK, picked);

        Intent module = nextStarted();
        assertEquals("Plugin", module.getStringExtra("activity_proxy"));
        start(BaseActivity.class, module);
        return member;
    }

    private static Dialog dialog(int id) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (found[0] = d).findViewById(id) != null;
        });
        return found[0];
    }

    /** The module's SMS-code pay: send the code, type it. */
    private static void payWithSmsCode(String noOrder, String amount) {
        Dialog sms = dialog(ResIds.ViewIds.GOODS_AMOUNT);
        assertEquals("支付金额：" + amount + "元", text(sms.getWindow().getDecorView(), ResIds.ViewIds.GOODS_AMOUNT));
        sms.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).performClick();
        waitFor(() -> gateway.smsCode(noOrder) != null);
        ((TextView) sms.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT)).setText(gateway.smsCode(noOrder));
    }

    private String lastOrderNo() {
        String last = null;
        for (Store.Order order : server.store.orders.values()) {
            if (order.cusId == user.cusId) last = order.payNo;
        }
        return last;
    }

    @Test
    public void bankCardPayComesBackUnpaid() {
        gateway.modPasswd = "0";
        try {
            Activity member = payByCardIntoTheModule("13900000104", 1);
            payWithSmsCode(lastOrderNo(), "99.00");
            Intent failure = nextStarted();
            assertEquals("PayFailure", failure.getStringExtra("activity_proxy"));
            start(BaseActivity.class, failure).findViewById(ResIds.ViewIds.btnNext).performClick();
            waitFor(() -> "支付失败".equals(lastToast()));
            assertFalse(member.isFinishing());
            assertEquals("1004", user.authStatus);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void bankCardPayMarkedPaidGoesHome() {
        gateway.modPasswd = "0";
        try {
            Activity member = payByCardIntoTheModule("13900000105", 1);
            String noOrder = lastOrderNo();
            gateway.markPaid(noOrder);
            payWithSmsCode(noOrder, "99.00");
            waitFor(() -> "支付成功".equals(lastToast()));
            assertEquals("HomeActivity", screen(nextStarted()));
            assertTrue(member.isFinishing());
            assertEquals("1006", user.authStatus);
            assertTrue(server.store.orders.get(noOrder).paid);
        } finally {
            gateway.modPasswd = "1";
        }
    }

    @Test
    public void bankCardPayEndingAfterTheTierPageWasRecreatedGoesHome() {
        gateway.modPasswd = "0";
        try {
            Activity member = payByCardIntoTheModule("13900000106", 2);
            member.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            String noOrder = lastOrderNo();
            gateway.markPaid(noOrder);
            payWithSmsCode(noOrder, "199.00");
            waitFor(() -> "支付成功".equals(lastToast()));
            assertEquals("HomeActivity", screen(nextStarted()));
            assertEquals("1006", user.authStatus);
        } finally {
            gateway.modPasswd = "1";
        }
    }
}

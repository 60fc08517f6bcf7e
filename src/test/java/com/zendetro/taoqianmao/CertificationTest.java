package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.zendetro.taoqianmao.ui.activity.CertificationActivity;
import com.zendetro.taoqianmao.ui.activity.CertificationInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import util.IdCardUtils;

public class CertificationTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Opens the address picker, turns its wheels to these rows and confirms. */
    private static void pickAddress(Activity activity, int province, int city, int area) {
        activity.findViewById(R.id.rl_choose_address).performClick();
        List<WheelView> found = new ArrayList<>();
        wheels(activity.findViewById(R.id.ll_root), found);
        assertEquals(3, found.size());
        found.get(0).setCurrentItem(province);
        found.get(1).setCurrentItem(city);
        found.get(2).setCurrentItem(area);
        activity.findViewById(R.id.rl_confirm).performClick();
        assertNull(activity.findViewById(R.id.rl_confirm));
    }

    @Test
    public void newUserCertifiesAndIsSentToOpenMember() {
        Store.User user = loggedIn("13800000140", "1003");
        CertificationActivity activity = start(CertificationActivity.class, new Intent());
        type(activity, R.id.et_name, "李四");
        type(activity, R.id.et_id_number, "11010519491231002X");
        type(activity, R.id.et_score, "688");
        pickAddress(activity, 22, 0, 3);
        assertEquals("四川省 成都市 武侯区", text(activity, R.id.tv_location));
        type(activity, R.id.et_detail_address, "新安街道1号");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("OpenMemberActivity", screen(nextStarted()));
        assertTrue(activity.isFinishing());
        assertEquals("1004", user.authStatus);
        assertEquals("李四", user.certification.name);
        assertEquals("11010519491231002X", user.certification.idCard);
        assertEquals("688", user.certification.zhimaScore);
        assertEquals("四川省 成都市 武侯区  新安街道1号", user.certification.address);
    }

    @Test
    public void infoShowsWhatWasStored() {
        loggedIn("13900000006", "1006");
        CertificationInfoActivity activity = start(CertificationInfoActivity.class, new Intent());
        assertEquals("实名认证", text(activity, R.id.tv_title));
        waitFor(() -> text(activity, R.id.tv_name).length() > 0);
        assertEquals("王小明", text(activity, R.id.tv_name));
        assertEquals("440304199003075417", text(activity, R.id.tv_number));
        assertEquals("720", text(activity, R.id.tv_score));
        assertEquals("139****0006", text(activity, R.id.tv_phone));
        assertEquals("广东省 深圳市 福田区", text(activity, R.id.tv_location));
        activity.findViewById(R.id.iv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMissingOrWrongFieldStopsTheFormWithItsToast() {
        loggedIn("13800000141", "1003");
        CertificationActivity activity = start(CertificationActivity.class, new Intent());
        View submit = activity.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals("姓名不能为空！", lastToast());
        type(activity, R.id.et_name, "李四");
        submit.performClick();
        assertEquals("身份证号不能为空！", lastToast());
        type(activity, R.id.et_id_number, "110105194912310021");
        submit.performClick();
        assertEquals("身份证号错误！", lastToast());
        type(activity, R.id.et_id_number, "11010519491231002X");
        submit.performClick();
        assertEquals("芝麻分不能为空！", lastToast());
        type(activity, R.id.et_score, "0");
        submit.performClick();
        assertEquals("芝麻分不能为0！", lastToast());
        type(activity, R.id.et_score, "700");
        submit.performClick();
        assertEquals("请选择所在地", lastToast());
        pickAddress(activity, 0, 0, 0);
        assertEquals("北京市 市辖区 东城区", text(activity, R.id.tv_location));
        submit.performClick();
        assertEquals("详细地址不能为空", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1003", server.store.userByMobile("13800000141").authStatus);
    }

    @Test
    public void idNumberNeedsAreaBirthDateAndCheckCharacter() throws Exception {
        assertTrue(IdCardUtils.isValid("11010519491231002X"));
        assertTrue(IdCardUtils.isValid("440304199003075417"));
        assertFalse(IdCardUtils.isValid("440304199003075418")); // check character
        assertFalse(IdCardUtils.isValid("440304199902305415")); // 30 February
        assertFalse(IdCardUtils.isValid("440304209903075419")); // born in the future
        assertFalse(IdCardUtils.isValid("440304188903075419")); // before 1900
        assertFalse(IdCardUtils.isValid("000304199003075415")); // no such area
        assertFalse(IdCardUtils.isValid("44030419900307541")); // 17 characters
        assertFalse(IdCardUtils.isValid("11010519491231002x"));
    }
}

package com.zendetro.taoqianmao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.CacheCleaner;
import app.util.StorageDirs;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.ui.activity.CertificationInfoActivity;
import com.zendetro.taoqianmao.ui.activity.ChangePhoneActivity;
import com.zendetro.taoqianmao.ui.activity.NickNameActivity;
import com.zendetro.taoqianmao.ui.activity.SexActivity;
import com.zendetro.taoqianmao.ui.activity.SplashActivity;
import com.zendetro.taoqianmao.ui.activity.UserInfoActivity;
import com.zendetro.taoqianmao.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.io.InputStream;
import java.net.URL;

import stubserver.Store;

public class ProfileTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The profile screen once its data has arrived. */
    private static UserInfoActivity profile() {
        UserInfoActivity profile = start(UserInfoActivity.class, new Intent());
        waitFor(() -> text(profile, R.id.tv_user_name).length() > 0);
        return profile;
    }

    @Test
    public void mineTabShowsNicknameOpensEntriesAndDials() {
        Store.User user = loggedIn("13800000901", "1006");
        user.nickName = "小店长";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        waitFor(() -> "小店长".equals(text(host, R.id.tv_user_name)));
        int[] rows = {R.id.rl_user_info, R.id.rl_certification, R.id.rl_publish, R.id.rl_collecction};
        String[] screens = {"UserInfoActivity", "CertificationInfoActivity", "MyPublishedActivity", "MyCollectionActivity"};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            assertEquals(screens[i], screen(nextStarted()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.findViewById(R.id.rl_custom).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_call).performClick();
        assertFalse(popup.isShowing());
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void mineTabLeftBeforeItsProfileArrives() throws Exception {
        Store.User user = loggedIn("13800000908", "1006");
        user.image = "files/avatar.png";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        Thread.sleep(300);
        idleFor(100); // the reply reaches the removed page
        assertFalse(mine.isAdded());
    }

    @Test
    public void newAvatarIsPickedCompressedUploadedAndStored() throws Exception {
        Store.User user = loggedIn("13800000902", "1006");
        DeviceAlbum.holding("default_user_icon.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity profile = profile();
        profile.findViewById(R.id.rl_user_icon).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("ImageGridActivity", screen(pick));
        ImageGridActivity grid = start(ImageGridActivity.class, pick);
        ViewGroup gridRoot = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) gridRoot.getChildAt(1)).performItemClick(null, 0, 0);
        gridRoot.getChildAt(0).performClick();
        assertEquals(1004, shadowOf(grid).getResultCode());
        shadowOf(profile).receiveResult(pick, 1004, shadowOf(grid).getResultIntent());
        waitFor(() -> !App.sp.getUserImg().isEmpty());
        assertEquals(CstZhp.API_URL + user.image, App.sp.getUserImg());
        byte[] uploaded = server.store.file(user.image.substring("files/".length()));
        assertEquals(0xFF, uploaded[0] & 0xFF); // compressed to JPEG
        assertEquals(0xD8, uploaded[1] & 0xFF);
        try (InputStream served = new URL(App.sp.getUserImg()).openStream()) { // the stand-in serves the stored address
            assertArrayEquals(uploaded, served.readAllBytes());
        }
        assertEquals("头像更换成功", lastToast());
        assertEquals(0, StorageDirs.getImgDir().list().length); // the compressed copy is cleared
        String first = user.image;
        shadowOf(profile).receiveResult(pick, 1004, shadowOf(grid).getResultIntent());
        waitFor(() -> !first.equals(user.image));
        assertFalse(user.image.contains(",")); // a second pick uploads only itself

        // A picture the decoder can't read: nothing is uploaded and the screen goes on.
        DeviceAlbum.alsoUnreadable();
        String second = user.image;
        ImageGridActivity again = start(ImageGridActivity.class, pick);
        ViewGroup againRoot = (ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) againRoot.getChildAt(1)).performItemClick(null, 1, 1);
        againRoot.getChildAt(0).performClick();
        shadowOf(profile).receiveResult(pick, 1004, shadowOf(again).getResultIntent());
        waitFor(() -> profile.findViewById(R.id.base_id_loading).getVisibility() != View.VISIBLE);
        assertEquals(second, user.image);
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartIsLogin() {
        loggedIn("13800000903", "1006");
        UserInfoActivity profile = profile();
        profile.findViewById(R.id.btn_login_out).performClick();
        Intent login = nextStarted();
        assertEquals("LoginActivity", screen(login));
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(freshTask, login.getFlags() & freshTask); // no earlier screen stays under Login
        assertTrue(profile.isFinishing());
        assertEquals("0", App.sp.getCusId());
        assertEquals("", App.sp.getTokenKey());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(SplashActivity.class, launch);
        idleFor(2000);
        assertEquals("LoginActivity", screen(nextStarted()));
    }

    @Test
    public void nicknameSexAndPhoneAreSavedAndShownOnTheProfile() {
        Store.User user = loggedIn("13800000904", "1006");
        UserInfoActivity profile = profile();
        assertEquals("保密", text(profile, R.id.tv_sex));
        assertEquals("138****0904", text(profile, R.id.tv_user_phone));

        profile.findViewById(R.id.rl_nickname).performClick();
        NickNameActivity nickName = start(NickNameActivity.class, nextStarted());
        type(nickName, R.id.et_new_name, "旧物新主");
        nickName.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "旧物新主".equals(text(profile, R.id.tv_user_name)));
        assertEquals("用户名修改成功", lastToast());
        assertTrue(nickName.isFinishing());
        assertEquals("旧物新主", user.nickName);

        profile.findViewById(R.id.rl_sex).performClick();
        Intent next = nextStarted();
        assertEquals("保密", next.getStringExtra("sex"));
        SexActivity sex = start(SexActivity.class, next);
        sex.findViewById(R.id.rl_woman).performClick();
        sex.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "女".equals(text(profile, R.id.tv_sex)));
        assertEquals("女", user.sex);
        assertTrue(sex.isFinishing());

        profile.findViewById(R.id.rl_phone).performClick();
        ChangePhoneActivity phone = start(ChangePhoneActivity.class, nextStarted());
        assertEquals("138****0904", text(phone, R.id.tv_old_phone));
        type(phone, R.id.et_phone, "13800000905");
        TextView getCode = phone.findViewById(R.id.tv_get_code);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        assertEquals("验证码已发送", lastToast());
        type(phone, R.id.et_code, server.store.smsCodes.get("13800000905"));
        phone.findViewById(R.id.btn_confirm_change).performClick();
        waitFor(() -> "138****0905".equals(text(profile, R.id.tv_user_phone)));
        assertEquals("手机号更新成功", lastToast());
        assertEquals("13800000905", user.mobile);
        assertTrue(phone.isFinishing());
        user.certification = new Store.Certification();
        CertificationInfoActivity info = start(CertificationInfoActivity.class, new Intent());
        waitFor(() -> "138****0905".equals(text(info, R.id.tv_phone)));
    }

    @Test
    public void badProfileInputGetsItsOwnToast() {
        Store.User user = loggedIn("13800000906", "1006");
        NickNameActivity nickName = start(NickNameActivity.class, new Intent());
        nickName.findViewById(R.id.tv_save).performClick();
        assertEquals("用户昵称不能为空", lastToast());

        SexActivity sex = start(SexActivity.class, new Intent().putExtra("sex", "男"));
        sex.findViewById(R.id.tv_save).performClick();
        assertEquals("性别修改成功！", lastToast());
        assertTrue(sex.isFinishing());
        assertEquals("保密", user.sex);

        ChangePhoneActivity phone = start(ChangePhoneActivity.class, new Intent().putExtra("phone", user.mobile));
        TextView getCode = phone.findViewById(R.id.tv_get_code);
        getCode.performClick();
        assertEquals("请输入手机号码", lastToast());
        type(phone, R.id.et_phone, "1380000");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        type(phone, R.id.et_phone, "13800000906");
        getCode.performClick();
        assertEquals("换绑的手机号不能和原来的手机号一样", lastToast());
        type(phone, R.id.et_phone, "13900000006");
        getCode.performClick();
        waitFor(() -> "该手机号已被注册".equals(lastToast()));
        type(phone, R.id.et_phone, "13800000907");
        phone.findViewById(R.id.btn_confirm_change).performClick();
        assertEquals("请输入验证码", lastToast());
        type(phone, R.id.et_code, "000000");
        phone.findViewById(R.id.btn_confirm_change).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("13800000906", user.mobile);
        assertFalse(phone.isFinishing());
    }

    @Test
    public void clearingAllEmptiesTheAppsDatabasesAndPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        app.openOrCreateDatabase("drafts.db", 0, null).close();
        assertTrue(app.getSharedPreferences("drafts", 0).edit().putString("title", "旧书").commit());
        File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs/drafts.xml");
        assertTrue(prefs.exists());
        CacheCleaner.clearAll(app);
        assertFalse(app.getDatabasePath("drafts.db").exists());
        assertFalse(prefs.exists());
    }
}

/*
 * Shows the signed-in user's profile area and acts on taps there. It loads the nickname and avatar
 * from the server and reloads the avatar when a broadcast reports a change. Taps on the menu rows
 * open other screens, and the customer-service row opens a popup whose call action dials a number.
 * initLayout prepares the request sender, layout, broadcast action and permission helpers, and
 * initViews binds the views and fires the user-info request. The avatar URL is kept in App.sp, so
 * the broadcast handler can reload the picture without a second request. The call permission is
 * checked on every call attempt; if it is missing, AndPermission asks for it, and a permanent
 * denial leads to a settings dialog.
 */
package com.zendetro.taoqianmao.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;

import app.permission.AlwaysDeniedAction;
import app.permission.AlwaysDeniedDialog;

import popup.ServicePopup;

import app.util.RequestSender;

import com.bumptech.glide.Glide;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.UserInfoRequest;
import com.zendetro.taoqianmao.system.response.UserInfoResponse;
import com.zendetro.taoqianmao.widget.RoundImageView;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class MineFragment extends BaseFullFragment implements ServicePopup.ServicePopupListener {

    // 头像
    private RoundImageView userIcon;
    // 用户名
    private TextView userName;
    // 用户信息
    private RelativeLayout userInfoLayout;
    // 我的认证
    private RelativeLayout certificationLayout;
    // 我的发布
    private RelativeLayout publishLayout;
    // 我的收藏
    private RelativeLayout collectionLayout;
    // 联系客服
    private RelativeLayout customLayout;
    // http请求发送工具类
    private RequestSender httpClient;
    // 客服电话弹窗
    private ServicePopup popupWindow;
    // 权限请求回调
    private AlwaysDeniedAction permissionRationale;
    // 权限拒绝回调，点击去设置 dialog => 被拒绝
    private AlwaysDeniedDialog deniedHandler;

    @Override
    protected void initLayout() {
        // 获取http请求发送工具类实例
        httpClient = RequestSender.getInstance();
        // 设置Fragment布局
        setContentLayout(R.layout.fragment_mine);
        // 注册广播接收器
        registerAction("UPDATE_USER_ICON_SUCCESS");
        // 打电话权限管理
        permissionRationale = new AlwaysDeniedAction();
        // Both permission helpers are created once here and reused by every later call request in
        // requestCallPermission.
        deniedHandler = new AlwaysDeniedDialog(getContext());
    }

    @Override
    protected void initViews() {
        // 初始化view
        userIcon = (RoundImageView) findView(R.id.iv_user_icon);
        userName = (TextView) findView(R.id.tv_user_name);
        userInfoLayout = (RelativeLayout) findView(R.id.rl_user_info);
        certificationLayout = (RelativeLayout) findView(R.id.rl_certification);
        publishLayout = (RelativeLayout) findView(R.id.rl_publish);
        collectionLayout = (RelativeLayout) findView(R.id.rl_collecction);
        customLayout = (RelativeLayout) findView(R.id.rl_custom);
        // All five rows share this fragment as their click listener, and onClick tells them apart
        // by view id.
        certificationLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        // 请求用户信息
        loadUserInfo();
    }

    /**
     * Builds a user-info request carrying the token id, token key and customer id from App.sp,
     * then posts it to member/submit. The response fills in the nickname and the avatar.
     */
    private void loadUserInfo() {
        UserInfoRequest userInfoRequest = new UserInfoRequest("PersonalController.userInfo");
        userInfoRequest.setAppTokenId(App.sp.getTokenId());
        userInfoRequest.setAppTokenKey(App.sp.getTokenKey());
        userInfoRequest.setCusId(App.sp.getCusId());
        httpClient.post("member/submit", userInfoRequest, new JsonCallback<UserInfoResponse>(UserInfoResponse.class) {
            @Override
            public void onData(UserInfoResponse userInfoResponse) {
                super.onData(userInfoResponse);
                UserInfoResponse.UserInfo userInfo = userInfoResponse.getData();
                // A null context means the fragment is no longer attached, so the response is
                // dropped. A null data object is dropped the same way and leaves the views
                // unchanged.
                if (userInfo != null && getContext() != null) {
                    userName.setText(userInfo.getNickName());
                    if (userInfo.getImage() != null) {
                        // The server sends a relative image path, which is prefixed with
                        // CstZhp.API_URL; an image of "a.png" loads API_URL + "a.png". The full
                        // URL is then stored in App.sp for onBroadcastReceived to read.
                        Glide.with(getContext()).load(CstZhp.API_URL + userInfo.getImage()).asBitmap().into(userIcon);
                        App.sp.setUserImg(CstZhp.API_URL + userInfo.getImage());
                    } else {
                        // With no image on the server, the bundled default icon is shown and the
                        // URL stored in App.sp is left as it was.
                        userIcon.setImageResource(R.mipmap.default_user_icon);
                    }
                }
            }
        });
    }

    /**
     * Only the UPDATE_USER_ICON_SUCCESS action is handled. The new URL is read from App.sp rather
     * than from the intent, so the sender must save it there before broadcasting.
     */
    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent != null) {
            // 修改用户头像完成，更新头像
            if ("UPDATE_USER_ICON_SUCCESS".equals(intent.getAction())) {
                // 更新头像
                String icon = App.sp.getUserImg();
                Glide.with(getContext()).load(icon).asBitmap().into(userIcon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.rl_user_info:
                // 跳转用户信息界面
                ZhpDispatcher.goUserInfoActivity(getContext());
                break;
            case R.id.rl_certification:
                // 跳转我的认证界面
                ZhpDispatcher.goCertificationInfoActivity(getContext());
                break;
            case R.id.rl_publish:
                // 跳转我的发布界面
                ZhpDispatcher.goMyPublishedActivity(getContext());
                break;
            case R.id.rl_collecction:
                // 跳转我的收藏界面
                ZhpDispatcher.goMyCollectionActivity(getContext());
                break;
            // This row only opens the popup; a call is placed only when the popup reports back
            // through onCall.
            case R.id.rl_custom:
                showPopup();
                break;
        }
    }

    /**
     * 弹出联系客服popup
     */
    private void showPopup() {
        // A new popup is built on every tap and replaces the one held in the field.
        popupWindow = new ServicePopup(getActivity());
        popupWindow.setListener(this);
        popupWindow.showAtLocation(findView(R.id.ll_root), Gravity.CENTER, 0, 0);
    }

    /**
     * Called by ServicePopup. The permission is checked on each call, so a permission revoked in
     * settings is requested again.
     */
    @Override
    public void onCall() {
        // 拨打电话
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 申请CALL_PHONE权限
            requestCallPermission();
        } else {
            dialPhone();
        }
    }

    /**
     * Asks for CALL_PHONE, showing the rationale helper if needed. A grant dials right away, and a
     * denial goes to the onDenied action.
     */
    private void requestCallPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action() { // 已授权。
                    @Override
                    public void onAction(List<String> permissions) {
                        dialPhone();
                    }
                })
                .rationale(permissionRationale)
                .onDenied(new Action() { // 被拒绝。
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only a permanent denial opens the settings dialog; after an ordinary
                        // denial nothing happens, and the next tap asks again.
                        if (AndPermission.hasAlwaysDeniedPermission(MineFragment.this, permissions)) {
                            deniedHandler.showSettingDialog(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 拨打客服电话
     */
    public void dialPhone() {
        // ACTION_DIAL opens the dialer with the number from the string resource filled in, and the
        // user places the call from there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.phone_number_string)));
        startActivity(intent);
    }
}

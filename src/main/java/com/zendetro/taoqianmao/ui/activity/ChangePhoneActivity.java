/*
 * Changes the user's bound mobile in two steps. First a verification code is requested for the new
 * number, then that code is submitted with the number. The code request uses a raw UploadCallback:
 * the body is AES-decrypted and parsed with Gson, and a "0000" code starts a 60-second countdown
 * that keeps the get-code button disabled. A successful update stores the new mobile in App.sp,
 * sends the update-info broadcast and closes the screen. newPhone is a field that both requestCode
 * and confirmChange overwrite, and updatePhone reads it.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AesUtils;
import app.util.RequestSender;
import app.util.ResUtil;
import app.util.ToastUtil;

import callback.UploadCallback;

import com.google.gson.Gson;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.UpdatePhoneCodeRequest;
import com.zendetro.taoqianmao.system.request.UpdatePhoneRequest;
import com.zendetro.taoqianmao.system.response.UpdatePhoneCodeResponse;
import com.zendetro.taoqianmao.system.response.UpdatePhoneResponse;
import com.lzy.okgo.model.Response;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import tools.LogUtils;
import common.StringUtils;

import app.callback.JsonCallback;

public class ChangePhoneActivity extends BaseCustomTopActivity {

    private RequestSender client;
    private Context context;
    /**
     * Read from the "phone" intent extra and only used for display, masked. The duplicate-number
     * check in requestCode compares against App.sp instead.
     */
    private String oldPhone;
    private TextView oldPhoneView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private Button confirmButton;
    /**
     * Overwritten on every get-code or confirm tap with the trimmed input, so the number sent by
     * updatePhone is whatever the field held at confirm time.
     */
    private String newPhone;
    /** The code's countdown, cancelled when the screen goes. */
    private CountDownTimer countDownTimer;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View topView = LayoutInflater.from(this).inflate(
                R.layout.layout_common_top, null);
        topView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        TextView titleView = (TextView) topView.findViewById(R.id.tv_title);
        titleView.setText("更换手机号");
        setCustomTop(topView);
    }

    @Override
    protected void initContentView() {
        client = RequestSender.getInstance();
        setContentView(R.layout.activity_change_phone);
        context = this;
        oldPhone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        oldPhoneView = (TextView) findViewById(R.id.tv_old_phone);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm_change);
        getCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        oldPhoneView.setText(StringUtils.maskPhone(oldPhone));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.btn_confirm_change:
                confirmChange();
                break;
        }
    }

    /**
     * Order of checks: non-empty, exactly 11 characters after trimming, and different from the
     * stored mobile. The first to fail shows a toast and stops.
     */
    private void requestCode() {
        newPhone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtil.showToast(ResUtil.getString(R.string.login_mobile_hint));
            phoneInput.requestFocus();
            return;
        }
        if (newPhone.length() != 11) {
            ToastUtil.showToast(ResUtil.getString(R.string.right_phone_hint));
            return;
        }
        // Compares against the mobile stored in App.sp, not the oldPhone extra.
        if (App.sp.getMobile().equals(newPhone)) {
            ToastUtil.showToast("换绑的手机号不能和原来的手机号一样");
            return;
        }
        sendVerificationCode(newPhone);
    }

    /**
     * Repeats the number checks from requestCode except the same-number check. The code itself is
     * only checked for being non-empty, and it is not trimmed.
     */
    private void confirmChange() {
        newPhone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtil.showToast(ResUtil.getString(R.string.login_mobile_hint));
            phoneInput.requestFocus();
            return;
        }
        if (newPhone.length() != 11) {
            ToastUtil.showToast(ResUtil.getString(R.string.right_phone_hint));
            return;
        }
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        updatePhone(code);
    }

    /**
     * The parameter shadows the field of the same name. Both hold the same value when this is
     * called from requestCode.
     */
    private void sendVerificationCode(String newPhone) {
        UpdatePhoneCodeRequest request = new UpdatePhoneCodeRequest("PersonalController.sendRegisterMessageCode");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setMobile(newPhone);
        client.post("member/submit", request, new UploadCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response body is encrypted, so it is decrypted with CstZhp.AES_KEY before
                // Gson maps it onto UpdatePhoneCodeResponse.
                String decrypted = AesUtils.decrypt(CstZhp.AES_KEY, response.body());
                LogUtils.debug("aesDecrypt=" + decrypted);
                UpdatePhoneCodeResponse updatePhoneCodeResponse = new Gson().fromJson(decrypted, UpdatePhoneCodeResponse.class);
                // "0000" is the success code. Any other code shows the server's message, and no
                // countdown starts.
                if ("0000".equals(updatePhoneCodeResponse.getCode())) {
                    ToastUtil.showToast(ResUtil.getString(R.string.get_code_success_hint));
                    // Counts down 60000 ms in 1000 ms ticks. The label uses integer division of
                    // the remaining time, so 59800 ms remaining shows as 59s. Each tick keeps the
                    // button disabled, and onFinish re-enables it with the retry text.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            getCodeView.setText("已发送(" + millisUntilFinished / 1000 + "s)");
                            getCodeView.setEnabled(false);
                        }

                        public void onFinish() {
                            getCodeView.setText("重新获取");
                            getCodeView.setEnabled(true);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast(updatePhoneCodeResponse.getMsg());
                }
            }
        });
    }

    /**
     * Sends the customer id, the typed code and the newPhone field, which confirmChange set just
     * before this call.
     */
    private void updatePhone(String code) {
        UpdatePhoneRequest request = new UpdatePhoneRequest("PersonalController.updateMobile");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setMessageCode(code);
        request.setMobile(newPhone);
        client.post("member/submit", request, new JsonCallback<UpdatePhoneResponse>(UpdatePhoneResponse.class) {
            @Override
            public void onData(UpdatePhoneResponse entity) {
                super.onData(entity);
                ToastUtil.showToast("手机号更新成功");
                // Stores the new mobile and sends the update-info broadcast before closing.
                App.sp.setMobile(newPhone);
                BroadCastManager.sendUpdateInfoBroadCast(context);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, the timer would keep calling onTick on this screen's views after it has
        // been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

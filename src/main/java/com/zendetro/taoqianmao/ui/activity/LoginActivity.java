/*
 * Logs the user in or registers them with a phone number and an SMS code. Requesting a code checks
 * the number, sends it to the server, decrypts the reply and, on success, starts a 60-second
 * countdown on the get-code view. Logging in also requires the protocol checkbox. The returned
 * credentials are written to App.sp, then an auth-status request reads them back and opens one of
 * three screens before this one finishes. Every request posts to "member/submit", and a
 * controller.method string inside the request object selects what the server does.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.util.AesUtils;
import app.util.RequestSender;
import app.util.ResUtil;
import app.util.ToastUtil;

import callback.UploadCallback;

import com.google.gson.Gson;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.AuthStatusRequest;
import com.zendetro.taoqianmao.system.request.LoginRequest;
import com.zendetro.taoqianmao.system.request.MessageCodeRequest;
import com.zendetro.taoqianmao.system.response.AuthStatusResponse;
import com.zendetro.taoqianmao.system.response.LoginResponse;
import com.zendetro.taoqianmao.system.response.MessageCode;
import com.lzy.okgo.model.Response;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomFullActivity;

import tools.LogUtils;
import common.StringUtils;

/**
 * 选择注册或登陆界面
 */
public class LoginActivity extends BaseCustomFullActivity implements View.OnClickListener {

    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView getCodeView;
    private TextView protocolView;
    private Button loginButton;
    private CheckBox protocolCheckBox;

    /**
     * Shared by the two click paths. requestCode and login each re-read and check it, but
     * sendMessageCode uses it without checking, so it must only be reached through requestCode.
     */
    private String phoneNumber;
    private RequestSender httpClient;
    /**
     * Kept so the anonymous callbacks can start other screens with this activity as the context.
     */
    private Context context;
    /** The code's countdown, cancelled when the screen goes. */
    private CountDownTimer countDownTimer;

    @Override
    protected void initLayout() {
        context = this;
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        setContentView(R.layout.activity_register_login);
        // The single RequestSender instance that every request on this screen goes through.
        httpClient = RequestSender.getInstance();
    }

    @Override
    protected void initViews() {
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        codeEditText = (EditText) findViewById(R.id.et_code);
        // Ties the login button's enabled state to whether the code field has any text.
        codeEditText.addTextChangedListener(textWatcher);
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        protocolView = (TextView) findViewById(R.id.tv_agree_protocol);
        loginButton = (Button) findViewById(R.id.btn_login);
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_agree_protocol:
                ZhpDispatcher.goAgreeProtocolActivity(this);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty number (hint shown and focus
     * moved to the field), wrong length, then unticked protocol. The code is sent as typed, with
     * no check here.
     */
    private void login() {
        phoneNumber = phoneEditText.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(ResUtil.getString(R.string.login_mobile_hint));
            phoneEditText.requestFocus();
            return;
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToast(ResUtil.getString(R.string.right_phone_hint));
            return;
        } else if (!protocolCheckBox.isChecked()) {
            ToastUtil.showToast("请先同意注册协议");
            return;
        }
        String code = codeEditText.getText().toString().trim();
        LoginRequest loginRequest = new LoginRequest("AppLoginController.loginAndRegister", phoneNumber, code);
        // On a parsed reply, saveLoginData stores the credentials and goes on to the auth-status
        // check.
        httpClient.post("member/submit", loginRequest, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onData(LoginResponse data) {
                saveLoginData(data);
            }
        });
    }

    /**
     * Applies the same number checks as login but not the protocol check, so a code can be
     * requested before agreeing.
     */
    private void requestCode() {
        phoneNumber = phoneEditText.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(ResUtil.getString(R.string.login_mobile_hint));
            phoneEditText.requestFocus();
            return;
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToast(ResUtil.getString(R.string.right_phone_hint));
            return;
        }
        sendMessageCode();
    }

    /**
     * checkAuthStatus runs whether or not loginData is present. It reads the token and customer id
     * back from App.sp, so it must come after these writes.
     */
    private void saveLoginData(LoginResponse data) {
        LoginResponse.LoginData loginData = data.getData();
        if (null != loginData) {
            LogUtils.debug("loginData.getAppTokenId() received");
            // The numeric customer id is stored as a string, which is the form the later requests
            // read back from App.sp.
            App.sp.setCusId(String.valueOf(loginData.getCusId()));
            App.sp.setMobile(loginData.getMobile());
            App.sp.setTokenId(loginData.getAppTokenId());
            App.sp.setTokenKey(loginData.getAppTokenKey());
        }
        checkAuthStatus();
    }

    /**
     * 获取验证码
     */
    private void sendMessageCode() {
        MessageCodeRequest codeRequest = new MessageCodeRequest("AppLoginController.sendMessageCode", phoneNumber, "1");
        httpClient.post("member/submit", codeRequest, new UploadCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This callback gets the raw body, so it decrypts it with CstZhp.AES_KEY and
                // parses it with Gson itself, unlike the JsonCallback requests.
                String aesDecrypt = AesUtils.decrypt(CstZhp.AES_KEY, response.body());
                LogUtils.debug("aesDecrypt=" + aesDecrypt);
                Gson gson = new Gson();
                MessageCode codeData = gson.fromJson(aesDecrypt, MessageCode.class);
                // On "0000" it shows the success hint and starts the countdown. Any other code
                // shows the message sent by the server.
                if ("0000".equals(codeData.getCode())) {
                    ToastUtil.showToast(ResUtil.getString(R.string.get_code_success_hint));
                    //获取验证码倒计时
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division gives whole seconds, so 45,300 ms left is shown as
                            // 45.
                            getCodeView.setText(("已发送(" + millisUntilFinished / 1000) + "s)");
                            getCodeView.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            getCodeView.setText("重新获取");
                            getCodeView.setEnabled(true);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast(codeData.getMsg());
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any content, even spaces, enables login. Clearing the field disables it again.
            if (s.toString().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };


    /**
     * Sends the token id, token key and customer id that saveLoginData stored. The reply's data
     * string picks the next screen.
     */
    private void checkAuthStatus() {
        AuthStatusRequest request = new AuthStatusRequest("AuthInfoController.checkAuthStatus");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        httpClient.post("member/submit", request, new JsonCallback<AuthStatusResponse>(AuthStatusResponse.class) {
            @Override
            public void onData(AuthStatusResponse data) {
                super.onData(data);
                // 1003 去认证, 1004 去开通会员, 1006 进入首页
                String resultCode = data.getData();
                if ("1003".equals(resultCode)) {
                    ZhpDispatcher.goCertificationActivity(context);
                } else if ("1004".equals(resultCode)) {
                    ZhpDispatcher.goOpenMemberActivity(context);
                } else if ("1006".equals(resultCode)) {
                    ZhpDispatcher.goHomeActivity(context);
                }
                // Finishes on every reply, even one matching none of the three codes, in which
                // case no new screen is opened.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer updates views after the screen is gone. The field is
        // null if no code was sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

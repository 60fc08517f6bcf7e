/*
 * Lets the user type a new nickname and save it from the top bar. submitNickName rejects an empty
 * field with a toast; otherwise it hides the keyboard and posts the update with the stored token
 * id, token key and customer id. When data comes back, it shows a success toast, sends the
 * update-info broadcast through BroadCastManager and closes the screen.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;
import app.util.RequestSender;
import app.util.ToastUtil;

import app.callback.JsonCallback;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.UpdateNameRequest;
import com.zendetro.taoqianmao.system.response.UpdateNameResponse;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.StringUtils;

public class NickNameActivity extends BaseCustomTopActivity {
    private Context context;
    private RequestSender apiClient;
    private EditText nameInput;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        // This top bar layout holds both the cancel and the save views, and both are routed to
        // onClick.
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_nick_name_top, null);
        customView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        customView.findViewById(R.id.tv_save).setOnClickListener(this);
        setCustomTop(customView);
    }

    @Override
    protected void initContentView() {
        context = this;
        apiClient = RequestSender.getInstance();
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findViewById(R.id.et_new_name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_save:
                submitNickName();
                break;
        }
    }

    private void submitNickName() {
        String nickName = nameInput.getText().toString();
        // An empty field only shows a toast and leaves the screen open, with no request sent.
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.showToast("用户昵称不能为空");
        } else {
            AppUtils.hideKeyboard(context, nameInput);
            updateNickName(nickName);
        }
    }

    /**
     * The activity finishes only inside onData, so if no data arrives the user stays on this
     * screen with the typed name still in the field.
     */
    private void updateNickName(String nickName) {
        UpdateNameRequest updateNameRequest = new UpdateNameRequest("PersonalController.updateNickName");
        updateNameRequest.setAppTokenId(App.sp.getTokenId());
        updateNameRequest.setAppTokenKey(App.sp.getTokenKey());
        updateNameRequest.setCusId(App.sp.getCusId());
        updateNameRequest.setNickName(nickName);
        apiClient.post("member/submit", updateNameRequest, new JsonCallback<UpdateNameResponse>(UpdateNameResponse.class) {
            @Override
            public void onData(UpdateNameResponse data) {
                ToastUtil.showToast("用户名修改成功");
                BroadCastManager.sendUpdateInfoBroadCast(context);
                finish();
            }
        });
    }
}

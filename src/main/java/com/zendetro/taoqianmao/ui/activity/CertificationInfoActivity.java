/*
 * Read-only screen that shows the user's submitted identity details. initContentView gets the
 * shared RequestSender, and initViews looks up the text views before sending an
 * AuthInfoController.authView request for the current customer. The response is handed to
 * showCertificationInfo, which fills the views. The phone number is not taken from the response
 * but from the locally stored mobile.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.ProductCodes;
import app.util.RequestSender;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.CertificationInfoRequest;
import com.zendetro.taoqianmao.system.response.CertificationInfoResponse;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.StringUtils;

import app.callback.JsonCallback;

public class CertificationInfoActivity extends BaseCustomTopActivity {

    private RequestSender client;
    private TextView nameView;
    private TextView idNumberView;
    private TextView scoreView;
    private TextView phoneView;
    private TextView locationView;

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
        titleView.setText("实名认证");
        setCustomTop(topView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void initContentView() {
        client = RequestSender.getInstance();
        setContentView(R.layout.activity_certification_info);
    }

    @Override
    protected void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        idNumberView = (TextView) findViewById(R.id.tv_number);
        scoreView = (TextView) findViewById(R.id.tv_score);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        locationView = (TextView) findViewById(R.id.tv_location);
        loadCertificationInfo();
    }

    private void loadCertificationInfo() {
        CertificationInfoRequest request = new CertificationInfoRequest("AuthInfoController.authView");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        client.post("member/submit", request, new JsonCallback<CertificationInfoResponse>(CertificationInfoResponse.class) {
            @Override
            public void onData(CertificationInfoResponse entity) {
                super.onData(entity);
                showCertificationInfo(entity);
            }
        });
    }

    /**
     * If the response has no data object, every view keeps the text from its layout.
     */
    private void showCertificationInfo(CertificationInfoResponse entity) {
        CertificationInfoResponse.CertificationInfo info = entity.getData();
        if (info != null) {
            String location = info.getAddress();
            // The stored address passes through ProductCodes.keepFirstThreeParts before it is
            // shown.
            locationView.setText(ProductCodes.keepFirstThreeParts(location));
            String idCard = info.getIdCard();
            idNumberView.setText(idCard);
            String name = info.getName();
            nameView.setText(name);
            String zhimaScore = info.getZhimaScore();
            scoreView.setText(zhimaScore);
            // Uses the mobile held in App.sp, masked by StringUtils.maskPhone, rather than any
            // field of the response.
            phoneView.setText(StringUtils.maskPhone(App.sp.getMobile()));
        }
    }
}

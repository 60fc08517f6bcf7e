/*
 * Lets the user pick one of two sex values and save it. initData reads the current value from the
 * launching intent into both initialSex and currentSex, and initViews shows the check icon for it.
 * Row clicks move the icon and update currentSex. Saving compares the two fields: an unchanged
 * choice closes the screen at once, while a changed one is sent to the server, and only a
 * successful reply sends an info-update broadcast and closes the screen.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callback.JsonCallback;
import app.util.RequestSender;
import app.util.ToastUtil;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.UpdateSexRequest;
import com.zendetro.taoqianmao.system.response.UpdateSexResponse;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

public class SexActivity extends BaseCustomTopActivity {

    private Context context;

    private RequestSender httpClient;

    private RelativeLayout manLayout;

    private RelativeLayout womanLayout;

    private ImageView manIcon;

    private ImageView womanIcon;

    /**
     * Value the screen opened with; save() compares against it to skip the request when nothing
     * changed.
     */
    private String initialSex;

    /**
     * Selection to submit. It starts equal to initialSex and each row click overwrites it.
     */
    private String currentSex = "";

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customTop = LayoutInflater.from(this).inflate(
                R.layout.layout_sex_top, null);

        customTop.findViewById(R.id.iv_cancel).setOnClickListener(this);
        customTop.findViewById(R.id.tv_save).setOnClickListener(this);

        setCustomTop(customTop);
    }

    @Override
    protected void initData() {

        this.context = this;

        // The intent must carry a non-null "sex" extra, because initViews calls equals on it and
        // save() compares against it.
        initialSex = getIntent().getStringExtra("sex");

        this.httpClient = RequestSender.getInstance();

        setContentView(R.layout.activity_sex);

        currentSex = initialSex;
    }

    @Override
    protected void initViews() {
        manLayout = (RelativeLayout) findViewById(R.id.rl_man);
        womanLayout = (RelativeLayout) findViewById(R.id.rl_woman);
        manIcon = (ImageView) findViewById(R.id.iv_man);
        womanIcon = (ImageView) findViewById(R.id.iv_woman);

        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);

        // If the extra is neither "男" nor "女", both icons keep their layout visibility until the
        // user taps a row.
        if (initialSex.equals("男")) {
            manIcon.setVisibility(View.VISIBLE);
            womanIcon.setVisibility(View.GONE);
        } else if (initialSex.equals("女")) {
            manIcon.setVisibility(View.GONE);
            womanIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.rl_man:
                manIcon.setVisibility(View.VISIBLE);
                womanIcon.setVisibility(View.GONE);
                currentSex = "男";
                break;
            case R.id.rl_woman:
                manIcon.setVisibility(View.GONE);
                womanIcon.setVisibility(View.VISIBLE);
                currentSex = "女";
                break;
            default:
                break;
        }
    }

    private void save() {
        // Example: opened with "男" and the man row tapped again, currentSex still equals
        // initialSex, so only the success toast shows and no request is made.
        if (currentSex.equals(initialSex)) {
            ToastUtil.showToast("性别修改成功！");
            finish();
        } else {
            updateSex();
        }
    }

    private void updateSex() {
        UpdateSexRequest request = new UpdateSexRequest(
                "PersonalController.updateSex");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setSex(currentSex);

        // The screen closes only from onData; if onData is not reached, the screen stays open with
        // the new selection still shown.
        httpClient.post("member/submit", request, new JsonCallback<UpdateSexResponse>(UpdateSexResponse.class) {
            @Override
            public void onData(UpdateSexResponse data) {
                ToastUtil.showToast("性别修改成功！");
                // Uses the context saved in initData, which is this activity itself.
                BroadCastManager.sendUpdateInfoBroadCast(context);
                SexActivity.this.finish();
            }
        });
    }
}

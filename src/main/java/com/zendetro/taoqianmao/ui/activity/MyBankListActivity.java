/*
 * Shows the user's bank cards from the server in a list, switching to an empty layout when there
 * are none. The list is loaded in initViews and loaded again after a delete, or when an
 * "ADD_BANK_CARD_SUCCESS" broadcast arrives from adding a card. The delete icon on a row removes
 * that card on the server. Tapping a row returns its id as the "bankId" extra with RESULT_OK and
 * closes the screen, so a caller expecting a result can use it to pick a card. Each request
 * carries the token read from App.sp.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.util.RequestSender;
import app.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.DeleteBankCardRequest;
import com.zendetro.taoqianmao.system.request.MyBankRequest;
import com.zendetro.taoqianmao.system.response.DeleteBankCardResponse;
import com.zendetro.taoqianmao.system.response.MyBankResponse;
import com.zendetro.taoqianmao.ui.adapter.BankInfoAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;

import java.util.List;

/**
 * 类说明：我的银行卡
 */
public class MyBankListActivity extends BaseCustomTopActivity {

    private Context context;
    private LinearLayout listLayout;
    private RequestSender httpClient;
    private LinearLayout addCardLayout;
    private RelativeLayout emptyLayout;
    private RecyclerView bankRecyclerView;
    private BankInfoAdapter bankAdapter;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        // The top bar is inflated without a parent and handed to setCustomTop. Its cancel icon
        // goes through onClick, which finishes the screen.
        View topLayout = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        View cancelView = topLayout.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
        TextView titleView = (TextView) topLayout.findViewById(R.id.tv_title);
        titleView.setText("银行卡");
        setCustomTop(topLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.ll_add_card:
                // Opens the add-card screen. The list reloads when that flow's success broadcast
                // comes back, not when this screen resumes.
                ZhpDispatcher.goAddBankCardActivity(context);
                break;
        }
    }

    @Override
    protected void initContentView() {
        context = this;
        httpClient = RequestSender.getInstance();
        setContentView(R.layout.activity_my_bank_list);
        // Subscribes to the broadcast action. The string must match the one compared in
        // onBroadcastReceived.
        registerAction("ADD_BANK_CARD_SUCCESS");
    }

    @Override
    protected void initViews() {
        bankRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        listLayout = (LinearLayout) findViewById(R.id.ll_product);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_product);
        addCardLayout = (LinearLayout) findViewById(R.id.ll_add_card);
        addCardLayout.setOnClickListener(this);
        // The adapter starts with no data, and the first loadBankList fills it.
        bankAdapter = new BankInfoAdapter(null);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        loadBankList();
    }

    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        // A null intent is ignored, and any other action leaves the list as it is.
        if (null == intent) {
            return;
        }
        if ("ADD_BANK_CARD_SUCCESS".equals(intent.getAction())) {
            //添加成功刷新列表
            loadBankList();
        }
    }

    /**
     * A non-empty list shows the list layout and fills the adapter. An empty list shows the empty
     * layout and clears the adapter. A null data object changes nothing on screen.
     */
    private void loadBankList() {
        MyBankRequest myBankRequest = new MyBankRequest("UserBankController.myBankCard");
        myBankRequest.setAppTokenId(App.sp.getTokenId());
        myBankRequest.setAppTokenKey(App.sp.getTokenKey());
        myBankRequest.setCusId(App.sp.getCusId());
        httpClient.post("member/submit", myBankRequest, new JsonCallback<MyBankResponse>(MyBankResponse.class) {
            @Override
            public void onData(MyBankResponse data) {
                super.onData(data);
                MyBankResponse.BankListInfo bankListInfo = data.getData();
                if (null != bankListInfo) {
                    List<MyBankResponse.BankListInfo.BankInfo> bankList = bankListInfo.getBankList();
                    if (ListUtils.isNotEmpty(bankList)) {
                        emptyLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        // Both listeners are set again on each load. The new ones take the place
                        // of the old ones on the adapter.
                        showBankList(bankList);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.GONE);
                        // Clearing the adapter keeps a card just deleted from staying in the
                        // hidden list.
                        bankAdapter.setNewData(null);
                    }
                }
            }
        });
    }

    private void showBankList(List<MyBankResponse.BankListInfo.BankInfo> bankList) {
        bankAdapter.setNewData(bankList);
        bankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position when clicked, so it reflects the adapter's
                // data at that moment.
                MyBankResponse.BankListInfo.BankInfo bankInfo = (MyBankResponse.BankListInfo.BankInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteBankCard(bankInfo);
                        break;

                }
            }
        });

        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyBankResponse.BankListInfo.BankInfo bankInfo = (MyBankResponse.BankListInfo.BankInfo) adapter.getItem(position);
                Intent intent = new Intent();
                // The numeric id is turned into a string, so the caller must read the extra as a
                // string.
                intent.putExtra("bankId", String.valueOf(bankInfo.getId()));
                MyBankListActivity.this.setResult(Activity.RESULT_OK, intent);
                MyBankListActivity.this.finish();
            }
        });
    }

    /**
     * Deletes one card, then shows a toast and reloads on reply, which also switches to the empty
     * layout when the last card is gone.
     */
    private void deleteBankCard(MyBankResponse.BankListInfo.BankInfo bankInfo) {
        DeleteBankCardRequest bankCardRequest = new DeleteBankCardRequest("UserBankController.delUserBank");
        bankCardRequest.setAppTokenId(App.sp.getTokenId());
        bankCardRequest.setAppTokenKey(App.sp.getTokenKey());
        bankCardRequest.setBankId(String.valueOf(bankInfo.getId()));
        // The customer id comes from the card record itself, not from App.sp like the other
        // fields.
        bankCardRequest.setCusId(bankInfo.getCusId());
        httpClient.post("member/submit", bankCardRequest, new JsonCallback<DeleteBankCardResponse>(DeleteBankCardResponse.class) {
            @Override
            public void onData(DeleteBankCardResponse data) {
                super.onData(data);
                //删除卡片成功刷新列表
                ToastUtil.showToast("删除卡片成功");
                loadBankList();
            }
        });
    }
}

/*
 * Lets the user add a bank card: enter a card number and phone, choose the bank from a list
 * fetched from the server, choose whether it is the default, and submit. Tapping the bank row
 * calls loadSupportBanks, whose reply feeds showBankPicker; picking a row sets bankNameView and
 * sysBankId. Tapping submit runs submitBankCard, which validates the inputs and then calls
 * addBankCard, which reads sysBankId. On success it announces the new card through
 * BroadCastManager and closes.
 */
package com.zendetro.taoqianmao.ui.activity;

import builder.OptionsPickerBuilder;

import listener.CustomLayoutListener;
import listener.OnOptionsSelectListener;

import picker.OptionsPickerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.JsonCallback;

import util.BankCardUtils;
import app.util.RequestSender;
import app.util.ToastUtil;

import com.contrarywind.view.WheelView;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.BroadCastManager;
import com.zendetro.taoqianmao.system.request.AddBankRequest;
import com.zendetro.taoqianmao.system.request.SupportBankRequest;
import com.zendetro.taoqianmao.system.response.AddBankResponse;
import com.zendetro.taoqianmao.system.response.SupportBankResponse;
import com.zendetro.taoqianmao.widget.SwitchView;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;
import common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseCustomTopActivity {

    /**
     * Shared RequestSender from getInstance, set in initContentView.
     */
    private RequestSender httpHelper;
    private Context context;
    private EditText cardNumberInput;
    private EditText phoneInput;
    private TextView bankNameView;
    private Button submitButton;
    private RelativeLayout chooseBankLayout;
    private SwitchView defaultSwitch;

    /**
     * Rebuilt on each bank-list load and read back by the picker's finish button.
     */
    private OptionsPickerView bankPicker;
    private List<String> bankNames;
    /**
     * Set only when a bank is picked, so it stays null if the user never picks one; it holds the
     * bank's numeric id turned into a string.
     */
    private String sysBankId;

    private List<SupportBankResponse.BankInfo> bankInfos;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customTop = LayoutInflater.from(this).inflate(
                R.layout.layout_common_top, null);
        customTop.findViewById(R.id.iv_cancel).setOnClickListener(this);
        ((TextView) customTop.findViewById(R.id.tv_title)).setText("添加银行卡");
        setCustomTop(customTop);
    }

    @Override
    protected void initContentView() {
        httpHelper = RequestSender.getInstance();
        context = this;
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    protected void initViews() {
        cardNumberInput = (EditText) findViewById(R.id.et_card_number);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        bankNameView = (TextView) findViewById(R.id.tv_bank);
        defaultSwitch = (SwitchView) findViewById(R.id.sv_default);
        submitButton = (Button) findViewById(R.id.btn_submit);
        chooseBankLayout = (RelativeLayout) findViewById(R.id.rl_choose_bank);
        // This activity handles clicks for both the submit button and the bank row; the dispatch
        // is in onClick.
        submitButton.setOnClickListener(this);
        chooseBankLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.btn_submit:
                submitBankCard();
                break;
            case R.id.rl_choose_bank:
                loadSupportBanks();
                break;
        }

    }

    private void loadSupportBanks() {
        // Each tap on the bank row fetches the list again; the action name selects the server
        // operation on the shared member/submit path, which addBankCard also posts to.
        SupportBankRequest request = new SupportBankRequest("UserBankController.sysBank");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        httpHelper.post("member/submit", request, new JsonCallback<SupportBankResponse>(SupportBankResponse.class) {
            @Override
            public void onData(SupportBankResponse response) {
                super.onData(response);
                bankInfos = response.getData();
                // When the reply has no banks, no picker opens.
                if (ListUtils.isNotEmpty(bankInfos)) {
                    showBankPicker(bankInfos);
                }
            }
        });
    }

    private void submitBankCard() {
        String cardNumber = cardNumberInput.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // empty number, number rejected by BankCardUtils.checkBankCard, no bank chosen, empty
        // phone.
        if (StringUtils.isEmpty(cardNumber)) {
            ToastUtil.showToast("银行卡号不能为空");
            return;
        }
        if (!BankCardUtils.checkBankCard(cardNumber)) {
            ToastUtil.showToast("银行卡无效");
            return;
        }

        // Tests the shown bank name rather than sysBankId; both are set together in the picker's
        // select listener.
        if (StringUtils.isEmpty(bankNameView.getText().toString())) {
            ToastUtil.showToast("请选择所属银行");
            return;
        }
        String phone = phoneInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        // isOpened gives the switch position, which addBankCard turns into "1" or "0".
        addBankCard(cardNumber, phone, defaultSwitch.isOpened());

    }

    private void showBankPicker(final List<SupportBankResponse.BankInfo> bankInfoList) {
        // Names are copied in list order, so a picker row index points at the same index in
        // bankInfoList.
        bankNames = new ArrayList<>();
        for (int i = 0; i < bankInfoList.size(); i++) {
            bankNames.add(bankInfoList.get(i).getBankName());
        }

        // With dialog mode off the picker is drawn inside the ll_root frame layout, with opaque
        // black (0xFF000000) text for both the centre and outer rows.
        bankPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                String bankName = bankNames.get(options1);
                bankNameView.setText(bankName);
                // The loop has no break, so with a repeated name the last match wins: for banks
                // A(id 3), B(id 7), A(id 9), picking the first A sets sysBankId to "9".
                for(int i = 0 ;i<bankInfoList.size();i++) {
                    if (bankName.equals(bankInfoList.get(i).getBankName())) {
                        sysBankId = String.valueOf(bankInfoList.get(i).getId());
                    }
                }
            }
        })
                .setLayoutRes(R.layout.layout_pickview_custom_bank_options, new CustomLayoutListener() {
                    @Override
                    public void onCustomLayout(View v) {
                        TextView finishButton = (TextView) v.findViewById(R.id.tv_finish);
                        // confirms the current selection and closes the picker
                        finishButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // submit runs before dismiss so the wheel's current row reaches
                                // the select listener above; dismiss by itself closes without
                                // choosing.
                                bankPicker.submit();
                                bankPicker.dismiss();
                            }
                        });

                    }
                })
                .setDialogMode(false)
                .setDividerType(WheelView.DividerType.WRAP)
                .setCenterTextColor(0xFF000000)
                .setRootView((FrameLayout) findViewById(R.id.ll_root))
                .setOuterTextColor(0xFF000000)
                .setTextSize(16)
                .build();
        // bankNames is the only level given, so options2 and options3 in the listener go unused.
        bankPicker.setPicker(bankNames);
        bankPicker.show();
    }

    private void addBankCard(String bankCard, String phone, boolean isDefault) {
        AddBankRequest request = new AddBankRequest("UserBankController.addUserBank");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setBankAccount(bankCard);
        request.setCusId(App.sp.getCusId());
        // The default flag is sent as the string "1" when the switch is on and "0" otherwise.
        if (isDefault) {
            request.setDefaultStatus(String.valueOf(1));
        } else {
            request.setDefaultStatus(String.valueOf(0));
        }
        request.setSysBankId(sysBankId);
        request.setPhone(phone);
        httpHelper.post("member/submit", request, new JsonCallback<AddBankResponse>(AddBankResponse.class) {
            @Override
            public void onData(AddBankResponse response) {
                // On success: toast, then the broadcast with the stored activity context, then
                // finish, so the broadcast goes out before this screen closes.
                super.onData(response);
                ToastUtil.showToast("银行卡添加成功！");
                BroadCastManager.sendAddBankCardSuccess(context);
                finish();
            }
        });
    }
}

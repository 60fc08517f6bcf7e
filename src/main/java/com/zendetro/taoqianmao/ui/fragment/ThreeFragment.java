/*
 * Shows the black membership card's promotion price, publish count and check count, and lets the
 * user buy that card through one of four payment channels picked in a PaymentPopup. Tapping submit
 * fetches pay-type info, which opens the popup; its listener callbacks then route to the native
 * Alipay SDK, an Alipay web-page prepay followed by a server check, WeChat via WxApi with the
 * outcome reported by broadcast, or a bank card chosen in MyBankListActivity and paid through
 * MobileSecurePayer. Every server call posts to "member/submit" with a controller-method name plus
 * the token id and key from App.sp. The Alipay SDK and the bank-card payer both report to one
 * shared Handler, told apart by msg.what.
 */
package com.zendetro.taoqianmao.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callback.JsonCallback;

import app.util.RequestSender;
import app.util.ToastUtil;

import alipay.AliPayResult;

import popup.PaymentPopup;

import com.alipay.sdk.app.PayTask;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.CheckPayRequest;
import com.zendetro.taoqianmao.system.request.LianPayRequest;
import com.zendetro.taoqianmao.system.request.PayRequest;
import com.zendetro.taoqianmao.system.request.PayTypeRequest;
import com.zendetro.taoqianmao.system.response.AliPayResponse;
import com.zendetro.taoqianmao.system.response.CheckPayResponse;
import com.zendetro.taoqianmao.system.response.LianPayResponse;
import com.zendetro.taoqianmao.system.response.MemberCardInfoResponse;
import com.zendetro.taoqianmao.system.response.PayResultResponse;
import com.zendetro.taoqianmao.system.response.PayTypeResponse;
import com.zendetro.taoqianmao.system.response.WeChatPayResponse;
import com.zendetro.taoqianmao.ui.activity.MyBankListActivity;
import com.zendetro.taoqianmao.yintongutils.BaseHelper;
import com.zendetro.taoqianmao.yintongutils.MobileSecurePayer;
import com.zendetro.taoqianmao.yintongutils.PayOrder;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

import tools.LogUtils;

import wxpay.WxPayRequest;

import wx.WxApi;
import wx.WxApiFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements PaymentPopupListener so that the popup's channel-selection callbacks arrive in this
 * fragment after showPayDialog registers it.
 */
public class ThreeFragment extends BaseFullFragment implements PaymentPopup.PaymentPopupListener {

    /**
     * Passed to startActivityForResult for the bank list and matched again in onActivityResult
     * before a bank-card order is placed.
     */
    public static final int BANK_REQUEST_CODE = 1003;

    /**
     * Compared with the ret_code the bank-card payer returns; any other code, including an empty
     * one, is shown as failure.
     */
    public static final String SUCCESS_CODE = "0000";
    public static final String OTHER_SUCCESS_CODE = "2008";
    /**
     * Serves both as the request code handed to MobileSecurePayer.pay and as the msg.what case the
     * shared handler uses for that payer's result, so it must differ from ALI_PAY_RESULT_WHAT (1).
     */
    public static final int LIAN_PAY_REQUEST_CODE = 1222;

    private static final int ALI_PAY_RESULT_WHAT = 1;

    /**
     * Used both as the argument-bundle key for the card and as the card type sent with every order
     * request.
     */
    private static final String CARD_TYPE_BLACK = "blackCard";

    private Context context;

    private RequestSender apiClient;

    /**
     * Filled from the prepay response in requestAliPayPrepay and sent back in checkPayResult; it
     * stays null until a prepay response with data arrives.
     */
    private String payNo;

    private MemberCardInfoResponse.CardInfo.BlackCardBean blackCard;

    private Button submitButton;

    private TextView publishView;

    private TextView priceView;

    private TextView seeView;

    /**
     * Set only in startWeChatPay, so a WeChat success broadcast navigates away only after this
     * fragment has actually sent a WeChat payment; nothing here sets it back to false.
     */
    private boolean weChatPaying = false;

    private PaymentPopup paymentPopup;

    private WxApi wxPayApi;

    /**
     * Built during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment; both the Alipay worker thread and MobileSecurePayer post their
     * results to it.
     */
    private Handler alipayHandler = createPayHandler();

    public ThreeFragment() {
    }

    @SuppressLint("ValidFragment")
    public ThreeFragment(MemberCardInfoResponse.CardInfo.BlackCardBean blackCard) {
        // The card goes into the arguments bundle under CARD_TYPE_BLACK, and initLayout reads it
        // back with the same key and cast.
        Bundle args = new Bundle();
        args.putSerializable(CARD_TYPE_BLACK, blackCard);
        setArguments(args);
    }

    /**
     * Reads the card back from the arguments and registers the two WeChat actions that
     * onBroadcastReceived reacts to; initViews depends on blackCard being set here.
     */
    @Override
    protected void initLayout() {
        setContentLayout(R.layout.fragment_three);
        context = getContext();
        blackCard = (MemberCardInfoResponse.CardInfo.BlackCardBean) getArguments().getSerializable(CARD_TYPE_BLACK);
        apiClient = RequestSender.getInstance();
        registerAction("WE_CHAT_PAY_FAIL");
        registerAction("WE_CHAT_PAY_SUCCESS");
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findView(R.id.btn_submit);
        publishView = (TextView) findView(R.id.tv_publish);
        priceView = (TextView) findView(R.id.tv_price);
        seeView = (TextView) findView(R.id.tv_see);

        // The fragment itself is the listener, and onClick dispatches on the view id.
        submitButton.setOnClickListener(this);

        // blackCard comes from the arguments (initLayout), also when the system recreates the page.
        priceView.setText(String.valueOf(blackCard.getPromotionPrice()));
        publishView.setText(getContext().getString(R.string.publish_number_hint, blackCard.getPublishCount()));
        seeView.setText(getContext().getString(R.string.see_number_hint, blackCard.getCheckCount()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                requestPayInfo();
                break;
        }
    }

    /**
     * Fetches the available payment types; the popup opens only when the response carries data,
     * otherwise the tap ends with nothing shown by this method.
     */
    private void requestPayInfo() {
        PayTypeRequest request = new PayTypeRequest("AliPayController.payInfo");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());

        apiClient.post("member/submit", request, new JsonCallback<PayTypeResponse>(PayTypeResponse.class) {
            @Override
            public void onData(PayTypeResponse result) {
                PayTypeResponse.PayTypeInfo payTypeInfo = result.getData();
                if (payTypeInfo != null) {
                    showPayDialog(payTypeInfo);
                }
            }
        });
    }

    /**
     * The popup shows the same promotion price as priceView, centred over ll_root; the listener is
     * attached right after showing so every channel choice calls back into this fragment.
     */
    private void showPayDialog(PayTypeResponse.PayTypeInfo payTypeInfo) {
        paymentPopup = new PaymentPopup(getContext());
        paymentPopup.setPayTypeInfo(payTypeInfo);
        paymentPopup.setPrice(String.valueOf(blackCard.getPromotionPrice()));
        paymentPopup.showAtLocation(findView(R.id.ll_root), Gravity.CENTER, 0, 0);
        paymentPopup.setListener(this);
    }

    /**
     * This path orders through AliPayController.aliOpne and pays with the native SDK.
     * onCardPrepaySelected takes the web-page path instead.
     */
    @Override
    public void onAliPaySelected() {
        requestAliPayOpen();
    }

    @Override
    public void onCardPrepaySelected() {
        requestAliPayPrepay();
    }

    @Override
    public void onWeChatPaySelected() {
        // The API is created and registered before the install and support checks, so wxPayApi is
        // ready when startWeChatPay's worker thread uses it.
        wxPayApi = WxApiFactory.createWxApi(getActivity(), "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        wxPayApi.registerApp("YOUR_WECHAT_APP_ID");

        // Ordering is only requested when WeChat is installed and supports this API.
        // Otherwise no server call is made.
        if (wxPayApi.isWxAppInstalled() && wxPayApi.isWxAppSupportApi()) {
            requestWeChatOrder();
        } else {
            ToastUtil.showToast("请先安装微信后再使用微信支付");
        }
    }

    /**
     * Asks the server for a WeChat order for the black card; the returned fields are copied
     * unchanged into the WxPayRequest built in startWeChatPay.
     */
    private void requestWeChatOrder() {
        PayRequest request = new PayRequest("WeiXinPayController.uniformorder");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_BLACK);

        apiClient.post("member/submit", request, new JsonCallback<WeChatPayResponse>(WeChatPayResponse.class) {
            @Override
            public void onData(WeChatPayResponse result) {
                super.onData(result);
                WeChatPayResponse.WeChatPayInfo info = result.getData();
                if (info != null) {
                    startWeChatPay(info);
                }
            }
        });
    }

    private void startWeChatPay(final WeChatPayResponse.WeChatPayInfo info) {
        // Raised before the request is sent so that a success broadcast arriving later is
        // recognised as belonging to this payment.
        weChatPaying = true;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                WxPayRequest weChatRequest = new WxPayRequest();
                weChatRequest.appId = info.getAppid();
                weChatRequest.partnerId = info.getPartnerid();
                weChatRequest.prepayId = info.getPrepayid();
                weChatRequest.packageValue = "Sign=WXPay";
                weChatRequest.nonceStr = info.getNoncestr();
                weChatRequest.timeStamp = info.getTimestamp();
                weChatRequest.sign = info.getSign();
                // This runs on a worker thread, and wxPayApi must already be created and
                // registered by onWeChatPaySelected.
                wxPayApi.sendPayRequest(weChatRequest);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBankCardSelected() {
        // MyBankListActivity is expected to return RESULT_OK with a "bankId" extra;
        // onActivityResult then continues with requestLianPay.
        startActivityForResult(new Intent(context, MyBankListActivity.class), BANK_REQUEST_CODE);
    }

    /**
     * 获取支付宝支付结果
     */
    private void requestAliPayPrepay() {
        // Despite the heading, this places a prepay order: the response's getResult is a page
        // address opened in a web view, and its payNo is kept for the later checkPayResult call.
        PayRequest request = new PayRequest("AliPayController.getCardPrepayInfo");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_BLACK);

        apiClient.post("member/submit", request, new JsonCallback<PayResultResponse>(PayResultResponse.class) {
            @Override
            public void onData(PayResultResponse result) {
                super.onData(result);
                PayResultResponse.PayResult payResult = result.getData();
                if (payResult != null) {
                    LogUtils.debug("payResult.getResult()=" + payResult.getResult());
                    payNo = payResult.getPayNo();
                    openPayWebView(payResult);
                }
            }
        });
    }

    /**
     * 打开支付界面
     */
    private void openPayWebView(PayResultResponse.PayResult payResult) {
        String url = payResult.getResult();
        // The web page opens and the confirm dialog is shown straight away, so the dialog is
        // already waiting when the user returns from the page.
        ZhpDispatcher.goPayWebViewActivity(context, url);
        showPayResultDialog();
    }


    /**
     * 支付宝显示
     */
    private void showPayResultDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_result_hint, null);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // Not cancelable, so the dialog closes only through its confirm button, and closing it
        // always triggers checkPayResult.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.show();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkPayResult();
            }
        });
    }

    /**
     * 确认支付宝结果，检测交易是否成功
     */
    public void checkPayResult() {
        // Asks the server whether the payment identified by payNo went through; the answer is
        // judged in handleCheckResult.
        CheckPayRequest request = new CheckPayRequest("AliPayController.checkCardPay");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setPayNo(payNo);

        apiClient.post("member/submit", request, new JsonCallback<CheckPayResponse>(CheckPayResponse.class) {
            @Override
            public void onData(CheckPayResponse response) {
                super.onData(response);
                handleCheckResult(response);
            }
        });
    }

    private void handleCheckResult(CheckPayResponse payResult) {
        // Only a data value equal to "3" counts as paid; any other value, null included, shows the
        // failure toast and leaves the user on this page.
        if ("3".equals(payResult.getData())) {
            ToastUtil.showToast("支付成功");
            ZhpDispatcher.goHomeActivity(context);
            // The response can arrive after the fragment is detached, when getActivity returns
            // null, so finishing is skipped in that case.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtil.showToast("支付失败");
        }
    }

    /**
     * 支付宝开通
     */
    private void requestAliPayOpen() {
        // The server returns a ready order string as data, which is passed unchanged to the Alipay
        // SDK in startAliPay.
        PayRequest request = new PayRequest("AliPayController.aliOpne");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_BLACK);

        apiClient.post("member/submit", request, new JsonCallback<AliPayResponse>(AliPayResponse.class) {
            @Override
            public void onData(AliPayResponse result) {
                super.onData(result);
                String aliPayInfo = result.getData();
                if (aliPayInfo != null) {
                    startAliPay(aliPayInfo);
                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo （后台返回的订单信息）
     */
    private void startAliPay(final String orderInfo) {
        // payV2 runs on a new worker thread; its result map is handed to alipayHandler so the
        // toast and navigation run on the handler's thread instead of this worker.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // Tags the message so the handler takes the Alipay branch and casts obj to a Map.
                msg.what = ALI_PAY_RESULT_WHAT;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bank list places an order; a cancelled pick does
        // nothing.
        if (requestCode == BANK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String bankId = data.getStringExtra("bankId");
            requestLianPay(bankId);
        }
    }

    /**
     * 连连支付下单
     */
    private void requestLianPay(String bankId) {
        // Sends the chosen bankId together with the card type; the response carries every field
        // the payer needs, including its signature.
        LianPayRequest request = new LianPayRequest("LianlianPayController.getCardPrepayInfo");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setBankId(bankId);
        request.setCardType(CARD_TYPE_BLACK);
        request.setCusId(App.sp.getCusId());

        apiClient.post("member/submit", request, new JsonCallback<LianPayResponse>(LianPayResponse.class) {
            @Override
            public void onData(LianPayResponse result) {
                super.onData(result);
                if (result.getData() != null) {
                    startLianPay(result.getData());
                }
            }
        });
    }

    /**
     * 连连支付
     */
    private void startLianPay(LianPayResponse.LianPayInfo info) {
        // The server fields are wrapped in a PayOrder and turned into a JSON string;
        // MobileSecurePayer reports back to alipayHandler under LIAN_PAY_REQUEST_CODE.
        String content4Pay = BaseHelper.toJSONString(buildPayOrder(info));
        LogUtils.debug("content4Pay prepared");
        MobileSecurePayer msp = new MobileSecurePayer();
        msp.pay(content4Pay, alipayHandler, LIAN_PAY_REQUEST_CODE, getActivity(), false);
    }

    /**
     * Copies each server field into the PayOrder one to one; nothing, not even sign, is computed
     * on the client.
     */
    private PayOrder buildPayOrder(LianPayResponse.LianPayInfo info) {
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner(info.getBusi_partner());
        payOrder.setNo_order(info.getNo_order());
        payOrder.setDt_order(info.getDt_order());
        payOrder.setNotify_url(info.getNotify_url());
        payOrder.setSign_type(info.getSign_type());
        payOrder.setUser_id(info.getUser_id());
        payOrder.setId_no(info.getId_no());
        payOrder.setAcct_name(info.getAcct_name());
        payOrder.setMoney_order(info.getMoney_order());
        payOrder.setCard_no(info.getCard_no());
        payOrder.setRisk_item(info.getRisk_item());
        payOrder.setOid_partner(info.getOid_partner());
        payOrder.setSign(info.getSign());

        return payOrder;
    }

    private Handler createPayHandler() {
        return new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case ALI_PAY_RESULT_WHAT: { // 支付宝原生支付结果
                        // The map from payV2 is wrapped so its resultStatus can be compared with
                        // the success status.
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.showToast("支付成功");
                            ZhpDispatcher.goHomeActivity(context);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                        break;
                    }
                    case LIAN_PAY_REQUEST_CODE: { // 连连支付结果
                        String ret = (String) msg.obj;
                        // optString returns an empty string for a missing key, so a result without
                        // ret_code falls into the failure branch.
                        JSONObject objContent = BaseHelper.string2JSON(ret);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        LogUtils.debug("retCode=" + retCode + ",retMsg=" + retMsg);

                        if (SUCCESS_CODE.equals(retCode)) {
                            LogUtils.debug("支付成功retCode=" + retCode + ",retMsg=" + retMsg);
                            ToastUtil.showToast("支付成功");
                            ZhpDispatcher.goHomeActivity(context);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.showToast("支付失败");

                            LogUtils.debug("支付失败retCode=" + retCode + ",retMsg=" + retMsg);
                        }
                        break;
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well, which a plain
                // Handler leaves empty.
                return false;
            }
        });
    }

    /**
     * Receives the two actions registered in initLayout; a success broadcast leads home only while
     * weChatPaying is true, so a broadcast arriving before this fragment sent a WeChat payment
     * leaves the page unchanged.
     */
    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent != null) {
            if ("WE_CHAT_PAY_SUCCESS".equals(intent.getAction())) {
                if (weChatPaying) {
                    ZhpDispatcher.goHomeActivity(context);
                    getActivity().finish();
                }
            }
            if ("WE_CHAT_PAY_FAIL".equals(intent.getAction())) {
            }
        }
    }
}

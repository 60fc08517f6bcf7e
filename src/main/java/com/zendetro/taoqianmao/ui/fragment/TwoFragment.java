/*
 * Sells the golden membership card: it shows the card's promotion price and counts, then takes the
 * user through one of four payment routes, and on success goes home and closes the activity. A
 * submit tap asks the server for the available pay types and shows them in a PaymentPopup, which
 * calls back into the on...Selected methods. Every server call posts to "member/submit" with the
 * saved token id and key, and the name passed to the request constructor picks the action. Alipay
 * and Lianlian results come back as messages on the shared handler, and WeChat results arrive as
 * broadcasts. The card prepay result comes from a follow-up check that reuses the stored payNo.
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

import popup.PaymentPopup;

import app.util.RequestSender;
import app.util.ToastUtil;
import app.callback.JsonCallback;
import tools.LogUtils;
import alipay.AliPayResult;
import wx.WxApi;
import wx.WxApiFactory;
import wxpay.WxPayRequest;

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

import java.util.Map;

import org.json.JSONObject;

public class TwoFragment extends BaseFullFragment implements PaymentPopup.PaymentPopupListener{
    /**
     * Serves both as the arguments key for the card bean and as the card type sent with each
     * payment request, so the two uses share one value.
     */
    private static final String CARD_TYPE_GOLDEN = "goldenCard";
    public static final String RET_CODE_2008 = "2008";
    public static final String RET_CODE_SUCCESS = "0000";
    /**
     * The Lianlian payer posts its result to handler with this Message.what. It must stay
     * different from MSG_ALIPAY_RESULT so the switch in createHandler can tell the two results
     * apart.
     */
    public static final int REQUEST_LIANLIAN_PAY = 1222;
    /**
     * Request code for the bank list screen; onActivityResult acts only on this code.
     */
    public static final int REQUEST_BANK_LIST = 1002;
    private static final int MSG_ALIPAY_RESULT = 1;
    private Button btnSubmit;
    private TextView tvPublish,tvPrice,tvSee;
    private PaymentPopup payTypeDialog;
    private RequestSender apiClient;
    private Context context;
    private WxApi wxPayApi;
    /**
     * Set only once a WeChat order has been sent from this fragment. The success broadcast is
     * acted on only while this is true, so a success broadcast received before any WeChat payment
     * starts here is ignored.
     */
    private boolean wechatPaySent = false;
    /**
     * Built while the fragment is constructed, so its callback runs on the constructing thread's
     * looper. The pay threads post their results here to get them back onto that thread.
     */
    private Handler handler = createHandler();
    /**
     * Filled from the card prepay response and sent back by checkPayResult to identify which
     * payment to check.
     */
    private String payNo;
    private MemberCardInfoResponse.CardInfo.GoldenCardBean goldenCardBean;
    /**
     * The system recreates the page with this constructor; goldenCardBean then comes from the
     * arguments the card constructor set.
     */
    public TwoFragment() {
    }
    @SuppressLint("ValidFragment")
    public TwoFragment(MemberCardInfoResponse.CardInfo.GoldenCardBean goldenCardBean) {
        // The bean goes into the arguments rather than a field so it survives the system
        // recreating the fragment through the empty constructor; initLayout reads it back.
        Bundle args = new Bundle();
        args.putSerializable(CARD_TYPE_GOLDEN, goldenCardBean);
        setArguments(args);
    }
    /**
     * Last bank id returned by MyBankListActivity; requestLianPay receives it as a parameter.
     */
    private String bankId;


    private Handler createHandler() {
        return new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case REQUEST_LIANLIAN_PAY:
                        // obj is expected to be the result string from MobileSecurePayer. For
                        // example, ret_code "0000" takes the success branch, while "2008" falls
                        // through to the failure toast.
                        JSONObject jsonObject = BaseHelper
                                .string2JSON((String) msg.obj);
                        String retCode = jsonObject.optString("ret_code");
                        String retMsg = jsonObject.optString("ret_msg");
                        LogUtils.log("retCode="+retCode+",retMsg="+retMsg);
                        if (RET_CODE_SUCCESS.equals(retCode)) {
                            ToastUtil.showToast("支付成功");
                            // Success always leads home and then closes the hosting activity.
                            // getActivity() is checked because the fragment may already be
                            // detached when the result arrives.
                            ZhpDispatcher.goHomeActivity(context);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                        break;
                    case MSG_ALIPAY_RESULT:
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        AliPayResult aliPayResult = new AliPayResult(result);
                        String resultStatus = aliPayResult.getResultStatus();
                        // "9000" is the status Alipay reports for a successful payment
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
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for this plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void initLayout() {
        context = getContext();
        // Must run before initViews, which reads goldenCardBean to fill the labels. The arguments
        // hold a bean only when the card constructor was used.
        goldenCardBean = (MemberCardInfoResponse.CardInfo.GoldenCardBean) getArguments().getSerializable(CARD_TYPE_GOLDEN);
        apiClient = RequestSender.getInstance();
        setContentLayout(R.layout.fragment_two);
        // These action names must match the strings checked in onBroadcastReceived(Intent).
        registerAction("WE_CHAT_PAY_FAIL");
        registerAction("WE_CHAT_PAY_SUCCESS");
    }

    @Override
    protected void initViews() {
        btnSubmit = (Button) findView(R.id.btn_submit);
        tvPublish = (TextView) findView(R.id.tv_publish);
        tvPrice = (TextView) findView(R.id.tv_price);
        tvSee = (TextView) findView(R.id.tv_see);
        btnSubmit.setOnClickListener(this);
        // The labels are filled from the card: the price in its string form, and the two hint
        // strings formatted with the publish and check counts.
        tvPrice.setText(String.valueOf(goldenCardBean.getPromotionPrice()));
        tvPublish.setText(getContext().getString(R.string.publish_number_hint,goldenCardBean.getPublishCount()));
        tvSee.setText(getContext().getString(R.string.see_number_hint,goldenCardBean.getCheckCount()));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_submit:
                requestPayType();
                break;
            default:
                break;
        }

    }

    private void requestPayType() {
        // First step of every payment: the server returns which pay types to offer. A response
        // with no data shows nothing.
        PayTypeRequest request = new PayTypeRequest("AliPayController.payInfo");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        apiClient.post("member/submit", request, new JsonCallback<PayTypeResponse>(PayTypeResponse.class) {
            @Override
            public void onData(PayTypeResponse payTypeResponse) {
                PayTypeResponse.PayTypeInfo payTypeInfo = payTypeResponse.getData();
                if (payTypeInfo != null){
                    showPayTypeDialog(payTypeInfo);
                }
            }
        });
    }

    private void showPayTypeDialog(PayTypeResponse.PayTypeInfo payTypeInfo) {
        // A new popup is built on each submit tap. The listener set below routes each choice to
        // the matching on...Selected method.
        payTypeDialog = new PaymentPopup(getContext());
        payTypeDialog.setPayTypeInfo(payTypeInfo);
        payTypeDialog.setPrice(String.valueOf(goldenCardBean.getPromotionPrice()));
        payTypeDialog.showAtLocation(findView(R.id.ll_root), Gravity.CENTER,0,0);
        payTypeDialog.setListener(this);
    }
    @Override
    protected void onBroadcastReceived(Intent intent) {
        super.onBroadcastReceived(intent);
        if (intent != null) {
            // Success counts only when a WeChat order was sent from this fragment; it then goes
            // home and closes the activity. A failure broadcast has no effect here.
            if ("WE_CHAT_PAY_SUCCESS".equals(intent.getAction()) && wechatPaySent){
                ZhpDispatcher.goHomeActivity(context);
                getActivity().finish();
            }
            if ("WE_CHAT_PAY_FAIL".equals(intent.getAction())){

            }

        }
    }

    @Override
    public void onAliPaySelected() {
        requestAliPay();
    }

    @Override
    public void onCardPrepaySelected() {
        requestCardPrepay();
    }

    @Override
    public void onWeChatPaySelected() {
        // The API is kept in wxPayApi because startWeChatPay later sends the order through it. An
        // order is requested only when WeChat is installed and supports the API; otherwise a toast
        // asks the user to install it.
        wxPayApi = WxApiFactory.createWxApi(getActivity(), "YOUR_WECHAT_APP_ID");
        wxPayApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxPayApi.isWxAppInstalled() && wxPayApi.isWxAppSupportApi()){
            requestWeChatPay();
        }else {
            ToastUtil.showToast("请先安装微信后再使用微信支付");
        }
    }

    private void requestWeChatPay() {
        PayRequest request = new PayRequest("WeiXinPayController.uniformorder");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_GOLDEN);
        // The server creates the WeChat order, and startWeChatPay copies its fields into a
        // WxPayRequest. A response without data starts nothing.
        apiClient.post("member/submit", request, new JsonCallback<WeChatPayResponse>(WeChatPayResponse.class) {
            @Override
            public void onData(WeChatPayResponse weChatPayResponse) {
                super.onData(weChatPayResponse);
                final WeChatPayResponse.WeChatPayInfo weChatPayInfo = weChatPayResponse.getData();
                if (weChatPayInfo != null){
                    startWeChatPay(weChatPayInfo);
                }
            }
        });
    }

    private void startWeChatPay(final WeChatPayResponse.WeChatPayInfo weChatPayInfo) {
        // Set before the thread starts, so the result broadcast cannot arrive while the flag is
        // still false.
        wechatPaySent = true;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                WxPayRequest request = new WxPayRequest();
                request.appId = weChatPayInfo.getAppid();
                request.partnerId = weChatPayInfo.getPartnerid();
                request.prepayId = weChatPayInfo.getPrepayid();
                // Fixed package value used for WeChat app payments, not a field from the server.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = weChatPayInfo.getNoncestr();
                request.timeStamp = weChatPayInfo.getTimestamp();
                request.sign = weChatPayInfo.getSign();
                // The outcome arrives later as a broadcast handled in onBroadcastReceived(Intent), not as a return
                // value.
                wxPayApi.sendPayRequest(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    public void onBankCardSelected() {
        // The bank route first lets the user pick a card; the Lianlian payment starts only from
        // onActivityResult.
        startActivityForResult(new Intent(context,MyBankListActivity.class),REQUEST_BANK_LIST);
    }

    private void requestCardPrepay() {
        PayRequest request = new PayRequest("AliPayController.getCardPrepayInfo");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_GOLDEN);

        // The response carries the pay page URL in getResult() and a payNo that is kept for the
        // later status check.
        apiClient.post("member/submit", request, new JsonCallback<PayResultResponse>(PayResultResponse.class) {
            @Override
            public void onData(PayResultResponse payResultResponse) {
                super.onData(payResultResponse);
                PayResultResponse.PayResult payResult = payResultResponse.getData();
                if (payResult != null) {
                    LogUtils.log("payResult.getResult()="+payResult.getResult());
                    payNo = payResult.getPayNo();
                    openPayWebView(payResult);
                }
            }
        });
    }

    private void openPayWebView(PayResultResponse.PayResult payResult) {
        String url = payResult.getResult();
        ZhpDispatcher.goPayWebViewActivity(context, url);
        // The hint dialog is shown right after the pay page is launched, so it is waiting when the
        // user comes back.
        showPayResultHint();
    }

    private void showPayResultHint() {
        View hintView = LayoutInflater.from(context).inflate(R.layout.pop_pay_result_hint, null);
        Button btnConfirm = hintView.findViewById(R.id.btn_confirm);
        // Not cancelable, so the confirm button is the only way out, and that button also starts
        // the status check.
        final AlertDialog hintDialog = new AlertDialog.Builder(context).setView(hintView).setCancelable(false).create();
        hintDialog.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                checkPayResult();
            }
        });
    }
    /**
     * Asks the server about the payment named by payNo. Only a card prepay response sets payNo, so
     * before one arrives it is still null.
     */
    public void checkPayResult() {
        CheckPayRequest request = new CheckPayRequest("AliPayController.checkCardPay");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setPayNo(payNo);
        apiClient.post("member/submit", request, new JsonCallback<CheckPayResponse>(CheckPayResponse.class) {
            @Override
            public void onData(CheckPayResponse checkPayResponse) {
                super.onData(checkPayResponse);
                handleCheckResult(checkPayResponse);
            }
        });
    }
    private void handleCheckResult(CheckPayResponse checkPayResponse) {
        // Only the data value "3" counts as success; any other value, null included, shows the
        // failure toast.
        if ("3".equals(checkPayResponse.getData())){
            ToastUtil.showToast("支付成功");
            ZhpDispatcher.goHomeActivity(context);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }else {
            ToastUtil.showToast("支付失败");
        }
    }
    /**
     * 请求支付宝信息
     */
    private void requestAliPay() {
        PayRequest request = new PayRequest("AliPayController.aliOpne");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setCardType(CARD_TYPE_GOLDEN);

        apiClient.post("member/submit", request, new JsonCallback<AliPayResponse>(AliPayResponse.class) {
            @Override
            public void onData(AliPayResponse aliPayResponse) {
                super.onData(aliPayResponse);
                String aliPayInfo = aliPayResponse.getData();
                // The data is the order string, handed unchanged to Alipay. A null string starts
                // nothing.
                if (aliPayInfo != null) {
                    startAliPay(aliPayInfo);
                }
            }
        });
    }
    /**
     * 启动支付宝支付
     */
    private void startAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, so it runs on its own thread.
                // Passing true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                // The result map travels through handler under MSG_ALIPAY_RESULT, so the outcome
                // is shown on the handler's thread.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the bank list continues, and a cancelled pick does
        // nothing. The chosen bank arrives as the "bankId" extra.
        if (requestCode == REQUEST_BANK_LIST && resultCode == Activity.RESULT_OK){
            bankId = data.getStringExtra("bankId");
            requestLianPay(bankId);
        }
    }

    private void requestLianPay(String bankId) {
        LianPayRequest request = new LianPayRequest("LianlianPayController.getCardPrepayInfo");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setBankId(bankId);
        request.setCardType(CARD_TYPE_GOLDEN);
        request.setCusId(App.sp.getCusId());
        // The server prepares the Lianlian order for the chosen bank, and buildPayOrder turns its
        // data into a PayOrder. A response without data starts nothing.
        apiClient.post("member/submit", request, new JsonCallback<LianPayResponse>(LianPayResponse.class) {
            @Override
            public void onData(LianPayResponse lianPayResponse) {
                super.onData(lianPayResponse);
                if (lianPayResponse.getData() != null) {
                    startLianPay(lianPayResponse.getData());
                }
            }
        });
    }

    private void startLianPay(LianPayResponse.LianPayInfo payInfo) {
        PayOrder order = buildPayOrder(payInfo);
        // The order goes to the payer as a JSON string. Its result comes back through handler as a
        // REQUEST_LIANLIAN_PAY message with the result string in obj.
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        msp.pay(content4Pay, handler, REQUEST_LIANLIAN_PAY, getActivity(), false);
    }

    private PayOrder buildPayOrder(LianPayResponse.LianPayInfo payInfo) {
        // Copies each field from the server response one to one, signature included; no value is
        // computed here.
        PayOrder order = new PayOrder();
        order.setBusi_partner(payInfo.getBusi_partner());
        order.setNo_order(payInfo.getNo_order());
        order.setDt_order(payInfo.getDt_order());
        order.setNotify_url(payInfo.getNotify_url());
        order.setSign_type(payInfo.getSign_type());
        order.setUser_id(payInfo.getUser_id());
        order.setId_no(payInfo.getId_no());
        order.setAcct_name(payInfo.getAcct_name());
        order.setMoney_order(payInfo.getMoney_order());
        order.setCard_no(payInfo.getCard_no());
        order.setRisk_item(payInfo.getRisk_item());
        order.setOid_partner(payInfo.getOid_partner());
        order.setSign(payInfo.getSign());
        return order;
    }
}

/*
 * Sells a silver membership card. It shows the card's price and its publish and view counts, and
 * when submit is pressed it fetches the available pay types and opens PaymentPopup. The user then
 * picks Alipay, WeChat Pay, card prepay or bank-card payment. Each channel first posts a
 * member/submit request carrying the token and customer id, then hands the returned data to the
 * matching SDK, web page or payer. Alipay and MobileSecurePayer report back through payHandler,
 * told apart by msg.what; WeChat success arrives as a broadcast, accepted only while
 * weChatPayStarted is set; card prepay is confirmed by a follow-up check that uses the saved
 * payNo. Every success path opens the home screen and finishes the activity.
 */
package com.zendetro.taoqianmao.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import alipay.AliPayResult;

import app.callback.JsonCallback;

import popup.PaymentPopup;

import app.util.RequestSender;
import app.util.ToastUtil;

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

public class OneFragment extends BaseFullFragment implements PaymentPopup.PaymentPopupListener {

	// 提交按钮
	private Button submitButton;
	// 发布条数
	private TextView publishCountText;
	// 查看条数
	private TextView seeCountText;
	// 价格
	private TextView priceText;
	// context
	private Context context;
	// http请求发送工具类
	private RequestSender httpClient;
	// 支付弹窗
	private PaymentPopup payDialog;
	// 微信支付标记
	private boolean weChatPayStarted = false;
	// 微信服务
	private WxApi wxPayApi;

	/**
	 * Set from the card-prepay response and sent by checkPayResult; it stays null until
	 * requestCardPrepay has returned data.
	 */
	private String payNo;

	// 微信appid
	private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
	// 支付宝支付标记
	private static final int MSG_ALIPAY_RESULT = 1;
	// 选择银行卡Intent标记
	public static final int REQUEST_BANK_SELECT = 1001;
	// 连连支付标记
	public static final String SUCCESS_CODE = "0000";
	public static final String RESULT_CODE_2008 = "2008";
	/**
	 * Passed to MobileSecurePayer.pay together with payHandler and matched as msg.what in
	 * createPayHandler. Because it differs from MSG_ALIPAY_RESULT (1), the handler can tell the
	 * two payment results apart.
	 */
	public static final int REQUEST_LIANLIAN_PAY = 1222;
	//银卡标记
	private static final String CARD_TYPE_SILVER = "silverCard";
	// 选择银行Id
	private String bankId;
	/**
	 * Built in both constructors, so it exists before any pay flow starts. Handler(Callback) binds
	 * to the looper of the thread that constructs the fragment, and results posted from the pay
	 * threads are handled there.
	 */
	private Handler payHandler;
	// 请求传递过来的银卡
	private MemberCardInfoResponse.CardInfo.SilverCardBean silverCard;

	public OneFragment() {
		payHandler = createPayHandler();
	}

	/**
	 * The card is put in the arguments Bundle under CARD_TYPE_SILVER, and initLayout reads it back
	 * from there. The no-argument constructor stores no such argument.
	 */
	@SuppressLint("ValidFragment")
	public OneFragment(MemberCardInfoResponse.CardInfo.SilverCardBean silverCard) {
		payHandler = createPayHandler();
		Bundle args = new Bundle();
		args.putSerializable(CARD_TYPE_SILVER, silverCard);
		setArguments(args);
	}

	@Override
	protected void initLayout() {
		// 获取http请求发送工具类实例
		httpClient = RequestSender.getInstance();
		// 获取context
		context = getContext();
		// The card read here is used later by initViews for the displayed texts and by
		// showPayDialog for the price.
		silverCard = (MemberCardInfoResponse.CardInfo.SilverCardBean) getArguments().getSerializable(CARD_TYPE_SILVER);
		// 设置Fragment布局
		setContentLayout(R.layout.fragment_one);
		// 注册接收器
		registerAction("WE_CHAT_PAY_FAIL");
		// Both WeChat result actions are registered, but only the success action leads to any
		// action in onBroadcastReceived.
		registerAction("WE_CHAT_PAY_SUCCESS");

	}

	@Override
	protected void initViews() {
		// 初始化view
		submitButton = (Button) findView(R.id.btn_submit);
		publishCountText = (TextView) findView(R.id.tv_publish);
		priceText = (TextView) findView(R.id.tv_price);
		seeCountText = (TextView) findView(R.id.tv_see);
		// 监听器
		submitButton.setOnClickListener(this);
		// The promotion price is converted with String.valueOf here and again in showPayDialog, so
		// the popup shows the same text.
		priceText.setText(String.valueOf(silverCard.getPromotionPrice()));
		
		// The publish and view counts are put into format strings; for example, a publish count of
		// 5 fills the placeholder in publish_number_hint with 5.
		publishCountText.setText(getContext().getString(R.string.publish_number_hint, silverCard.getPublishCount()));
		seeCountText.setText(getContext().getString(R.string.see_number_hint, silverCard.getCheckCount()));
	}

	@Override
	protected void onBroadcastReceived(Intent intent) {
		super.onBroadcastReceived(intent);
		if (intent != null) {
			// The success broadcast is ignored unless this fragment has started a WeChat payment
			// through startWeChatPay.
			if ("WE_CHAT_PAY_SUCCESS".equals(intent.getAction()) && weChatPayStarted) {
				// 跳转主页
				ZhpDispatcher.goHomeActivity(context);
				getActivity().finish();
			}
			if ("WE_CHAT_PAY_FAIL".equals(intent.getAction())) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				// 弹出选择支付dialog
				loadPayTypes();
				break;
		}
	}

	/**
	 * Pay types are fetched on every submit press. The popup opens only when the response carries
	 * data; otherwise the press has no visible effect.
	 */
	private void loadPayTypes() {
		PayTypeRequest payTypeRequest = new PayTypeRequest("AliPayController.payInfo");
		payTypeRequest.setAppTokenId(App.sp.getTokenId());
		payTypeRequest.setAppTokenKey(App.sp.getTokenKey());
		httpClient.post("member/submit", payTypeRequest, new JsonCallback<PayTypeResponse>(PayTypeResponse.class) {
			@Override
			public void onData(PayTypeResponse payTypeResponse) {
				PayTypeResponse.PayTypeInfo payTypeInfo = payTypeResponse.getData();
				if (payTypeInfo != null) {
					showPayDialog(payTypeInfo);
				}
			}
		});
	}

	private void showPayDialog(PayTypeResponse.PayTypeInfo payTypeInfo) {
		payDialog = new PaymentPopup(getContext());
		payDialog.setPayTypeInfo(payTypeInfo);
		payDialog.setPrice(String.valueOf(silverCard.getPromotionPrice()));
		payDialog.showAtLocation(findView(R.id.ll_root), Gravity.CENTER, 0, 0);
		// Every selection callback of the popup (Alipay, WeChat, card prepay, bank card) comes
		// back to this fragment.
		payDialog.setListener(this);
	}

	@Override
	public void onAliPaySelected() {
		// 请求支付宝支付
        requestAliPay();
	}

	/**
	 * The server returns a signed order string for the silver card, and startAliPay hands it to
	 * the Alipay SDK.
	 */
	private void requestAliPay() {
		PayRequest aliPayRequest = new PayRequest("AliPayController.aliOpne");
		aliPayRequest.setAppTokenId(App.sp.getTokenId());
		aliPayRequest.setAppTokenKey(App.sp.getTokenKey());
		aliPayRequest.setCusId(App.sp.getCusId());
		aliPayRequest.setCardType(CARD_TYPE_SILVER);
		httpClient.post("member/submit", aliPayRequest, new JsonCallback<AliPayResponse>(AliPayResponse.class) {
			@Override
			public void onData(AliPayResponse aliPayResponse) {
				super.onData(aliPayResponse);
				String payInfo = aliPayResponse.getData();
				if (payInfo != null) {
					startAliPay(payInfo);
				}
			}
		});
	}

	/**
	 * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
	 * back to payHandler.
	 */
	private void startAliPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(payInfo, true);

				// The message carries the raw result map; createPayHandler casts it back to a Map
				// under MSG_ALIPAY_RESULT.
				Message msg = new Message();
				msg.what = MSG_ALIPAY_RESULT;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onCardPrepaySelected() {
		requestCardPrepay();
	}

	@Override
	public void onWeChatPaySelected() {
		// 微信appId
		wxPayApi = WxApiFactory.createWxApi(getActivity(), WECHAT_APPID);
		wxPayApi.registerApp(WECHAT_APPID);
		if (wxPayApi.isWxAppInstalled() && wxPayApi.isWxAppSupportApi()) {// 判断是否安装了微信并且有没有微信支付功能
			// 请求微信支付
			requestWeChatPay();
		} else {
			ToastUtil.showToast("请先安装微信后再使用微信支付");
		}
	}

	private void requestWeChatPay() {
        PayRequest weChatPay = new PayRequest("WeiXinPayController.uniformorder");
        weChatPay.setAppTokenId(App.sp.getTokenId());
        weChatPay.setAppTokenKey(App.sp.getTokenKey());
        weChatPay.setCusId(App.sp.getCusId());
        weChatPay.setCardType(CARD_TYPE_SILVER);
        httpClient.post("member/submit", weChatPay, new JsonCallback<WeChatPayResponse>(WeChatPayResponse.class) {
            @Override
            public void onData(WeChatPayResponse weChatPayResponse) {
                super.onData(weChatPayResponse);
                WeChatPayResponse.WeChatPayInfo weChatPayInfo = weChatPayResponse.getData();
                if (weChatPayInfo != null) {
                    startWeChatPay(weChatPayInfo);
                }
            }
        });
    }

	/**
	 * The flag is set before the request is sent, so a success broadcast that arrives later is
	 * accepted. Nothing in this class sets it back to false.
	 */
	private void startWeChatPay(final WeChatPayResponse.WeChatPayInfo info) {
        // 请求微信支付开关
        weChatPayStarted = true;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                WxPayRequest wxPayRequest = new WxPayRequest();
                wxPayRequest.appId = info.getAppid();
                wxPayRequest.partnerId = info.getPartnerid();
                wxPayRequest.prepayId = info.getPrepayid();
                // The package value is a fixed literal; every other field is copied from the
                // server's order response without change.
                wxPayRequest.packageValue = "Sign=WXPay";
                wxPayRequest.nonceStr = info.getNoncestr();
                wxPayRequest.timeStamp = info.getTimestamp();
                wxPayRequest.sign = info.getSign();
                wxPayApi.sendPayRequest(wxPayRequest);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

	@Override
	public void onBankCardSelected() {
		// The chosen bank comes back in onActivityResult under REQUEST_BANK_SELECT.
		startActivityForResult(new Intent(context, MyBankListActivity.class), REQUEST_BANK_SELECT);
	}

	private void requestCardPrepay() {
		PayRequest request = new PayRequest("AliPayController.getCardPrepayInfo");
		request.setAppTokenId(App.sp.getTokenId());
		request.setAppTokenKey(App.sp.getTokenKey());
		request.setCusId(App.sp.getCusId());
		request.setCardType(CARD_TYPE_SILVER);
		httpClient.post("member/submit", request, new JsonCallback<PayResultResponse>(PayResultResponse.class) {
			@Override
			public void onData(PayResultResponse response) {
				super.onData(response);
				PayResultResponse.PayResult result = response.getData();
				if (result != null) {
					LogUtils.log("payResult.getResult()=" + result.getResult());
					// payNo is stored before handlePayResult runs, so the later check in
					// checkPayResult can query this payment.
					payNo = result.getPayNo();
					handlePayResult(result);
				}
			}
		});
	}

	/**
	 * The result string is passed to the pay web-view screen, and the confirmation dialog is shown
	 * at the same time; the user presses confirm after finishing in the page.
	 */
	private void handlePayResult(PayResultResponse.PayResult result) {
		String form = result.getResult();
		ZhpDispatcher.goPayWebViewActivity(context, form);
		showPayResultDialog();
	}

	private void showPayResultDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_result_hint, null);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		// The dialog cannot be cancelled, so it closes only through the confirm button, and that
		// button always triggers checkPayResult.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(view).setCancelable(false).create();
		dialog.show();
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				checkPayResult();
			}
		});
	}

	public void checkPayResult() {
		CheckPayRequest request = new CheckPayRequest("AliPayController.checkCardPay");
		request.setAppTokenId(App.sp.getTokenId());
		request.setAppTokenKey(App.sp.getTokenKey());
		request.setCusId(App.sp.getCusId());
		request.setPayNo(payNo);
		httpClient.post("member/submit", request, new JsonCallback<CheckPayResponse>(CheckPayResponse.class) {
			@Override
			public void onData(CheckPayResponse response) {
				super.onData(response);
				handleCheckResult(response);
			}
		});
	}

	private void handleCheckResult(CheckPayResponse response) {
		String data = response.getData();
		// Only a data value of "3" counts as success; any other value, including null, shows the
		// failure toast.
		if ("3".equals(data)) {
			ToastUtil.showToast("支付成功");
			// 跳转主页
			ZhpDispatcher.goHomeActivity(context);
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else {
			ToastUtil.showToast("支付失败");
		}
	}

	// 支付宝与连连支付结果Handler
	private Handler createPayHandler() {
		return new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_ALIPAY_RESULT:
						// The cast holds because only startAliPay posts messages with
						// MSG_ALIPAY_RESULT.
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
					case REQUEST_LIANLIAN_PAY:
						// 以请求码区分各个回调
						JSONObject resultJson = BaseHelper.string2JSON((String) msg.obj);
						String retCode = resultJson.optString("ret_code");
						String retMsg = resultJson.optString("ret_msg");
						LogUtils.log("retCode=" + retCode + ",retMsg=" + retMsg);
						if (SUCCESS_CODE.equals(retCode)) {
							//跳转主页界面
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
				// Returning false lets the Handler's own handleMessage run afterwards; a plain
				// Handler does nothing there.
				return false;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a bank selection that ends with RESULT_OK starts a payment; a cancelled selection
		// is ignored.
		if (requestCode == REQUEST_BANK_SELECT && resultCode == Activity.RESULT_OK) {
			bankId = data.getStringExtra("bankId");
			requestLianPay(bankId);
		}

	}

	/**
	 * Asks the server for a prepay order for the chosen bank and the silver card. Returned data
	 * goes to startLianPay; a null result stops the flow.
	 */
	private void requestLianPay(String bankId) {
		LianPayRequest request = new LianPayRequest("LianlianPayController.getCardPrepayInfo");
		request.setAppTokenId(App.sp.getTokenId());
		request.setAppTokenKey(App.sp.getTokenKey());
		request.setBankId(bankId);
		request.setCardType(CARD_TYPE_SILVER);
		request.setCusId(App.sp.getCusId());
		httpClient.post("member/submit", request, new JsonCallback<LianPayResponse>(LianPayResponse.class) {
			@Override
			public void onData(LianPayResponse response) {
				super.onData(response);
				if (response.getData() != null) {
					startLianPay(response.getData());
				}
			}
		});

	}

	private void startLianPay(final LianPayResponse.LianPayInfo info) {
		//启动连连支付
		String content4Pay = BaseHelper.toJSONString(buildPayOrder(info));
		new MobileSecurePayer().pay(content4Pay, payHandler, REQUEST_LIANLIAN_PAY, getActivity(), false);
	}

	/**
	 * Copies every field of the server's order one for one and computes nothing on the client, the
	 * signature included.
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
}

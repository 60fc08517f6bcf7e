package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.PayTypeResponse;

/**
 * 选择支付方式弹窗: shows the price and the channels the server offers, with the server's default checked (the
 * default names a channel by its key: alipay, alipay_H5, wechat_H5 or llianPay). The pay button closes the
 * popup and hands the checked channel to the listener.
 */
public class PaymentPopup extends PopupWindow implements View.OnClickListener {

    public interface PaymentPopupListener {
        /** 支付宝 (alipay) */
        void onAliPaySelected();

        /** 网页支付 (alipay_H5) */
        void onCardPrepaySelected();

        /** 微信支付 (wechat_H5) */
        void onWeChatPaySelected();

        /** 银行卡支付 (llianPay) */
        void onBankCardSelected();
    }

    private final TextView priceText;
    private final RadioGroup payTypeGroup;
    private PaymentPopupListener listener;

    public PaymentPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_payment, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        priceText = (TextView) getContentView().findViewById(R.id.tv_price);
        payTypeGroup = (RadioGroup) getContentView().findViewById(R.id.rg_pay_type);
        getContentView().findViewById(R.id.btn_pay).setOnClickListener(this);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setPayTypeInfo(PayTypeResponse.PayTypeInfo payTypeInfo) {
        showPayType(R.id.rb_alipay, payTypeInfo.isAlipay(), "alipay".equals(payTypeInfo.getDefaultX()));
        showPayType(R.id.rb_alipay_h5, payTypeInfo.isAlipay_H5(), "alipay_H5".equals(payTypeInfo.getDefaultX()));
        showPayType(R.id.rb_wechat, payTypeInfo.isWechat_H5(), "wechat_H5".equals(payTypeInfo.getDefaultX()));
        showPayType(R.id.rb_bank_card, payTypeInfo.isLlianPay(), "llianPay".equals(payTypeInfo.getDefaultX()));
    }

    /** An offered channel is shown; the default one, or else the first offered, is checked. */
    private void showPayType(int id, boolean offered, boolean isDefault) {
        getContentView().findViewById(id).setVisibility(offered ? View.VISIBLE : View.GONE);
        if (offered && (isDefault || payTypeGroup.getCheckedRadioButtonId() == View.NO_ID)) {
            payTypeGroup.check(id);
        }
    }

    public void setPrice(String price) {
        priceText.setText(getContentView().getContext().getString(R.string.pay_amount, price));
    }

    public void setListener(PaymentPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (payTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                listener.onAliPaySelected();
                break;
            case R.id.rb_alipay_h5:
                listener.onCardPrepaySelected();
                break;
            case R.id.rb_wechat:
                listener.onWeChatPaySelected();
                break;
            case R.id.rb_bank_card:
                listener.onBankCardSelected();
                break;
        }
    }
}

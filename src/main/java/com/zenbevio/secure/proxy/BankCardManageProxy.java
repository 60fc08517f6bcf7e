package com.zenbevio.secure.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import java.util.List;
import java.util.Locale;

/**
 * The bound cards ("BankCardManage", request 7): a card confirmed for unbinding is unbound at the
 * gateway and leaves BasicInfo.bindcards; the screen then answers RESULT_OK so the card dialog
 * picks its card again.
 */
public class BankCardManageProxy extends SideScreenProxy implements View.OnClickListener {
    PayInfo payInfo;
    private LinearLayout list;
    private BaseDialog confirm;
    private BankCard selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        list = showScreen(ResIds.StringRes.CARD_MANAGE_TITLE);
        list.setId(ResIds.ViewIds.ITEM_LIST);
        showCards();
    }

    private void showCards() {
        list.removeAllViews();
        for (BankCard card : (List<BankCard>) payInfo.getBasicInfo().bindcards) {
            LinearLayout row = new LinearLayout(activity);
            TextView text = ViewBuilder.text(activity, View.NO_ID);
            text.setText(cardName(card));
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button unbind = ViewBuilder.button(activity, View.NO_ID, ResIds.StringRes.UNBIND_BUTTON);
            unbind.setTag(card);
            unbind.setOnClickListener(this);
            row.addView(unbind);
            list.addView(row);
        }
    }

    private static String cardName(BankCard card) {
        return String.format(Locale.getDefault(), ResIds.StringRes.SELECT_CARD_FORMAT, card.bankname,
                card.getCardTypeString(), CommonUtils.maskCardNo(card.cardno));
    }

    /** An unbind button asks first; the dialog's buttons cancel or unbind. */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof BankCard) {
            selected = (BankCard) v.getTag();
            confirm = MessageDialog.show(activity, String.format(Locale.getDefault(),
                    ResIds.StringRes.UNBIND_CONFIRM_FORMAT, cardName(selected)), this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.dismissDialog(confirm);
                    new CardUnbindTask(BankCardManageProxy.this, selected).executeTask(new String[0]);
                }
            });
        } else {
            CommonUtils.dismissDialog(confirm);
        }
    }

    final void onUnbound(BankCard card) {
        payInfo.getBasicInfo().bindcards.remove(card);
        showCards();
        activity.setResult(Activity.RESULT_OK);
    }
}

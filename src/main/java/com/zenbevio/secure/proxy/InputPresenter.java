package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CardNoFormatter;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.IdCardChecks;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.IDValidEdit;
import com.zenbevio.secure.widget.InputEditText;
import com.zenbevio.secure.widget.LLCheckBox;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.TitleView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pay with a new card ("PayMain"). Step 1: the card number (grouped by four, shown enlarged while
 * typed) is looked up at the gateway (card bin: bank and card type; another bank may be chosen), then
 * the holder's name, ID number (and its validity), the bank phone, and for a credit card CVV2 and
 * validity. A field that is wrong when left or sent shows its error. Step 2: the SMS code is sent
 * and, once typed, pays. Changing the card's details after the code was sent asks for a new code.
 * When the card's bank lists the ID types it accepts, a tap on the ID row's label chooses one.
 */
public class InputPresenter extends ActivityProxy implements View.OnClickListener {
    /** The card number field has focus. */
    public boolean cardNoFocused;
    PayInfo payInfo;
    final BankCard card = new BankCard();
    private BankItem[] supportBankItems = new BankItem[0];
    private boolean introShown;
    private boolean bankSupportShown;
    private boolean codeSent;
    private View focused;
    /** The ID document types the card's bank accepts (code to name), when its bank item names them. */
    private HashMap idTypes;
    /** The chosen ID document type's code. */
    private String idType;

    BankCardNoEdit cardNoEdit;
    CAPTCHAEdit codeEdit;
    private TextView cardHint;
    private SupportBankNumberTextView supportBanks;
    private View cardInfo;
    private ChooseBankCardTextView bankText;
    private UserNameEdit nameEdit;
    private IDNumberEdit idEdit;
    private TextView idLabel;
    private IDValidEdit idValidEdit;
    private EditText phoneEdit;
    private View cvvRow;
    private CVVEdit cvvEdit;
    private View validRow;
    private ValidTimeTextView validTime;
    private TextView sentInfo;
    private LLCheckBox agree;
    private Button sendButton;
    private Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        BasicInfo basicInfo = payInfo.getBasicInfo();
        PayRequest request = payInfo.getPayRequest();
        LinearLayout column = ViewBuilder.column(activity);

        TextView goods = ViewBuilder.text(activity, ResIds.ViewIds.GOODS_INFO);
        goods.setText(String.format(Locale.getDefault(), ResIds.StringRes.GOODS_INFO_FORMAT,
                request.money_order + "元"));
        column.addView(goods);
        cardNoEdit = new BankCardNoEdit(activity);
        cardNoEdit.setId(ResIds.ViewIds.cardNoInput);
        cardNoEdit.setHint(ResIds.StringRes.CARD_NO_HINT);
        cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNoEdit.setProxy(this);
        BankCardStateImageView cardState = new BankCardStateImageView(activity);
        cardState.setId(ResIds.ViewIds.CARD_STATE);
        cardState.setImageDrawable(CommonUtils.getDrawableById(activity, 300114));
        cardState.setProxy(this);
        column.addView(line(cardNoEdit, cardState));
        cardHint = ViewBuilder.text(activity, ResIds.ViewIds.cardHint);
        cardHint.setTextSize(22);
        cardHint.setVisibility(View.GONE);
        column.addView(cardHint);
        supportBanks = new SupportBankNumberTextView(activity);
        supportBanks.setId(ResIds.ViewIds.SUPPORT_BANKS);
        supportBanks.setProxy(this);
        HelpTextView help = new HelpTextView(activity);
        help.setId(ResIds.ViewIds.HELP_TEXT);
        help.setText(ResIds.StringRes.HELP_TEXT);
        help.setProxy(this);
        help.setBasicInfo(basicInfo);
        column.addView(line(supportBanks, help));
        Button next = ViewBuilder.button(activity, ResIds.ViewIds.btnNext, ResIds.StringRes.NEXT_BUTTON);
        next.setOnClickListener(this);
        column.addView(next);

        LinearLayout info = new LinearLayout(activity);
        info.setId(ResIds.ViewIds.CARD_INFO_LAYOUT);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setVisibility(View.GONE);
        cardInfo = info;
        bankText = new ChooseBankCardTextView(activity);
        bankText.setId(ResIds.ViewIds.CARD_BANK);
        bankText.setProxy(this);
        bankText.setBasicInfo(basicInfo);
        ChooseBankImageView bankImage = new ChooseBankImageView(activity);
        bankImage.setImageDrawable(CommonUtils.getDrawableById(activity, 300104));
        bankImage.setProxy(this);
        bankImage.setBasicInfo(basicInfo);
        info.addView(line(bankText, bankImage));
        nameEdit = new UserNameEdit(activity);
        nameEdit.setId(ResIds.ViewIds.USER_NAME);
        nameEdit.setProxy(this);
        info.addView(shown(ViewBuilder.row(activity, ResIds.ViewIds.USER_NAME_LAYOUT, ResIds.StringRes.USER_NAME,
                nameEdit)));
        idEdit = new IDNumberEdit(activity);
        idEdit.setId(ResIds.ViewIds.ID_CARD);
        idEdit.setProxy(this);
        IDInfoImageView idInfo = new IDInfoImageView(activity);
        idInfo.setImageDrawable(CommonUtils.getDrawableById(activity, 300114));
        idInfo.setProxy(this);
        idInfo.setBasicInfo(basicInfo);
        LinearLayout idRow = shown(ViewBuilder.row(activity, ResIds.ViewIds.ID_CARD_LAYOUT,
                ResIds.StringRes.ID_CARD, idEdit));
        idRow.addView(idInfo);
        idLabel = (TextView) idRow.getChildAt(0);
        info.addView(idRow);
        idValidEdit = new IDValidEdit(activity);
        idValidEdit.setId(ResIds.ViewIds.ID_VALID);
        idValidEdit.setHint(ResIds.StringRes.ID_VALID_HINT);
        idValidEdit.setProxy(this);
        info.addView(idValidEdit);
        phoneEdit = new InputEditText(activity);
        phoneEdit.setId(ResIds.ViewIds.BIND_MOB);
        phoneEdit.setHint(ResIds.StringRes.PHONE_HINT);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneEdit.setError(null);
            }
        });
        info.addView(phoneEdit);
        cvvEdit = new CVVEdit(activity);
        cvvEdit.setId(ResIds.ViewIds.CVV2);
        cvvEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvvEdit.setProxy(this);
        CVVStateImageView cvvTip = new CVVStateImageView(activity);
        cvvTip.setImageDrawable(CommonUtils.getDrawableById(activity, 300114));
        cvvTip.setProxy(this);
        cvvTip.setBasicInfo(basicInfo);
        LinearLayout cvv = ViewBuilder.row(activity, ResIds.ViewIds.CVV2_LAYOUT, ResIds.StringRes.CVV2, cvvEdit);
        cvv.addView(cvvTip);
        cvvRow = cvv;
        info.addView(cvv);
        validTime = new ValidTimeTextView(activity);
        validTime.setId(ResIds.ViewIds.VALID_TIME);
        Calendar now = Calendar.getInstance();
        validTime.setValidTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        validTime.setProxy(this);
        ValidTimeStateImageView validTip = new ValidTimeStateImageView(activity);
        validTip.setImageDrawable(CommonUtils.getDrawableById(activity, 300114));
        validTip.setProxy(this);
        validTip.setBasicInfo(basicInfo);
        LinearLayout valid = ViewBuilder.row(activity, ResIds.ViewIds.VALID_TIME_LAYOUT,
                ResIds.StringRes.VALID_TIME, validTime);
        valid.addView(validTip);
        validRow = valid;
        info.addView(valid);
        codeEdit = new CAPTCHAEdit(activity);
        codeEdit.setId(ResIds.ViewIds.AUTH_CODE_EDIT);
        codeEdit.setHint(ResIds.StringRes.AUTH_CODE_EMPTY);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setProxy(this);
        sendButton = ViewBuilder.button(activity, ResIds.ViewIds.SEND_SMS_BUTTON, ResIds.StringRes.SEND_SMS);
        sendButton.setOnClickListener(this);
        info.addView(line(codeEdit, sendButton));
        sentInfo = ViewBuilder.text(activity, ResIds.ViewIds.SMS_SEND_INFO);
        info.addView(sentInfo);
        agree = new LLCheckBox(activity);
        agree.setId(ResIds.ViewIds.AGREEMENT);
        agree.setText(ResIds.StringRes.GENERAL_AGREEMENT);
        agree.setChecked(true);
        info.addView(agree);
        payButton = ViewBuilder.button(activity, ResIds.ViewIds.CONFIRM_BUTTON, ResIds.StringRes.PAY_BUTTON);
        payButton.setEnabled(false);
        payButton.setOnClickListener(this);
        info.addView(payButton);
        column.addView(info);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity));
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        layout.addView(scroll);
        setContentView(layout);

        // The order may name the holder already.
        nameEdit.setText(request.acct_name);
        idEdit.setText(request.id_no);
        new BankSupportTask(activity, payInfo) {
            @Override
            void onBanks(List<BankItem> banks) {
                supportBankItems = banks.toArray(new BankItem[banks.size()]);
                supportBanks.setText(String.format(Locale.getDefault(), ResIds.StringRes.SUPPORT_BANKS_FORMAT,
                        supportBankItems.length));
            }
        }.executeTask(new String[0]);
    }

    private LinearLayout line(View field, View side) {
        LinearLayout line = new LinearLayout(activity);
        line.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        line.addView(side, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return line;
    }

    private static LinearLayout shown(LinearLayout row) {
        row.setVisibility(View.VISIBLE);
        return row;
    }

    /** The banks new cards may come from, as the gateway listed them. */
    public BankItem[] getSupportBankItems() {
        return supportBankItems;
    }

    public void setIntroShown(boolean shown) {
        introShown = shown;
    }

    public void setBankSupportShown(boolean shown) {
        bankSupportShown = shown;
    }

    @Override
    public void onRestartPayIntro() {
        setIntroShown(true);
    }

    /** Back from the intro or the bank list, the field the user was in has the focus again. */
    @Override
    public void onResume() {
        if ((introShown || bankSupportShown) && focused != null) {
            focused.requestFocus();
        }
        introShown = false;
        bankSupportShown = false;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focused = view;
        } else {
            cardHint.setVisibility(View.GONE);
        }
    }

    /** Typing into a field takes its error away. */
    public void onTextChanged(String text, boolean holderField) {
        if (focused instanceof TextView) {
            ((TextView) focused).setError(null);
        }
    }

    /** A new card number: shown enlarged while typed, and looked up again before the rest. */
    public void onCardNoChanged() {
        cardInfo.setVisibility(View.GONE);
        codeSent = false;
        payButton.setEnabled(false);
        if (cardNoFocused) {
            onCardNoFormatted(new CardNoFormatter.CardNoFormatState(cardNoEdit.getText().toString(), 0));
        }
    }

    /** The number being typed (card or ID), shown enlarged. */
    public void onCardNoFormatted(CardNoFormatter.CardNoFormatState state) {
        cardHint.setText(state.text);
        cardHint.setVisibility(TextUtils.isEmpty(state.text) ? View.GONE : View.VISIBLE);
    }

    public void onImeAction() {
        lookUpCard();
    }

    /** Step 1: changed card details need a new code; step 2: a typed code may pay once one was sent. */
    @Override
    public void onInputChanged(int step) {
        if (step == 1 && codeSent) {
            codeSent = false;
            sentInfo.setText("");
        }
        payButton.setEnabled(codeSent && codeEdit.length() > 0);
    }

    /** A new validity is a changed card detail too. */
    @Override
    public void onTextEdited() {
        onInputChanged(1);
    }

    public void onFieldBlur(String key) {
        check(key);
    }

    /** Marks the field named by key when its text is wrong; true when it is right. */
    private boolean check(String key) {
        String error = null;
        TextView field;
        if ("cardno".equals(key)) {
            field = cardNoEdit;
            if (!cardNoEdit.toStringWithoutBlank().matches("\\d{14,19}")) {
                error = ResIds.StringRes.CARD_NO_INVALID;
            }
        } else if ("acctname".equals(key)) {
            field = nameEdit;
            if (CommonUtils.isBlank(nameEdit.getText().toString())) {
                error = ResIds.StringRes.USER_NAME_EMPTY;
            }
        } else if ("idno".equals(key)) {
            field = idEdit;
            if (idEdit.length() == 0) {
                error = ResIds.StringRes.ID_CARD_EMPTY;
            } else if ("0".equals(idType) && !IdCardChecks.isValid(idEdit.getText().toString())) {
                error = ResIds.StringRes.ID_CARD_INVALID;
            }
        } else if ("idnovalid".equals(key)) {
            field = idValidEdit;
            if (idValidEdit.length() > 0 && !isDate(idValidEdit.getText().toString())) {
                error = ResIds.StringRes.ID_VALID_INVALID;
            }
        } else if ("mobile".equals(key)) {
            field = phoneEdit;
            if (!phoneEdit.getText().toString().trim().matches("\\d{11}")) {
                error = ResIds.StringRes.PHONE_INVALID;
            }
        } else if ("cvv2".equals(key)) {
            field = cvvEdit;
            if (!cvvEdit.getText().toString().trim().matches("\\d{3}")) {
                error = ResIds.StringRes.CVV2_EMPTY;
            }
        } else {
            field = codeEdit;
            if (codeEdit.length() > 0 && !codeEdit.getText().toString().trim().matches("\\d{6}")) {
                error = ResIds.StringRes.AUTH_CODE_INVALID;
            }
        }
        field.setError(error);
        return error == null;
    }

    private static boolean isDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(text);
            return text.length() == 8;
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.ViewIds.btnNext) {
            lookUpCard();
        } else if (id == ResIds.ViewIds.SEND_SMS_BUTTON) {
            sendSms();
        } else if (v == idLabel) {
            chooseIdType();
        } else if (check("authcode") && codeEdit.length() > 0) {
            new NewCardPayTask(this, ResIds.StringRes.PAY_PROGRESS_MESSAGE).executeTask(new String[]{
                    payInfo.getBasicInfo().mod_passwd, "", codeEdit.getText().toString().trim(), "0"});
        }
    }

    private void lookUpCard() {
        if (check("cardno")) {
            new CardBinTask(this, cardNoEdit.toStringWithoutBlank()).executeTask(new String[0]);
        }
    }

    final void onCardBin(String cardNo, BankItem item) {
        card.cardno = cardNo;
        onBankSelected(item);
        cardInfo.setVisibility(View.VISIBLE);
    }

    /** The ID types the bank accepts, by code; the chosen one is shown in the ID row and goes into the request. */
    private void chooseIdType() {
        TreeMap<String, String> types = new TreeMap<String, String>(idTypes);
        String[][] array = new String[types.size()][];
        int i = 0;
        for (Map.Entry<String, String> type : types.entrySet()) {
            array[i++] = new String[]{type.getKey(), type.getValue()};
        }
        IDCardTypeSelectDialog dialog = new IDCardTypeSelectDialog();
        dialog.setIdtypeArray(array);
        dialog.show(activity, new IDCardTypeSelectDialog.IDCardTypeSelectListener() {
            @Override
            public void onSelect(String[] code) {
                idType = code[0];
                idLabel.setText(code[1]);
                idEdit.setError(null);
                onInputChanged(1);
            }
        });
    }

    /** The card's bank and type, and the ID types that bank accepts, from the card bin or chosen in the bank list. */
    public void onBankSelected(BankItem item) {
        card.parseCardbinItemInfo(item);
        bankText.setText(card.bankname + " " + card.getCardTypeString());
        idTypes = item.idtype_list;
        idType = payInfo.getPayRequest().id_type;
        idLabel.setText(idTypes != null && idTypes.containsKey(idType) ? (String) idTypes.get(idType)
                : ResIds.StringRes.ID_CARD);
        idLabel.setOnClickListener(idTypes == null ? null : this);
        boolean credit = "1".equals(card.cardtype);
        cvvRow.setVisibility(credit ? View.VISIBLE : View.GONE);
        validRow.setVisibility(credit ? View.VISIBLE : View.GONE);
        onInputChanged(1);
    }

    /** Every field is checked (each marks its own error) before the code is asked for. */
    private void sendSms() {
        boolean credit = "1".equals(card.cardtype);
        boolean ok = check("acctname") & check("idno") & check("idnovalid") & check("mobile")
                & (!credit || check("cvv2"));
        if (!ok) {
            return;
        }
        if (!agree.isChecked()) {
            CommonUtils.showToast(activity, ResIds.StringRes.GENERAL_AGREEMENT, Toast.LENGTH_SHORT);
            return;
        }
        card.acctname = nameEdit.getText().toString().trim();
        card.idCard = idEdit.getText().toString();
        card.idtype = idType;
        card.certificate_validity = idValidEdit.getText().toString();
        card.bind_mob = phoneEdit.getText().toString().trim();
        card.cvv2 = credit ? cvvEdit.getText().toString().trim() : "";
        card.validate = credit ? validTime.getValidString() : "";
        new NewCardPayTask(this, null).executeTask(new String[]{payInfo.getBasicInfo().mod_passwd, "", "", "0"});
    }

    final void onSmsSent() {
        codeSent = true;
        sentInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_SENT_TIP,
                CommonUtils.formatMobile(card.bind_mob)));
        sendButton.setText(ResIds.StringRes.RESEND_SMS);
        payButton.setEnabled(codeEdit.length() > 0);
    }
}

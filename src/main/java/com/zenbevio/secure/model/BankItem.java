/*
 * Entry for a supported bank and card type, carrying a usage state, extra parameters, an id-type
 * map and optional cardholder fields. It can be passed between Android components as a Parcelable.
 * The Parcel constructor must read the fields in the same order that writeToParcel writes them.
 * additionParamCardKey builds the bankcode-plus-cardtype key that identifies the entry.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.zenbevio.secure.ui.ResIds;

import java.util.HashMap;

/**
 * 支持银行实体
 */
public class BankItem implements Parcelable {
    public String bankname, cardtype, bankcode, state, bank_para;
    public HashMap idtype_list;
    public String memo;
    public String card_no, id_type, id_no, acct_name, cardlength;

    public static final String STATE_NORMAL = "0"; // 正常
    public static final String STATE_SUSPEND = "1"; // 暂停使用

    /**
     * state starts as STATE_NORMAL ("0"), so a new item counts as usable until set to
     * STATE_SUSPEND. idtype_list starts null and is written with writeMap as is.
     */
    public BankItem() {
        bankname = "";
        cardtype = "";
        bankcode = "";
        state = STATE_NORMAL;
        bank_para = "";
        idtype_list = null;

        memo = "";
        card_no = "";
        id_type = "";
        id_no = "";
        acct_name = "";
        cardlength = "";
    }

    /**
     * Plain concatenation with no separator, for example bankcode "B01" and cardtype "1" give
     * "B011". This matches the bankcode+cardtype form kept in the suspended-card sets of
     * BasicInfo.
     */
    @NonNull
    public String additionParamCardKey() {
        return bankcode+cardtype;
    }

    public static final Parcelable.Creator CREATOR = new BankItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is five strings, then the id-type map, then six strings. The Parcel constructor below
     * mirrors this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(bankname);
        dest.writeString(cardtype);
        dest.writeString(bankcode);
        dest.writeString(state);
        dest.writeString(bank_para);
        dest.writeMap(idtype_list);

        dest.writeString(memo);
        dest.writeString(card_no);
        dest.writeString(id_type);
        dest.writeString(id_no);
        dest.writeString(acct_name);
        dest.writeString(cardlength);
    }

    /**
     * Reads back in the writeToParcel order. The map is read in the middle of the sequence, so
     * moving either side shifts all later strings.
     */
    public BankItem(Parcel src) {
        bankname = src.readString();
        cardtype = src.readString();
        bankcode = src.readString();
        state = src.readString();
        bank_para = src.readString();
        idtype_list = src
                .readHashMap(HashMap.class.getClassLoader());

        memo = src.readString();
        card_no = src.readString();
        id_type = src.readString();
        id_no = src.readString();
        acct_name = src.readString();
        cardlength = src.readString();
    }

    /**
     * 获取卡类型的显示文字
     * 
     * @return 卡类型文字
     */
    public String getCardTypeString() {
        // Same mapping as BankCard: "1" yields CARD_TYPE_1 and any other value yields
        // CARD_TYPE_OTHER.
        return cardtype.equals("1") ? ResIds.StringRes.CARD_TYPE_1
                : ResIds.StringRes.CARD_TYPE_OTHER;
    }

}

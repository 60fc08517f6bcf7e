/*
 * Bank card record of fifteen string fields that can be passed between Android components as a
 * Parcelable. The constructor sets every field to an empty string. writeToParcel and the private
 * creator move the fields in one fixed order, so a new field must be added to both at the same
 * position. getCardTypeString maps the card type to display text, and parseCardbinItemInfo lets a
 * card take its bank name, code and type from a BankItem.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.secure.ui.ResIds;

/**
 * 银行卡实体
 */

public class BankCard implements Parcelable {
    public String cardno, bankname, cardtype, bankcode, flag_sign, agreementno,
            bind_mob, validate, cvv2, acctname, idCard, flag_vdate,
            recently_used, idtype, certificate_validity;

    public static final String NOSIGNED = "1";
    public static final String SIGNED = "0";

    /**
     * Empty-string defaults let callers such as getCardTypeString call equals on a fresh card
     * without a null check.
     */
    public BankCard() {
        cardno = "";
        bankname = "";
        cardtype = "";
        bankcode = "";
        flag_sign = "";
        agreementno = "";
        bind_mob = "";
        validate = "";
        cvv2 = "";
        acctname = "";
        idCard = "";
        flag_vdate = "";
        recently_used = "";
        idtype = "";
        certificate_validity = "";
    }

    public static final Parcelable.Creator CREATOR = new BankCardCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fifteen fields are written as strings in declaration order, and createFromParcel must
     * read them back in exactly this order. A field written out of step would shift every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(cardno);
        dest.writeString(bankname);
        dest.writeString(cardtype);
        dest.writeString(bankcode);
        dest.writeString(flag_sign);
        dest.writeString(agreementno);
        dest.writeString(bind_mob);
        dest.writeString(validate);
        dest.writeString(cvv2);
        dest.writeString(acctname);
        dest.writeString(idCard);
        dest.writeString(flag_vdate);
        dest.writeString(recently_used);
        dest.writeString(idtype);
        dest.writeString(certificate_validity);
    }

    private static class BankCardCreator implements
            Parcelable.Creator<BankCard> {
        /**
         * Starts from a default card and overwrites each field in the same order writeToParcel
         * used. A field written as null comes back as null here, not as the empty default.
         */
        public BankCard createFromParcel(Parcel src) {
            BankCard bc = new BankCard();
            bc.cardno = src.readString();
            bc.bankname = src.readString();
            bc.cardtype = src.readString();
            bc.bankcode = src.readString();
            bc.flag_sign = src.readString();
            bc.agreementno = src.readString();
            bc.bind_mob = src.readString();
            bc.validate = src.readString();
            bc.cvv2 = src.readString();
            bc.acctname = src.readString();
            bc.idCard = src.readString();
            bc.flag_vdate = src.readString();
            bc.recently_used = src.readString();
            bc.idtype = src.readString();
            bc.certificate_validity = src.readString();
            return bc;
        }

        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    }

    /**
     * 获取卡类型的显示文字
     * 
     * @return 卡类型文字
     */
    public String getCardTypeString() {
        // cardtype "1" yields CARD_TYPE_1; any other value, including the default "", yields
        // CARD_TYPE_OTHER. cardtype must be non-null because equals is called on it.
        return cardtype.equals("1") ? ResIds.StringRes.CARD_TYPE_1
                : ResIds.StringRes.CARD_TYPE_OTHER;
    }

    /**
     * 将卡的基本信息添加到实体当中
     */
    public void parseCardbinItemInfo(BankItem info) {
        // Copies only the bank name, code and type. All other card fields, such as the card number
        // and the signing data, keep their current values.
        bankname = info.bankname;
        bankcode = info.bankcode;
        cardtype = info.cardtype;
    }
}

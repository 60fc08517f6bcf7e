/*
 * Rebuilds BankCard objects from a Parcel and makes BankCard arrays. createFromParcel and newArray
 * only forward to the typed readBankCard and newBankCardArray.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable接口实现的构造方法：创建BankCard或BankCard数组
 * 
 */
final class BankCardCreator implements Parcelable.Creator {
    /**
     * Reads fourteen strings into the card's fields by position alone, since a Parcel carries no
     * field names. This order must match the order they were written in, or every later field
     * shifts by one.
     */
    public BankCard readBankCard(Parcel in) {
        BankCard card = new BankCard();

        card.cardno = in.readString();
        card.bankname = in.readString();
        card.cardtype = in.readString();
        card.bankcode = in.readString();
        card.flag_sign = in.readString();
        card.agreementno = in.readString();
        card.bind_mob = in.readString();
        card.validate = in.readString();
        card.cvv2 = in.readString();
        card.acctname = in.readString();
        card.idCard = in.readString();
        card.flag_vdate = in.readString();
        card.recently_used = in.readString();
        card.idtype = in.readString();
        return card;
    }

    /**
     * Returns an array of the given length with every slot null, for the framework to fill.
     */
    public BankCard[] newBankCardArray(int size) {
        return new BankCard[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readBankCard(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBankCardArray(size);
    }
}

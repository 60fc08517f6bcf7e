/*
 * Unmarshals a BankItem by handing the Parcel to BankItem's own constructor, and makes BankItem
 * arrays. The Parcelable.Creator methods forward to these typed helpers.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable接口实现的构造方法：创建BankItem或BankItem数组
 * 
 */
final class BankItemCreator implements Parcelable.Creator {
    public BankItem readBankItem(Parcel in) {
        return new BankItem(in);
    }

    public BankItem[] newBankItemArray(int size) {
        return new BankItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readBankItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBankItemArray(size);
    }
}

/*
 * Unmarshals a PayResult by reading the single string PayResult writes and passing it to
 * PayResult's String constructor. That constructor reparses the code and message, or falls back to
 * the system-exception result.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable接口实现的构造方法：创建PayResult或PayResult数组
 * 
 */
final class PayResultCreator implements Parcelable.Creator {
    public PayResult readPayResult(Parcel in) {
        return new PayResult(in.readString());
    }

    public PayResult[] newPayResultArray(int size) {
        return new PayResult[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readPayResult(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPayResultArray(size);
    }
}

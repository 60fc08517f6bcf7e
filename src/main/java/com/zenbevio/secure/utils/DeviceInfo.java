package com.zenbevio.secure.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone network the device is on (MCC + MNC), sent to the gateway as station_info.
 */
public class DeviceInfo {

    public static String getStationInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperator();
    }
}

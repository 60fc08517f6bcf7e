package com.zenbevio.secure.util;

import android.util.SparseArray;

import com.zenbevio.secure.model.PayInfo;

/**
 * The payment sessions, one per calling process id: PayService writes them, the screens read them.
 */
public class PayInfoStore {
    private static final SparseArray<PayInfo> infos = new SparseArray<PayInfo>();

    public static synchronized PayInfo get(int pid) {
        return infos.get(pid);
    }

    public static synchronized void put(int pid, PayInfo info) {
        infos.put(pid, info);
    }

    public static synchronized void remove(int pid) {
        infos.remove(pid);
    }

    public static synchronized void clear() {
        infos.clear();
    }
}

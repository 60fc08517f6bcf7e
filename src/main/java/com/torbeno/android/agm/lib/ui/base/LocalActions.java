package com.torbeno.android.agm.lib.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The local broadcast actions a screen named with registerAction; while registered, each one reaches onReceive.
 */
abstract class LocalActions extends BroadcastReceiver {

    private IntentFilter filter;

    void add(String action) {
        if (filter == null) {
            filter = new IntentFilter();
        }
        filter.addAction(action);
    }

    void register(Context context) {
        if (filter != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }
    }

    void unregister(Context context) {
        if (filter != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}

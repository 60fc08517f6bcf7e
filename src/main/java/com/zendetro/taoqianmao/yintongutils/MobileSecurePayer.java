package com.zendetro.taoqianmao.yintongutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;
import com.zenbevio.secure.service.PayService;

import org.json.JSONException;

/**
 * Hands a bank-card order to the payment module and reports its result JSON (ret_code, ret_msg) to the
 * handler as message what. It binds the module's PayService, registers a callback through which the module
 * starts its screen, and calls pay on a worker thread, which waits there until the module has a result.
 */
public class MobileSecurePayer {

    private static final String PAY_FAILURE = "{\"ret_code\":\"1005\",\"ret_msg\":\"支付处理失败!\"}";

    private final Object lock = new Object();
    private IPayService payService;
    private boolean connected;
    private volatile boolean isPaying;
    private Activity activity;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                payService = IPayService.Stub.asInterface(service);
                connected = true;
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            payService = null;
        }
    };

    /** The module's screen is started with its bundle and the pid it keeps the payment under. */
    private final IRemoteServiceCallback callback = new IRemoteServiceCallback.Stub() {
        @Override
        public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.putExtras(bundle);
            intent.putExtra("CallingPid", callingPid);
            intent.setClassName(packageName, className);
            activity.startActivity(intent);
        }
    };

    /** false when a payment of this payer is still running or the module can't be bound. */
    public boolean pay(String content, final Handler handler, final int what, Activity activity, boolean isTestServer) {
        if (isPaying) {
            return false;
        }
        this.activity = activity;
        final Context app = activity.getApplicationContext();
        if (!app.bindService(new Intent(app, PayService.class), connection, Context.BIND_AUTO_CREATE)) {
            handler.sendMessage(handler.obtainMessage(what, PAY_FAILURE));
            return false;
        }
        isPaying = true;
        final String order = isTestServer ? testMode(content) : content;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    IPayService service;
                    synchronized (lock) {
                        while (!connected) {
                            lock.wait();
                        }
                        service = payService;
                    }
                    service.registerCallback(callback);
                    result = service.pay(order);
                    service.unregisterCallback(callback);
                } catch (Exception e) {
                    result = PAY_FAILURE;
                }
                app.unbindService(connection);
                isPaying = false;
                handler.sendMessage(handler.obtainMessage(what, result));
            }
        }).start();
        return true;
    }

    /** The order marked for the gateway's test mode. */
    private static String testMode(String content) {
        try {
            return BaseHelper.string2JSON(content).put("test_mode", "1").toString();
        } catch (JSONException e) {
            return content;
        }
    }
}

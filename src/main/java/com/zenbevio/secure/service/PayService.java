/*
 * Bound service that runs one payment per client process, keyed by the caller's pid. The binder
 * stub parses and checks the JSON request, stores a PayInfo in PayInfoStore, starts a proxy
 * activity through the client's registered callback, then blocks until a result appears or the
 * session times out. When the app requests fine location permission, a worker thread adds GPS
 * coordinates to the pending request; payInfo, locationManager and locationLooper are the state
 * that worker and its listener share with the service.
 */
package com.zenbevio.secure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.utils.DeviceInfo;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.util.ProcessUtil;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.BasePayRequest;
import com.zenbevio.secure.model.RequestBeans.PayRequestBeanFactory;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银通支付API的Service服务
 * 
 */
public class PayService extends Service {
    private final IPayService.Stub binder = createBinder();

    /** The latest session's info, whose request the location thread fills in. */
    PayInfo payInfo;

    LocationManager locationManager;
    /** The location thread's looper, quit when its updates end. */
    Looper locationLooper;
    LocationListener locationListener = new LocationUpdateListener(this);

    private final IPayService.Stub createBinder() {
        return new PayServiceStub(this);
    }

    /**
     * Fills in pay_mode when absent: a non-empty token selects "tokensign" and so a
     * TokenPayRequest, otherwise "0" and a plain PayRequest; an explicit pay_mode is kept.
     * Malformed JSON throws JSONException to the caller.
     */
    PayRequest parseRequest(String json) throws JSONException {
        JSONObject object = new JSONObject(json);

        String pay_mode = object.optString("pay_mode");
        String token = object.optString("token", "");

        if (TextUtils.isEmpty(pay_mode)) {
            if (TextUtils.isEmpty(token))
                object.put("pay_mode", "0");
            else
                object.put("pay_mode", "tokensign");
        }

        return PayRequestBeanFactory.requestBeanWithType(object);
    }

    /**
     * Polls the session's result every 500 ms. Time runs from the request's pay_timestamp, the
     * elapsedRealtime taken when it was parsed; once 30 * 60 * 1000 = 1,800,000 ms pass, a 1002
     * timeout result replaces whatever was read. The session is released before returning.
     */
    final PayResult waitForResult(int pid, PayInfo payInfo, BasePayRequest request) {
        PayResult result;
        while (true) {
            result = payInfo.getPayResult();
            if (SystemClock.elapsedRealtime() - request.getPay_timestamp() > 30 * 60 * 1000) {
                result = new PayResult(
                        "{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}");
                releaseSession(pid);
                SendSmsTimeCount.clear();
            }
            if (result == null) {
                try {
                    // 睡眠0.5秒
                    Thread.sleep(500);
                    continue;
                } catch (InterruptedException e) {
                }
            }
            break;
        }
        releaseSession(pid);
        SendSmsTimeCount.clear();
        return result;
    }

    /**
     * Uses the callback the client registered under its pid to open BaseActivity in this package,
     * naming the proxy to run: "TokenPayInitProxy" for tokensign, "Plugin" otherwise.
     */
    final void startProxyActivity(
            Context context, int pid, String pay_mode)
            throws android.os.RemoteException {

        IRemoteServiceCallback callback = (IRemoteServiceCallback) callbacks.get(pid);
        Bundle b = new Bundle();
        if ("tokensign".equals(pay_mode))
            b.putString("activity_proxy", "TokenPayInitProxy");
        else
            b.putString("activity_proxy", "Plugin");
        callback.startActivity(context.getPackageName(),
                BaseActivity.class.getName(), pid, b);
    }

    /**
     * Returns true only when a stored session for pid still holds a request, which is then
     * cleared; a session without a request is released and false is returned.
     */
    boolean loadPayInfo(int pid) {
        PayInfo payInfo = PayInfoStore.get(pid);
        return payInfo != null && clearPayInfo(pid, payInfo);
    }

    /**
     * Checks whether the manifest requests ACCESS_FINE_LOCATION, not whether it was granted; a
     * failed lookup counts as not requested, and then neither location nor station info is added.
     */
    final void updateStationInfo(PayInfo payInfo) {
        boolean isPermissionAdded = false;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    this.getPackageName(),
                    PackageManager.GET_PERMISSIONS);

            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {

                    if (permission
                            .equals("android.permission.ACCESS_FINE_LOCATION")) {

                        isPermissionAdded = true;
                        break;
                    }

                }
            }

        } catch (Exception e) {
        }

        if (isPermissionAdded) {

            // The location thread and its listener write into this field's request, so it is set
            // before the thread starts.
            this.payInfo = payInfo;
            startLocationThread();

            payInfo.getPayRequest().setStation_info(
                    DeviceInfo.getStationInfo(getApplicationContext()));
        }
    }

    private boolean clearPayInfo(int pid, PayInfo payInfo) {
        if (payInfo.getPayRequest() != null) {
            payInfo.clear();
            return true;
        } else {
            releaseSession(pid);
            return false;
        }
    }

    private void startLocationThread() {
        new Thread(new LocationLoader(this)).start();
    }

    final void releaseSession(int pid) {
        PayInfoStore.remove(pid);
        ProcessUtil.release(pid);
    }

    /** 保存和客户进程关联的callback */
    public static final SparseArray callbacks = new SparseArray();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 关闭定位设备并停止定位监听功能
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        if (locationLooper != null)
            locationLooper.quit();

        PayInfoStore.clear();
        ProcessUtil.clear();
    }

}

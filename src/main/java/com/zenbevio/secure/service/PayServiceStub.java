/*
 * Binder implementation that exposes PayService to client processes, identifying each caller by
 * its calling pid. pay runs the whole session synchronously on the binder thread and returns the
 * result as a JSON string.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.os.RemoteException;

import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

class PayServiceStub extends IPayService.Stub {
    final PayService service;

    PayServiceStub(PayService service) {
        this.service = service;
    }

    @Override
    public String pay(String json) throws RemoteException {

        Context context = service.getApplicationContext();
        int pid = getCallingPid();
        // A caller whose stored session still holds a request gets the 1003 busy reply, and that
        // session is cleared; otherwise parsing proceeds.
        boolean shouldParseRequest = !service.loadPayInfo(pid);
        if (!shouldParseRequest)
            return new PayResult("{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}")
                    .toJsonFormat();

        PayRequest request;

        try {
            request = service.parseRequest(json);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error returns a json parameter error without releasing the pid's session.
            return PayResult.paramInvalid("json").toJsonFormat();
        }

        PayResult invalid = request.checkPayRequest();

        if (invalid != null) {
            // An invalid request releases the pid's session and returns the validation result as
            // it is.
            service.releaseSession(pid);
            return invalid.toJsonFormat();
        }

        PayInfo payInfo = new PayInfo();
        payInfo.setPayRequest(request);
        // This must be stored before updateStationInfo and the proxy activity, because both read
        // the request through this call's payInfo.
        PayInfoStore.put(pid, payInfo);

        service.updateStationInfo(payInfo);
        service.startProxyActivity(context, pid, request.getPay_mode());
        return service.waitForResult(pid, payInfo, request).toJsonFormat();
    }

    @Override
    public String prePay(String prePayInfo) throws RemoteException {
        return null;
    }

    @Override
    public void registerCallback(IRemoteServiceCallback client) throws RemoteException {
        // Callbacks are keyed by calling pid, and startProxyActivity looks them up by the same
        // pid, so a client registers before calling pay.
        PayService.callbacks.put(getCallingPid(), client);
    }

    @Override
    public String test() throws RemoteException {
        return "3.2.1.3";
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback client) throws RemoteException {
        PayService.callbacks.remove(getCallingPid());
    }
}

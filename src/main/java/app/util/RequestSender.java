/*
 * Sends backend requests through one lazily created shared instance. post turns a request object
 * into JSON, encrypts it and hands it to the HTTP client, and the caller's callback receives
 * either the HTTP result or an offline error.
 */
package app.util;

import com.google.gson.Gson;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import http.HttpClient;
import callback.UploadCallback;
import tools.LogUtils;
import tools.NetworkUtil;

import java.io.IOException;

public class RequestSender {
    private static volatile RequestSender instance = null;

    private RequestSender() {
    }

    public static RequestSender getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads, and the second null check inside the lock stops two racing callers from each
        // creating one.
        if (instance == null) {
            synchronized (RequestSender.class) {
                if (instance == null) {
                    instance = new RequestSender();
                }
            }
        }
        return instance;
    }

    /**
     * The request is serialized to JSON, AES-encrypted and sent as the single form field "content"
     * to API_URL plus action. Without a network a toast is shown and the callback gets onError.
     */
    public void post(String action, BaseRequest baseRequest, UploadCallback callback) {
        Gson gson = new Gson();
        String loginRequestString = gson.toJson(baseRequest);//将baseRequest转换为json字符串
        LogUtils.log("加密前的参数值 loginRequestString.length=" + loginRequestString.length());
        // Encryption runs before the network check, so offline calls still do the serialization
        // and encryption before failing.
        String aesEncrypt = AesUtils.encrypt(CstZhp.AES_KEY, loginRequestString);
        LogUtils.log("加密后的参数值：aesEncrypt=" + aesEncrypt);

        if (NetworkUtil.isNetworkAvailable(App.context)) {
            PostRequest<String> postRequest = HttpClient.post(CstZhp.API_URL + action)
                    .params("content", aesEncrypt);
            postRequest.execute(callback);
        } else {
            ToastUtil.showToast("网络不可用");
            // Reporting offline through onError lets callers handle it in the same callback method
            // they use for request errors.
            callback.onError(new IOException("网络不可用"));
        }
    }

}

/*
 * Decrypts an encrypted string response and turns it into a typed result. onSuccess decrypts the
 * body with the shared AES key and reads a response code from the decrypted text. On success it
 * deserializes that same whole text with Gson into T. Subclasses override onData and onEmpty to
 * receive the outcome.
 */
package app.callback;

import app.util.AesUtils;
import app.util.ProductCodes;
import app.util.ToastUtil;

import callback.UploadCallback;

import com.google.gson.Gson;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.lzy.okgo.model.Response;

import tools.LogUtils;
import common.StringUtils;

import java.lang.reflect.Type;

public abstract class JsonCallback<T> extends UploadCallback {

    /**
     * Each constructor sets only one of these two fields; the other stays null.
     */
    private Type type;
    private Class<T> clazz;

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 请求成功调用
     */
    @Override
    public void onSuccess(Response<String> response) {
        String eBody = response.body();


        String aesDecrypt = AesUtils.decrypt(CstZhp.AES_KEY, eBody);
        LogUtils.debug("MyStringCallBack aesDecrypt=" + aesDecrypt);
        String erCode = ProductCodes.parseResponseCode(aesDecrypt);
        // Only "0000" leads to parsing. "501" opens the login screen. Any other code, including an
        // empty one, is shown as a toast unchanged and reported to onError.
        if (StringUtils.isNotEmpty(erCode) && "0000".equals(erCode)) {

            T result = null;
            // A Gson failure is caught and turned into a null result, so it reaches onEmpty, not
            // onError.
            try {
                Gson gson = new Gson();
                if (type != null) result = gson.fromJson(aesDecrypt, type);
                if (clazz != null) result = gson.fromJson(aesDecrypt, clazz);
            } catch (Exception e) {
                result = null;
            }
            if(result==null) {
                onEmpty();
            } else {
                onData(result);
            }

        } else if (StringUtils.isNotEmpty(erCode) && "501".equals(erCode)) {
            // On "501" none of onData, onEmpty or onError runs.
            ZhpDispatcher.goLoginActivity(App.context);

            ToastUtil.showToast("登录失效，请重新登录");
        }else {

            ToastUtil.showToast(erCode);
            // The exception's message is the raw code.
            onError(new Exception(erCode));
        }

    }


    public void onEmpty() {
        // 数据为空
    }

    public void onData(T data) {
        // 请求结果
    }
}

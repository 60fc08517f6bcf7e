/*
 * Stand-in for OkGo's string callback (OkGo is not served by any registry): receives the reply body of a
 * PostRequest, and upload progress, on the main thread.
 */
package callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class UploadCallback {

    public abstract void onSuccess(Response<String> response);

    public void onUploadProgress(Progress progress) {
    }

    /**
     * A failed connection or an HTTP error status; the app's RequestSender and JsonCallback also report no network and
     * a refused request here.
     */
    public void onError(Exception e) {
        android.util.Log.w("UploadCallback", "request failed", e);
    }
}

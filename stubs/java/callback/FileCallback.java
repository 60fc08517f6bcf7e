/*
 * Stand-in for OkGo's FileCallback (OkGo is not served by any registry): where a GetRequest saves its
 * body, and the start, progress and success of that download on the main thread.
 */
package callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public abstract class FileCallback {

    private final String destDir;
    private final String destFileName;

    public FileCallback(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    public File target() {
        return new File(destDir, destFileName);
    }

    public void onStart(Request<File, ? extends Request> request) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Exception e) {
        android.util.Log.w("FileCallback", "download failed", e);
    }
}

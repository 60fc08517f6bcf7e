/*
 * Implements the permission library's Rationale with a modal dialog that lists the named
 * permissions and lets the user retry or abandon the pending request.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendetro.taoqianmao.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 总是拒绝后授权失败
 */
public final class AlwaysDeniedAction implements Rationale {
    /**
     * The names from Permission.transformText go one per line into the message_permission_always_failed
     * text. The resume button calls request.execute() and the cancel button calls request.cancel().
     */
    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor request) {
        // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        // setCancelable(false) stops back-press and outside taps from closing the dialog, so the
        // user closes it through one of its two buttons, each passing the choice to the same
        // RequestExecutor.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // request is final so the anonymous listeners can capture it.
                        request.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }
}

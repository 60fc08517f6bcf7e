package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendetro.taoqianmao.R;
import com.yanzhenjie.permission.f_2;
import com.yanzhenjie.permission.h_2;
import com.yanzhenjie.permission.j_2;

import dialog.MessageDialog;

import java.util.List;

/**
 * 总是拒绝后授权失败
 */
public final class AlwaysDeniedAction implements h_2 {
    /**
     * The names from f_2.a go one per line into the message_permission_always_failed text. The
     * resume button calls request.b() and the cancel button calls request.c().
     */
    @Override
    public void a(final Context context, List<String> permissions, final j_2 request) {
        // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", f_2.a(context, permissions)));

        // setCancelable(false) blocks back presses and outside touches, so the dialog closes only
        // through one of its two buttons.
        MessageDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.b();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.c();
                    }
                })
                .show();
    }
}

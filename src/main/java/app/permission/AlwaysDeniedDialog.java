package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendetro.taoqianmao.R;
import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.f_2;
import com.yanzhenjie.permission.k_2;

import dialog.MessageDialog;

import java.util.List;

public final class AlwaysDeniedDialog {

    private final Context context;

    public AlwaysDeniedDialog(Context context) {
        this.context = context;
    }

    /**
     * The names from f_2.a fill the placeholder in message_permission_always_failed, one name per
     * line.
     */
    public void showSettingDialog(List<String> permissions) {
        List<String> permissionNames = f_2.a(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,TextUtils.join("\n", permissionNames));

        // This is taken once, before the dialog shows, so both click handlers use the same
        // instance. The setting button calls a() and the no button calls b().
        final k_2 setting = b_2.a(context);

        // Not cancelable, so only the two buttons close it.
        MessageDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.a();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.b();
                    }
                })
                .show();
    }

}

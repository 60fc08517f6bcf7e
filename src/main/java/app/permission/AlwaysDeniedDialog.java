package app.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zendetro.taoqianmao.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public final class AlwaysDeniedDialog {

    private final Context context;

    public AlwaysDeniedDialog(Context context) {
        this.context = context;
    }

    /**
     * The names from Permission.transformText fill the placeholder in message_permission_always_failed, one name per
     * line.
     */
    public void showSettingDialog(List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,TextUtils.join("\n", permissionNames));

        // This is taken once, before the dialog shows, so both click handlers use the same
        // instance. The setting button calls execute() and the no button calls cancel().
        final SettingService setting = AndPermission.permissionSetting(context);

        // Not cancelable, so only the two buttons close it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.execute();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setting.cancel();
                    }
                })
                .show();
    }

}

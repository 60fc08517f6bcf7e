/*
 * Checks the server for a newer build and walks the user through updating. checkUpdate sends the
 * installed version code through RequestSender, and handleResponse uses needUpdate to choose no
 * dialog, an optional dialog or a forced one. The download button fetches the APK into
 * StorageDirs' file folder behind a progress dialog, and installApk starts the system installer
 * only if the APK has the same package name and signing certificates as the running app. The
 * showToast flag set by checkUpdate is read later in handleResponse, and the dialogs appear only
 * when the constructor's context is a live Activity.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.request.UpdateRequest;
import com.zendetro.taoqianmao.system.response.UpdateResponse;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import app.callback.JsonCallback;
import http.HttpClient;
import callback.FileCallback;
import tools.LogUtils;
import common.StringUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 更新检测工具类
 */

public class UpdateChecker {
    private Context context;
    /**
     * Set by the latest checkUpdate call and read when its reply arrives; a second check before
     * the first reply overwrites it.
     */
    private boolean showToast = false;
    //请求类
    private final RequestSender requestSender;

    public UpdateChecker(Context context) {
        this.context = context;
        //初始化请求处理对象
        this.requestSender = RequestSender.getInstance();
    }


    /**
     * Dialogs need an Activity window, so any other Context type, or an Activity that is already
     * finishing, returns false.
     */
    private static boolean isActivityAlive(Context activity) {
        return activity instanceof Activity && !((Activity) activity).isFinishing();
    }

    /**
     * 检测更新
     *
     * @param showToast 是否显示“已是最新版本”Toast， true：显示，
     */
    public void checkUpdate(boolean showToast) {
        this.showToast = showToast;
        //根据模板生成请求参数对象UpdateRequest
        UpdateRequest request = new UpdateRequest("AppLoginController.checkVsersionInfo");
        // The installed version code, sent as text, is the only field set on the request besides
        // its action name.
        int versionCode = AppUtils.getVersionCode(context);
        request.setVersionNumber(String.valueOf(versionCode));
        //调用requestSender.post方法发送请求
        requestSender.post("member/submit", request, new JsonCallback<UpdateResponse>(UpdateResponse.class) {
            @Override
            public void onData(UpdateResponse updateResponse) {
                handleResponse(updateResponse);
            }

        });
    }


    /**
     * 处理响应
     */
    private void handleResponse(UpdateResponse response) {
        if (response != null) {
            UpdateResponse.UpdateData data = response.getData();
            // 0 means up to date, 1 an optional update and 2 a forced one. Values 1 and 2 also
            // need a non-empty download URL; any other value, or a missing URL, does nothing.
            int needUpdate = data.getNeedUpdate();
            if (needUpdate == 0) {
                if (showToast) {
                    ToastUtil.showToast("当前版本已经是最新版本");
                }
                LogUtils.log("暂无版本更新");
            } else if (needUpdate == 1 && StringUtils.isNotEmpty(data.getDownUrl())) {//非强制更新
                showOptionalUpdateDialog(context, data.getUpdateVersionContent(), data.getDownUrl());
            } else if (needUpdate == 2 && StringUtils.isNotEmpty(data.getDownUrl())) {//强制更新
                showUpdateDialog(context, data.getUpdateVersionContent(), data.getDownUrl());
            }
        } else {
            LogUtils.log("updateResponse==null");
        }
    }

    /**
     * 提示更新
     */
    public void showUpdateDialog(Context context, String content, final String downloadUrl) {
        if (!isActivityAlive(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ResUtil.getString(R.string.find_new_update));
        builder.setMessage(Html.fromHtml(content))
                .setPositiveButton(R.string.dialog_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(downloadUrl);
                    }
                });
        AlertDialog alertDialog = builder.create();
        // Both cancel flags are off and there is no negative button, so the download button is the
        // only way to leave this dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 下载apk
     */
    private void downloadApk(String downloadUrl) {
        // A one-element array lets the anonymous callback update the last reported percentage
        // while the variable itself stays final.
        final int[] lastProgressInt = {0};
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载中");
        progressDialog.setCanceledOnTouchOutside(false);
        // Not cancelable by the user; onSuccess or onError closes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        // The progress dialog opens in onStart and closes in onSuccess or onError; only onSuccess
        // goes on to install.
        HttpClient.get(downloadUrl).execute(new FileCallback(StorageDirs.getFileDir().getAbsolutePath(), "app_tqm.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                progressDialog.cancel();
                //安装apk
                installApk(response.body());
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                progressDialog.cancel();
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                progressDialog.show();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                long total = progress.totalSize;
                long progressLong = progress.currentSize;
                // Percent is current * 100 / total, rounded half-up to two places and then
                // truncated by intValue. For example, 1023 of 1024 bytes gives 99.90, which shows
                // as 99, while 99.996 rounds to 100.00 and shows as 100.
                float progressFloat = (float) progressLong * 100 / total;
                BigDecimal progressDecimal = new BigDecimal(progressFloat);
                progressDecimal = progressDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                int progressInt = progressDecimal.intValue();
                // The dialog is updated only when the whole percentage changes, not on every
                // chunk.
                if (progressInt != lastProgressInt[0]) {
                    LogUtils.log("progressInt=" + progressInt + ",total" + progress.totalSize);
                    progressDialog.setProgress(progressInt);
                }
                lastProgressInt[0] = progressInt;

            }
        });

    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        // A null body, or an APK whose package name or signing certificates differ from the
        // running app, is not installed; only a log line is written.
        if (file == null || !isSignedLikeThisApp(file)) {
            LogUtils.log("apk签名校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the file world-readable so the separate installer process can read it when
            // given a file URI; a failure to start chmod is ignored.
            ProcessBuilder processBuilder = new ProcessBuilder("chmod", "644", file.toString());
            processBuilder.start();
        } catch (IOException e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so it must come before the addFlags call below, or
            // NEW_TASK would be lost.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.zendetro.taoqianmao.fileProvider", file), "application/vnd.android" +
                    ".package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // NEW_TASK lets startActivity work even from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 校验apk的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for a file that is not a readable APK; a missing
            // certificate list or a different package name also fails the check.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores the order of certificates but requires the same
            // certificates on both sides. Any exception returns false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 提示更新(非强制升级)
     */
    public void showOptionalUpdateDialog(Context context, String content, final String downloadUrl) {
        if (!isActivityAlive(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ResUtil.getString(R.string.find_new_update));
        builder.setMessage(Html.fromHtml(content))
                .setPositiveButton(R.string.dialog_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(downloadUrl);
                    }
                }).setNegativeButton(ResUtil.getString(R.string.later_to_do), null);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Unlike the forced dialog, this one can be closed with Back or with the "later" button,
        // whose null listener just dismisses it; taps outside still do not close it.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }


}

/*
 * Hosts screens of the payment flow in one Activity class and hands screen-specific behaviour to
 * an ActivityProxy chosen from the "activity_proxy" intent extra. onCreate reads the "CallingPid"
 * extra and registers the activity with ProcessUtil under that pid. It then picks the proxy and
 * forwards lifecycle, key and result callbacks to it, attaching and creating the proxy before
 * onPostCreate, onStart and onResume reach it. The pid is also the key into PayInfoStore, and
 * startActivity and startActivityForResult copy it into each child Intent so each launched screen
 * reads the same PayInfo.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.proxy.PayAuthSmsProxy;
import com.zenbevio.secure.proxy.PayBankListProxy;
import com.zenbevio.secure.proxy.PayFailureProxy;
import com.zenbevio.secure.proxy.PayIntroProxy;
import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.proxy.PluginProxy;
import com.zenbevio.secure.proxy.SignCardProxy;
import com.zenbevio.secure.proxy.SignQuickCardProxy;
import com.zenbevio.secure.proxy.TokenPayInitProxy;
import com.zenbevio.secure.proxy.BankSupportProxy;
import com.zenbevio.secure.proxy.ActivityProxy;
import com.zenbevio.secure.proxy.MobileBankProxy;
import com.zenbevio.secure.proxy.ModifyPhoneNumProxy;
import com.zenbevio.secure.proxy.PatternLockProxy;
import com.zenbevio.secure.proxy.PayAuthIdCardProxy;
import com.zenbevio.secure.proxy.AgreementProxy;
import com.zenbevio.secure.proxy.BankCardManageProxy;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.util.ProcessUtil;
import com.zenbevio.secure.model.PayEnvParam;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.dialog.MessageDialog;

public class BaseActivity extends Activity {
    /**
     * 调起当前Activity的进程pid
     */
    public int callingPid = 0;

    /**
     * Activity页面Dialog,如需多个，请在Activity中生命并操作
     */
    Dialog dialog = null;
    /**
     * Set in onCreate, and left null only when onCreate took the restored-state path; onDestroy
     * checks for null for that reason.
     */
    private ActivityProxy proxy;

    /**
     * Maps request codes to listeners added through addResultListener; a second put for the same
     * code replaces the first listener.
     */
    private SparseArray resultListeners = new SparseArray();

    /**
     * Copies the resolved auto-fetch flag into the shared environment parameters; onCreate calls
     * this before proxy.onCreate, so the proxy already sees the value.
     */
    private void applyAutoAuthCode(PayEnvParam payEnvParam) {
        payEnvParam.setAutoGetAuthCode(isAutoGetAuthCode());
    }

    /**
     * 根据类名创建、返回代理。
     * 如果返回的是null，由BaseActivity自行处理
     */
    public ActivityProxy createProxy(String className) {
        // Matches exact strings, and the keys differ in form: most are bare screen names such as
        // "PayIntro", while two carry a "Proxy" suffix, and "PayMain" maps to InputPresenter. Any
        // other name returns null, and onCreate then falls back to PluginProxy.
        if (className.equals("Agreement"))
            return new AgreementProxy();
        else if (className.equals("BankCardManage"))
            return new BankCardManageProxy();
        else if (className.equals("PatternLock"))
            return new PatternLockProxy();
        else if (className.equals("PayAuthIdCard"))
            return new PayAuthIdCardProxy();
        else if (className.equals("PayAuthSms"))
            return new PayAuthSmsProxy();
        else if (className.equals("PayBankList"))
            return new PayBankListProxy();
        else if (className.equals("PayFailure"))
            return new PayFailureProxy();
        else if (className.equals("PayIntro"))
            return new PayIntroProxy();
        else if (className.equals("PayMain"))
            return new InputPresenter();
        else if (className.equals("Plugin"))
            return new PluginProxy();
        else if  (className.equals("BankSupport"))
            return new BankSupportProxy();
        else if (className.equals("SignCard"))
            return new SignCardProxy();
        else if (className.equals("SignQuickCard"))
            return new SignQuickCardProxy();
        else if(className.equals("ModifyPhoneNum"))
            return new ModifyPhoneNumProxy();
        else if(className.equals("TokenPayInitProxy"))
            return new TokenPayInitProxy();
        else if(className.equals("MobileBankProxy"))
            return new MobileBankProxy();
        else
            return null;
    }

    /**
     * 重新开始PayIntro支付流程
     */
    protected void restartPayIntro() {
        // Lets the current proxy react first, then launches a new BaseActivity with the PayIntro
        // proxy; this screen itself is not finished here.
        if (proxy != null) {
            proxy.onRestartPayIntro();
        }

        Intent intent = new Intent(this, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        // Goes through the overridden startActivity, so the new screen receives the same
        // CallingPid.
        startActivity(intent);
    }

    public void setTitleIconRes(int res) {
        TextView titleView = (TextView) this.findViewById(ResIds.ViewIds.titleText);//标题
        if (titleView != null) {
            // A resource id of 0 clears the left drawable; any other id is loaded and placed to
            // the left of the title text.
            if (res == 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(res), null, null, null);
            }
        }
    }

    public void addResultListener(int requestCode, ActivityResultListener l) {
        if (this.resultListeners != null) {
            this.resultListeners.put(requestCode, l);
        }
    }

    public void setTitleIcon(Drawable d) {
        TextView titleView = (TextView) this.findViewById(ResIds.ViewIds.titleText);
        if (titleView != null) {
            if (d == null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(d, null,
                        null, null);
            }
        }
    }

    public void setPayResult(PayResult result) {
        // Writes into the shared PayInfo for callingPid, so PayInfoStore must already hold an
        // entry for that pid.
        getPayInfo().setPayResult(result);
    }

    public void setCloseVisible(boolean visible) {
        View closeButton = this.findViewById(ResIds.ViewIds.btnClose);//关闭
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onCloseClicked() {
        if (proxy != null) {
            proxy.onCloseClicked();
        }
    }

    /**
     * 调起进程仍有页面时显示取消支付Dialog，
     * 否则直接关闭当前Activity
     */
    public void showCancelDialog() {
        PayInfo payInfo = PayInfoStore.get(callingPid);
        // When ProcessUtil still lists activities for the pid, any dialog already open is
        // dismissed before the new one takes the dialog field. Its two listeners either just
        // dismiss it or record a cancel result, and the wording depends on whether the request is
        // in sign mode. Otherwise the screen simply finishes.
        if (ProcessUtil.hasActivities(callingPid)) {
            CommonUtils.dismissDialog(dialog);
            dialog = MessageDialog.show(this, payInfo.getPayRequest().isSignMode ? ResIds.StringRes.cancelSignConfirm
                    : ResIds.StringRes.cancelPayConfirm,
                    new DialogDismissListener(this), new CancelPayListener(this, payInfo));
        } else {
            finish();
        }
    }

    /**
     * 是否要自动获取验证码
     */
    public boolean isAutoGetAuthCode() {
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit extra wins and is saved to the private "store" preferences; without it,
            // the last saved value is returned, defaulting to false. For example, a screen
            // launched with true makes later screens that lack the extra also return true, until
            // some Intent carries false.
            if (intent.hasExtra("INTENT_BUNDLE_ISAUTOGETAUTHCODE")) {
                boolean isAuto = intent.
                        getBooleanExtra("INTENT_BUNDLE_ISAUTOGETAUTHCODE", false);

                SharedPreferences preferences = getApplicationContext().getSharedPreferences("store",
                        Activity.MODE_PRIVATE);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("INTENT_BUNDLE_ISAUTOGETAUTHCODE", isAuto);
                        // commit writes synchronously, so the value is stored before this method
                        // returns.
                        editor.commit();
                    }
                }
                return isAuto;
            } else {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("store",
                        Activity.MODE_PRIVATE);
                if (preferences != null) {
                    return preferences.getBoolean("INTENT_BUNDLE_ISAUTOGETAUTHCODE", false);
                } else {
                    return false;
                }

            }
        }
        return false;
    }

    public PayInfo getPayInfo() {
        // Returns whatever PayInfoStore holds for callingPid; getPayRequest and setPayResult
        // dereference the result directly.
        return PayInfoStore.get(callingPid);
    }

    public PayRequest getPayRequest() {
        return getPayInfo().getPayRequest();
    }

    @Override
    public void finish() {
        super.finish();

        // 取消过渡动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registered listener runs before the proxy, both receive the result, and the listener
        // stays registered until onDestroy clears the array.
        ActivityResultListener l = (ActivityResultListener) this.resultListeners
                .get(requestCode);
        if (l != null) {
            l.onActivityResult(requestCode, resultCode, data);
        }
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null state means the system recreated this screen. The flow is not resumed: the
        // screen finishes, ProcessUtil and PayInfoStore are cleared, and proxy stays null.
        if (savedInstanceState != null) {
            finish();

            ProcessUtil.clear();
            PayInfoStore.clear();
            return;
        }

        Intent intent = getIntent();
        // Defaults to 0 when the launcher sent no pid.
        callingPid = intent.getIntExtra("CallingPid", 0);

        ProcessUtil.addActivity(callingPid, this);

        String className = getIntent().getStringExtra("activity_proxy");
        proxy = createProxy(className);
        if (proxy == null) {
            proxy = new PluginProxy();
        }

        // Applied only when a PayInfo already exists for the pid.
        PayInfo info = PayInfoStore.get(callingPid);
        if (info != null) {
            applyAutoAuthCode(info.getPayEnvParam());
        }

        // attach runs first so the proxy is bound to this activity before its onCreate runs.
        proxy.attach(this);
        proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // proxy is null only after the restored-state path, where the activity was never added to
        // ProcessUtil, so in that case nothing is removed.
        if (proxy != null) {
            proxy.onDestroy();

            ProcessUtil.removeActivity(callingPid, this);
            if (this.resultListeners != null)
                this.resultListeners.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The proxy gets the key first; when it returns true, the key is consumed here.
        boolean result = proxy.onKeyDown(keyCode, event);
        if (result)
            return true;

        // Only the first back press is handled here; repeats from a held key (repeat count above
        // 0) fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are looked up here rather than in onCreate because the proxy sets the content view
        // during its onCreate. The back button goes to onCloseClicked via PayCloseListener, and
        // the close button restarts the PayIntro flow via PayIntroClickListener.
        View backButton = this.findViewById(ResIds.ViewIds.btnBack);//点击返回按钮
        View closeButton = this.findViewById(ResIds.ViewIds.btnClose);//关闭
        if (backButton != null) {
            backButton.setOnClickListener(new PayCloseListener(this));
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new PayIntroClickListener(this));
        }

        proxy.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxy.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    public void setTitle(int textID) {
        TextView titleView = (TextView) this.findViewById(ResIds.ViewIds.titleText);//标题
        // Writes into the layout's own title view when one exists, otherwise falls back to the
        // window title.
        if (titleView != null)
            titleView.setText(textID);
        else
            super.setTitle(textID);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) this.findViewById(ResIds.ViewIds.titleText);
        if (titleView != null)
            titleView.setText(title);
        else
            super.setTitle(title);
    }

    @Override
    public void startActivity(Intent intent) {
        // Passes the pid on so the child screen reads the same PayInfoStore entry; a flow started
        // with CallingPid 1234, for example, hands 1234 to each screen it launches this way.
        intent.putExtra("CallingPid", callingPid);
        super.startActivity(intent);

        // 取消过渡动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Propagates the pid the same way as startActivity, but without the transition override.
        intent.putExtra("CallingPid", callingPid);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Callback for the result of one request code, registered through addResultListener and called
     * before the proxy sees the result.
     */
    public static abstract interface ActivityResultListener {
        public abstract void onActivityResult(int requestCode, int resultCode,
                                              Intent data);
    }
}

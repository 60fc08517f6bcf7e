package com.zenbevio.secure.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

/**
 * One payment screen's behaviour inside the host BaseActivity, which forwards its lifecycle here.
 * By default a screen does nothing, leaves keys to BaseActivity, and its back button asks whether
 * to cancel the payment.
 */
public abstract class ActivityProxy {
    public BaseActivity activity;
    public Context context;

    public void attach(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** True when the key was handled here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCloseClicked() {
        activity.showCancelDialog();
    }

    /** Told before BaseActivity opens the PayIntro screen again. */
    public void onRestartPayIntro() {
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    /** Input hooks of the card fields (CVVEdit, IDValidEdit, ValidTimeTextView…): step 1 card info, 2 the SMS code. */
    public void onInputChanged(int step) {
    }

    public void onCvvChanged(Editable cvv) {
    }

    public void onIdValidChanged(Editable idValid) {
    }

    /** The card's validity was chosen. */
    public void onTextEdited() {
    }
}

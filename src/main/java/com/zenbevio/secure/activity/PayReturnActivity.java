/*
 * Receives a return Intent from a bank app, copies what it carries into public static fields for
 * other code to read, and finishes at once. A first launch stores the "CCBPARAM" and
 * "from_bankabc_param" extras, and keeps the Intent's data string only when both are null. A
 * relaunch through onNewIntent always stores the new data string.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class PayReturnActivity	extends Activity{

    /**
     * Static so the values outlive this short-lived activity; each launch overwrites them,
     * including with null.
     */
    public static String ccbParam = null;
    public static String bankAbcParam = null;
    public static String returnData = null;

    @NonNull
    private String TAG = "PayReturnActivity" ;

    /**
     * 存储返回数据
     */
    private void storeReturnData(Intent data, Activity activity){

        returnData = data.getDataString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取建行数据参数
        ccbParam = getIntent().getStringExtra("CCBPARAM");
        // 获取农行数据参数
        bankAbcParam = getIntent().getStringExtra("from_bankabc_param");
        if( ccbParam == null && bankAbcParam == null){
            // 非建行接口或农行方式时，存储returnData;
            this.storeReturnData(this.getIntent(), this);
        }

        // 关闭此Activity
        this.finish();
    }


    @Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Replacing the Intent makes getIntent in onResume read the new "from_bankabc_param"
        // rather than the first launch's value.
        this.setIntent(intent);

        // 存储returnData
        this.storeReturnData(intent, this);

    }


    @Override

    protected void onResume() {

        super.onResume();
        // 获取农行数据参数
        bankAbcParam = this.getIntent().getStringExtra("from_bankabc_param");
        // finish
        this.finish();
    }

}

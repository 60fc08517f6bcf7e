/*
 * Receives the return from a bank client app, stores the Intent's data string in the static
 * returnData field and finishes right away. A first launch and a relaunch through onNewIntent both
 * overwrite the field, so it holds only the latest return, or null when that Intent had no data.
 */
package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 *  招行客户端返回类
 */
public class PayReturnCMBActivity	extends Activity{

    public static String returnData = null;

    @NonNull
    private String TAG = "PayReturnCMBActivity" ;

    /**
     * 存储返回数据
     */
    private void storeReturnData(Intent data, Activity activity){

        returnData = data.getDataString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取返回数据
        returnData = getIntent().getDataString();
        // 关闭此Activity
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Keeps getIntent current for this relaunch.
        this.setIntent(intent);

        // 存储returnData
        this.storeReturnData(intent, this);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // finish
        this.finish();
    }

}

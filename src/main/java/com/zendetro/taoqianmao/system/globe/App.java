package com.zendetro.taoqianmao.system.globe;

import android.app.Application;
import android.content.Context;

import com.zendetro.taoqianmao.system.pref.Sp;

/**
 * The application: holds the context and the session store for code that has no Activity at hand.
 */
public class App extends Application {

    public static Context context;

    public static Sp sp;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        sp = new Sp(this);
    }

    public static Context getContext() {
        return context;
    }
}

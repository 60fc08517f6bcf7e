/*
 * Stand-in for OkGo's base Request (OkGo is not served by any registry): one HTTP call run on a worker
 * thread with HttpURLConnection, its callbacks handed to the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Request<T, R extends Request> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected HttpURLConnection open() throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    protected static void background(Runnable work) {
        WORKERS.execute(work);
    }

    protected static void onMain(Runnable work) {
        MAIN.post(work);
    }
}

/*
 * Stand-in for OkGo's GetRequest (OkGo is not served by any registry): a GET whose body is saved to the
 * FileCallback's file, with start, progress and success delivered on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import callback.FileCallback;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    public void execute(final FileCallback callback) {
        final GetRequest<T> request = this;
        onMain(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callback.onStart((Request) request);
            }
        });
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(callback);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(file));
                        }
                    });
                } catch (final Exception e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File download(final FileCallback callback) throws Exception {
        HttpURLConnection connection = open();
        if (connection.getResponseCode() >= 400) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode());
        }
        long total = connection.getContentLengthLong();
        File file = callback.target();
        file.getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        FileOutputStream out = new FileOutputStream(file);
        byte[] chunk = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
            done += n;
            final Progress progress = new Progress(total, done);
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.downloadProgress(progress);
                }
            });
        }
        out.close();
        in.close();
        connection.disconnect();
        return file;
    }
}

/*
 * Stand-in for OkGo's PostRequest (OkGo is not served by any registry): a form post, or a multipart post
 * when files are added, whose reply body reaches UploadCallback.onSuccess on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> list) {
        files.put(key, new ArrayList<>(list));
        return this;
    }

    public void execute(final UploadCallback callback) {
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(callback);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(body));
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

    private String send(UploadCallback callback) throws Exception {
        HttpURLConnection connection = open();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        byte[] payload;
        if (files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            payload = form.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            String boundary = "----upload" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            payload = multipart(boundary);
        }
        connection.setFixedLengthStreamingMode(payload.length);
        OutputStream out = connection.getOutputStream();
        for (int done = 0; done < payload.length; ) {
            int n = Math.min(8192, payload.length - done);
            out.write(payload, done, n);
            done += n;
            final Progress progress = new Progress(payload.length, done);
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadProgress(progress);
                }
            });
        }
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        connection.disconnect();
        if (status >= 400) {
            throw new java.io.IOException("HTTP " + status + ": " + body);
        }
        return body;
    }

    private byte[] multipart(String boundary) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : params.entrySet()) {
            buf.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            for (File file : e.getValue()) {
                buf.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                buf.write(readAll(new FileInputStream(file)));
                buf.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        buf.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return buf.toByteArray();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; in != null && (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        if (in != null) in.close();
        return out.toByteArray();
    }
}

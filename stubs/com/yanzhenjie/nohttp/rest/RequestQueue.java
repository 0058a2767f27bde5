/* Stand-in for NoHttp's RequestQueue: sends each request over HttpURLConnection on its worker
   threads and calls the listener back on the main thread. */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService workers;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        workers.execute(() -> {
            Response<T> response = new Response<>(send(request));
            main.post(() -> {
                if (response.get() == null) listener.onFailed(what, response);
                else listener.onSucceed(what, response);
                listener.onFinish(what);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T send(Request<T> request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return (T) new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}

/* Stand-in for NoHttp's Request: only the members this app calls; RequestQueue sends it. */
package com.yanzhenjie.nohttp.rest;

import android.net.Uri;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    String body = "";

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, String value) {
        body += (body.isEmpty() ? "" : "&") + Uri.encode(key) + "=" + Uri.encode(value);
        return this;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        addHeader("Content-Type", contentType);
    }
}

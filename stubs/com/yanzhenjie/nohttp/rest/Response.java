/* Stand-in for NoHttp's Response: the answer's text, or null when no answer came. */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}

/*
 * Stand-in for OkGo's Response (OkGo is not served by any registry): the body a request delivered.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}

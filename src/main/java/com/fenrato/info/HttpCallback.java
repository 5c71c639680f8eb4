/*
 * Receives either the response of an HTTP request or the exception it failed with.
 */
package com.fenrato.info;

import org.apache.http.HttpResponse;

public interface HttpCallback {
    void onResponse(HttpResponse response);
    void onError(Exception e);
}

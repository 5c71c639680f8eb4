package com.fenrato.info;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Carries a request and its callback into AsyncHttpTask, and the response or the failure back out.
 */
public class HttpRequestInfo {
	final HttpUriRequest request_;
	final HttpCallback callback_;
	HttpResponse response_;
	Exception exception_;

	public HttpRequestInfo(HttpUriRequest request, HttpCallback callback) {
		request_ = request;
		callback_ = callback;
	}
}

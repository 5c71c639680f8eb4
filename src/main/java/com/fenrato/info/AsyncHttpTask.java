package com.fenrato.info;

import android.os.AsyncTask;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Executes the request of an HttpRequestInfo off the main thread, then hands the response, or the
 * exception, to its callback on the main thread.
 */
public class AsyncHttpTask extends AsyncTask<HttpRequestInfo, Void, HttpRequestInfo> {

	@Override
	protected HttpRequestInfo doInBackground(HttpRequestInfo... params) {
		HttpRequestInfo rinfo = params[0];
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// Goes through the proxy that the system or the JVM sets, as HttpURLConnection does.
			client.setRoutePlanner(new ProxySelectorRoutePlanner(
					client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			rinfo.response_ = client.execute(rinfo.request_);
		} catch (Exception e) {
			rinfo.exception_ = e;
		}
		return rinfo;
	}

	@Override
	protected void onPostExecute(HttpRequestInfo rinfo) {
		if (rinfo.exception_ != null) {
			rinfo.callback_.onError(rinfo.exception_);
		} else {
			rinfo.callback_.onResponse(rinfo.response_);
		}
	}
}

// Stand-in for the shrunk byte response handler: hands on to android-async-http's AsyncHttpResponseHandler.
package com.a.a.a;

import a.a.a.a.e_2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

public class c extends AsyncHttpResponseHandler {
    /** success */
    public void a(int statusCode, e_2[] headers, byte[] responseBody) {
    }

    /** failure */
    public void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
    }

    /** start */
    public void d() {
    }

    /** retry */
    public void a(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, e_2.of(headers), responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(statusCode, e_2.of(headers), responseBody, error);
    }

    @Override
    public final void onStart() {
        d();
    }

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }
}

// Stand-in for the shrunk JSON response handler: hands on to android-async-http's JsonHttpResponseHandler.
package com.a.a.a;

import a.a.a.a.e_2;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class i extends JsonHttpResponseHandler {
    public void a(int statusCode, e_2[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }

    public void a(int statusCode, e_2[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    /** start */
    public void d() {
    }

    /** retry */
    public void a(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        a(statusCode, e_2.of(headers), response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, e_2.of(headers), response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, e_2.of(headers), throwable, errorResponse);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, e_2.of(headers), responseString, throwable);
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

// Stand-in for the shrunk async HTTP client: hands on to android-async-http's AsyncHttpClient.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

public class a_2 extends AsyncHttpClient {
    public void a(int retries, int timeout) {
        setMaxRetriesAndTimeout(retries, timeout);
    }

    public void a(int connectTimeout) {
        setConnectTimeout(connectTimeout);
    }

    public void b(int responseTimeout) {
        setResponseTimeout(responseTimeout);
    }

    /** POST */
    public RequestHandle a(String url, q params, ResponseHandlerInterface handler) {
        return post(url, params, handler);
    }

    /** GET */
    public RequestHandle b(String url, q params, ResponseHandlerInterface handler) {
        return get(url, params, handler);
    }
}

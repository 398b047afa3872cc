// Stand-in for the shrunk request params: hands on to android-async-http's RequestParams.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class q extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }
}

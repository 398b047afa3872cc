// Stand-in for the shrunk HTTP header class: a header of android-async-http's HTTP client.
package a.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

public class e_2 extends BasicHeader {
    public e_2(Header header) {
        super(header.getName(), header.getValue());
    }

    public static e_2[] of(Header[] headers) {
        if (headers == null) return null;
        e_2[] converted = new e_2[headers.length];
        for (int n = 0; n < headers.length; n++) converted[n] = new e_2(headers[n]);
        return converted;
    }
}

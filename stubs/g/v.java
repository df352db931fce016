// Stand-in for the HTTP client (OkHttp), handing on to okhttp3.OkHttpClient.
package g;

import okhttp3.OkHttpClient;

public class v {
    public OkHttpClient a = new OkHttpClient();

    public d_2 a(y request) {
        return new x(this, request);
    }
}

// Stand-in for the HTTP response (OkHttp): code and body text read from an okhttp3.Response, then closed.
package g;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class b0 {
    public int a;     // status code
    public String b;  // body text, null when none

    public b0(Response response) throws IOException {
        try {
            a = response.code();
            ResponseBody body = response.body();
            b = body == null ? null : body.string();
        } finally {
            response.close();
        }
    }

    @Override
    public String toString() {
        return "b0{code=" + a + ", body=" + b + "}";
    }
}

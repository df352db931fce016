// Stand-in for the HTTP request and its builder (OkHttp), handing on to okhttp3.Request.
package g;

import okhttp3.Request;

public class y {
    public Request a;

    public y(Request a) {
        this.a = a;
    }

    public static class a_2 {
        public Request.Builder b = new Request.Builder();

        public a_2 a(String url) {
            b.url(url);
            return this;
        }

        public a_2 a(String method, p body) {
            b.method(method, body == null ? null : body.a);
            return this;
        }

        public y a() {
            return new y(b.build());
        }
    }
}

// Stand-in for the HTTP call (OkHttp), run with okhttp3.Call.execute().
package g;

import java.io.IOException;

public class x implements d_2 {
    public v b;
    public y c;

    public x(v b, y c) {
        this.b = b;
        this.c = c;
    }

    /** Executes the call on this thread. */
    public b0 a() throws IOException {
        return new b0(b.a.newCall(c.a).execute());
    }
}

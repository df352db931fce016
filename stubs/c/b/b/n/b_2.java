// Stand-in for the received push message (Firebase): a Bundle of data and "notification.*" keys.
package c.b.b.n;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public Bundle b;

    public b_2(Bundle b) {
        this.b = b;
    }

    /** Data payload: every key not starting with "notification.". */
    @SuppressWarnings("deprecation")
    public Map<String, String> b() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : b.keySet()) {
            if (!key.startsWith("notification.")) {
                Object value = b.get(key);
                data.put(key, value == null ? null : String.valueOf(value));
            }
        }
        return data;
    }

    /** Notification part, or null when the bundle has none. */
    public a_2 c() {
        if (!b.containsKey("notification.title") && !b.containsKey("notification.body")
                && !b.containsKey("notification.click_action")) {
            return null;
        }
        return new a_2(b);
    }

    public static class a_2 {
        public String a_4;  // title
        public String b;    // body
        public String c;    // click action

        public a_2(Bundle bundle) {
            a_4 = bundle.getString("notification.title");
            b = bundle.getString("notification.body");
            c = bundle.getString("notification.click_action");
        }

        public String a() {
            return a_4;
        }
    }
}

// Stand-in for the received push message (Firebase): a Bundle of data and "notification.*" keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** Data payload: every key not starting with "notification.". */
    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            // Only "notification." keys are dropped, so "from" stays in the map; the real class
            // also leaves out "from", "message_type", "collapse_key" and "google."/"gcm." keys.
            if (!key.startsWith("notification.")) {
                Object value = bundle.get(key);
                data.put(key, value == null ? null : String.valueOf(value));
            }
        }
        return data;
    }

    /** Notification part, or null when the bundle has none. */
    public Notification getNotification() {
        if (!bundle.containsKey("notification.title") && !bundle.containsKey("notification.body")
                && !bundle.containsKey("notification.click_action")) {
            return null;
        }
        return new Notification(bundle);
    }

    public static class Notification {
        public String title;
        public String body;
        public String clickAction;

        public Notification(Bundle bundle) {
            title = bundle.getString("notification.title");
            body = bundle.getString("notification.body");
            clickAction = bundle.getString("notification.click_action");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}

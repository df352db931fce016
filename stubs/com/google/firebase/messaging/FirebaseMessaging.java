// Stand-in for the push-service topic client (Firebase): topics are kept in memory only.
package com.google.firebase.messaging;

import c.b.a.b.h.g_2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static FirebaseMessaging c;

    // the subscribed topics
    public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static synchronized FirebaseMessaging a() {
        if (c == null) {
            c = new FirebaseMessaging();
        }
        return c;
    }

    /** Subscribes to topic. */
    public g_2<Void> a(String topic) {
        topics.add(topic);
        return new g_2<Void>(null, null);
    }

    /** Unsubscribes from topic. */
    public g_2<Void> b(String topic) {
        topics.remove(topic);
        return new g_2<Void>(null, null);
    }
}

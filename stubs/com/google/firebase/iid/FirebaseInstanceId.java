// Stand-in for the instance-id client (Firebase): a random token made once per instance.
package com.google.firebase.iid;

import c.b.a.b.h.g_2;
import c.b.b.k.a_2;
import c.b.b.k.w0;

import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId c;

    public final String a = UUID.randomUUID().toString();  // token

    public static synchronized FirebaseInstanceId l() {
        if (c == null) {
            c = new FirebaseInstanceId();
        }
        return c;
    }

    public g_2<a_2> b() {
        return new g_2<a_2>(new w0(a), null);
    }
}

// Stand-in for the push-message service (Firebase), handing on to android.app.Service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.b.b.n.b_2;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message arrived. */
    public void a(b_2 message) {
    }

    /** A new token was issued. */
    public void a(String token) {
    }
}

/*
 * Exercises the push path: MyFirebaseMessagingService receives RemoteMessages built from flat
 * key/value bundles, and the tests check which activity it starts or which notification it posts.
 * They also check how onNewToken stores the AndroidID and reports each token to the local test
 * server, and how PushActivityPromo builds, loads and guards its page. Each test gets a fresh
 * server from Run.server() in up() and stops it in down(). prefs opens the same named
 * SharedPreferences file the app writes, so tests can seed and inspect it.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    StandInServer server;
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Context.MODE_PRIVATE);

    @Before public void up() throws Exception { server = Run.server(); }
    @After public void down() { server.stop(); }

    /**
     * Builds a RemoteMessage from alternating key and value arguments, so they must come in pairs.
     * For example, msg("id", "42", "url", "u") stores two entries, and i steps by 2 to read each
     * pair.
     */
    static RemoteMessage msg(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return new RemoteMessage(b);
    }

    /**
     * Each call builds and creates a new service through Robolectric, so two calls in one test
     * share only what the app keeps outside the service, such as preferences.
     */
    static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Returns every notification posted so far to the shadow NotificationManager, in posting
     * order. An empty list means nothing was posted.
     */
    List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * A message whose click action is OPEN_ACTIVITY_PROMO starts PushActivityPromo at once, copies
     * titolo_promo, id and url into the intent extras, and posts no notification.
     */
    @Test public void promoMessageOpensPromoPage() {
        service().onMessageReceived(msg("notification.title", "Promo", "notification.click_action", "OPEN_ACTIVITY_PROMO",
                "titolo_promo", "Promo Primavera", "id", "42", "url", "http://promo.test/p.php"));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivityPromo.class.getName(), i.getComponent().getClassName());
        assertEquals("Promo Primavera", i.getStringExtra("titolo_promo"));
        assertEquals("42", i.getStringExtra("id"));
        assertEquals("http://promo.test/p.php", i.getStringExtra("url"));
        assertTrue(posted().isEmpty());
    }

    /**
     * A message with no notification keys posts nothing. One with a title and body posts a
     * notification whose content intent opens MainActivity, and it starts no activity directly.
     */
    @Test public void otherMessagePostsNotificationDataOnlyNothing() {
        MyFirebaseMessagingService s = service();
        s.onMessageReceived(msg("from", "x", "k", "v"));
        assertTrue(posted().isEmpty());
        s.onMessageReceived(msg("notification.title", "Estrazione", "notification.body", "Numeri usciti", "k", "v"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Index 0 is the notification from the second message, because the first message posted
        // none.
        Notification n = posted().get(0);
        assertEquals("Estrazione", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Numeri usciti", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Overwriting AndroidID with KEEP between the two calls shows that onNewToken writes an ID
     * only when none is stored and otherwise reuses it. Each call adds one "token" record, with
     * the token under both "token" and "Token".
     */
    @Test public void newTokenStoresAndroidIdAndPostsToken() {
        service().onNewToken("tok1");
        String id = prefs.getString("AndroidID", null);
        assertNotNull(id);
        prefs.edit().putString("AndroidID", "KEEP").commit();
        service().onNewToken("tok2");
        assertEquals("KEEP", prefs.getString("AndroidID", null));
        List<Map<String, String>> r = server.records("token");
        assertEquals(2, r.size());
        assertEquals("tok1", r.get(0).get("token"));
        assertEquals("tok1", r.get(0).get("Token"));
        assertEquals(id, r.get(0).get("androidID"));
        assertEquals("KEEP", r.get(1).get("androidID"));
        server.stop();
        service().onNewToken("tok3"); // server unreachable: no crash
    }

    @Test public void promoPage() {
        prefs.edit().putString("AndroidID", "ABC").commit();
        Intent in = new Intent(app, PushActivityPromo.class).putExtra("titolo_promo", "Promo Primavera")
                .putExtra("id", "42").putExtra("url", "http://promo.test/p.php");
        PushActivityPromo a = Robolectric.buildActivity(PushActivityPromo.class, in).setup().get();
        assertEquals("Promo Primavera", a.titleView.getText().toString());
        // The page URL is the url extra with three query parameters appended in this order:
        // androidId from preferences (ABC), the id extra (42) and versione_client (1.6).
        assertEquals("http://promo.test/p.php?androidId=ABC&id=42&versione_client=1.6",
                shadowOf(a.webView).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        WebViewClient c = shadowOf(a.webView).getWebViewClient();
        // The WebView stays hidden until the client's onPageFinished runs, so a half-loaded page
        // is never shown.
        assertNotEquals(View.VISIBLE, a.webView.getVisibility());
        c.onPageFinished(a.webView, "http://promo.test/p.php");
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "http://out.test/x"));
        Intent v = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("http://out.test/x", v.getDataString());
        assertFalse(c.shouldOverrideUrlLoading(a.webView, "file:///android_asset/x.html"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());

        // With no active network, building a second activity from the same intent shows the "not
        // connected" toast instead of loading silently.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PushActivityPromo.class, in).setup();
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
    }
}

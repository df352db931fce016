/*
 * Robolectric tests of MainActivity start-up and menu behaviour against a local HTTP server from
 * Run.server(). They check the device id and defaults written to BRAVANO_APP_IMPOSTAZIONI, the
 * FirebaseMessaging topics subscribed and the access record the server receives. They also cover
 * the banner file, the web banner and advert dialog, starts while offline or with the server down,
 * and the rate, share and settings menu items.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;

import e.a.a.ServerUrls;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    StandInServer server;
    /**
     * This is the path ThumbManager builds for the name banner.png, so the tests can delete the
     * file or inspect its timestamp.
     */
    File banner = new File("/data/data/it.bravano.bravano/banner.png");
    /**
     * The same file PrefsHelper reads, so tests can seed values before start-up and read what the
     * activity stored.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", 0);

    /**
     * Resetting FirebaseMessaging.instance keeps subscriptions from another test out of the topic
     * assertions; each test also gets a new server.
     */
    @Before public void up() throws Exception { FirebaseMessaging.instance = null; server = Run.server(); }
    @After public void down() { server.stop(); }

    static MainActivity main() throws Exception {
        return Run.start(MainActivity.class, null);
    }

    @Test public void firstStartStoresDefaultsSubscribesAndLogsAccess() throws Exception {
        MainActivity a = main();
        String id = prefs.getString("AndroidID", null);
        // The generated id must be exactly 40 upper-case hex characters; the id itself is the
        // failure message.
        assertTrue(id, id.matches("[0-9A-F]{40}"));
        // Both sound settings and both push settings default to ON on first start.
        for (String k : new String[]{"musichetta_verifica_vincita_caso_vincita", "musichetta_verifica_vincita_caso_perdita",
                "invia_push_all_device", "invia_push_promo"}) assertEquals(k, "ON", prefs.getString(k, null));
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(List.of("AllDevice", "Promo")));
        // The access record received by the server must carry the same id that was stored.
        assertEquals(id, server.records("access").get(0).get("androidID"));
        assertEquals("", a.getActionBar().getTitle().toString());
        // The action bar container is found by its framework id, and its colour is read from the
        // private mBackground field by reflection.
        View bar = a.getWindow().getDecorView().findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        assertEquals(0xFFF6BC20, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
    }

    @Test public void storedChoicesAreKeptAndPromoFollowsThem() throws Exception {
        // Seeds a fixed id, the win sound and all-device pushes OFF, and promo ON; start-up must
        // reuse the id instead of making a new one.
        prefs.edit().putString("AndroidID", "ID1").putString("musichetta_verifica_vincita_caso_vincita", "OFF")
                .putString("invia_push_all_device", "OFF").putString("invia_push_promo", "ON").commit();
        // Stored choices must survive start-up unchanged, and subscriptions follow them: no
        // AllDevice, but Promo.
        main();
        assertEquals("OFF", prefs.getString("musichetta_verifica_vincita_caso_vincita", null));
        assertEquals("OFF", prefs.getString("invia_push_all_device", null));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("AllDevice"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Promo"));
        assertEquals("ID1", server.records("access").get(0).get("androidID"));

        // After resetting the topic state, a second start with promo OFF must not subscribe to
        // Promo.
        FirebaseMessaging.instance = null;
        prefs.edit().putString("invia_push_promo", "OFF").commit();
        main();
        assertFalse(FirebaseMessaging.getInstance().topics.contains("Promo"));
    }

    @Test public void bannerIsFetchedOnceShownAndOpensItsLink() throws Exception {
        // Removing the file forces a download on this start.
        banner.delete();
        MainActivity a = main();
        assertTrue(banner.exists());
        assertEquals(View.VISIBLE, a.bannerImage.getVisibility());
        assertNotNull(a.bannerImage.getDrawable());
        // Clicking the banner must start an ACTION_VIEW activity for its link.
        a.bannerImage.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(ServerUrls.defaultBannerUrl + "12", open.getDataString());

        // If the old timestamp is still 1000 after another start, the existing file was not
        // downloaded again.
        banner.setLastModified(1000);
        main();
        assertEquals(1000, banner.lastModified());
    }

    @Test public void webBannerAndAdvertDialog() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting before recreate lets the advert dialog open, so the new activity finds it by the
        // same tag and reloads its page.
        Run.settle();
        started.recreate();
        MainActivity a = started.get();
        MainActivity.AdvBannerDialog again = (MainActivity.AdvBannerDialog) a.getFragmentManager().findFragmentByTag("");
        assertEquals(server.base() + "/adv/dialog.html?deviceId=", shadowOf(again.advWebView).getLastLoadedUrl());
        again.dismiss();

        a = main();
        WebView web = a.webView;
        assertEquals(server.base() + "/adv/home.html?deviceId=", shadowOf(web).getLastLoadedUrl());
        // The width is 320 dp converted to pixels and rounded by adding 0.5 before truncating.
        assertEquals((int) (320 * a.getResources().getDisplayMetrics().density + 0.5f), web.getLayoutParams().width);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The view stays hidden until the client's onPageFinished runs, which the test calls
        // directly.
        assertEquals(View.INVISIBLE, web.getVisibility());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // An https link is handed to an outside activity and reported as handled; a non-http URL
        // returns false and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://promo.example/x"));
        assertEquals("https://promo.example/x", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "about:blank"));
        assertNull(shadowOf(a).getNextStartedActivity());

        MainActivity.AdvBannerDialog adv = (MainActivity.AdvBannerDialog) a.getFragmentManager().findFragmentByTag("");
        assertEquals(server.base() + "/adv/dialog.html?deviceId=", shadowOf(adv.advWebView).getLastLoadedUrl());
        Dialog dialog = adv.getDialog();
        assertTrue(dialog.isShowing());
        // The advert dialog's close button must dismiss it.
        adv.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test public void offlineStartSkipsAdvertsButLogsAccessAndRateToasts() throws Exception {
        // With no active network, start-up must show a toast, load no web banner and open no
        // advert dialog, yet still send one access record.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = main();
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a.webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, server.records("access").size());
        ShadowToast.reset();
        // Rate must also only show a toast while offline and start no activity.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test public void serverDownHidesAdvertsAndTasksToast() throws Exception {
        // With the server down, the web banner is GONE rather than just invisible, and no advert
        // dialog appears.
        server.stop();
        MainActivity a = main();
        assertEquals(View.GONE, a.webView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // A serial verification started directly and the main verify button must both end in the
        // generic error toast.
        new e.a.a.SerialVerifyTask(a, ResultTest.WIN).execute();
        Run.settle();
        assertEquals("Oops!\r\nSi è verificato un errore !", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.verifyButton.performClick();
        Run.settle();
        assertEquals("Oops!\r\nSi è verificato un errore !", ShadowToast.getTextOfLatestToast());
    }

    @Test public void menuRateShareSettings() throws Exception {
        MainActivity a = main();
        // Rate is handled and first tries the store app's market URI for this package.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.rate)));
        assertEquals("market://details?id=it.bravano.bravano", shadowOf(a).getNextStartedActivity().getDataString());
        // no store app: only a browser handles the fallback page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on and only this browser page resolvable, rate is expected to
        // fall back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.bravano.bravano&hl=it"));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, ri);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
        // Checking is switched off again, so the share and settings intents start without
        // registered handlers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Share must start a chooser wrapping an ACTION_SEND whose text contains this package's
        // id.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=it.bravano.bravano"));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.impostazioni));
        assertEquals(ActivityImpostazioni.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

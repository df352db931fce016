/*
 * WebViewClient for the home web banner: the view becomes visible once a page finishes loading,
 * and http or https links open in an outside activity.
 */
package e.a.a;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.bravano.bravano.MainActivity;

/**
 * Mostra il banner web della home quando la pagina e' caricata; i link http(s) si aprono fuori.
 */
public class HomeWebViewClient extends WebViewClient {
    public MainActivity.AdvConfigTask task;

    public HomeWebViewClient(MainActivity.AdvConfigTask task) {
        this.task = task;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView loading the link itself; other schemes, or a null URL,
        // return false and load in place.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return false;
    }
}

/*
 * Drives a WebView that shows a web flow and reports its outcome over EventBus as MessageEvent
 * strings. Navigations to certain hosts post "back". A URL containing "/success" or "/fail" posts
 * "success" or "fail". Progress reaching 100 posts "load" and hides the progress bar. The
 * hadResponse flag is shared between openUrl, which clears it, and the navigation callback, which
 * sets it. This limits the outcome to one report per openUrl call.
 */
package android.com.parkpass.services.banking;

import android.com.parkpass.models.eventbus.MessageEvent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.greenrobot.eventbus.EventBus;

public class WebViewHelper {

    private WebView webView;
    private ProgressBar progressView;
    /**
     * Becomes true after the first success or fail post and stays true until openUrl runs again,
     * so a repeated redirect does not post a second outcome.
     */
    private boolean hadResponse;

    public WebViewHelper(WebView webView, ProgressBar progressView) {
        this.webView = webView;
        this.progressView = progressView;
        initSettings();
    }

    void initSettings() {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("park_pass", "WebView Url= " + url);
                // This check does not return, so a URL that matches here still goes through the
                // success and fail checks below.
                if (url.indexOf("https://marvelapp.com") != -1
                  || url.indexOf("play.google.com/store/apps") != -1) {
                    EventBus.getDefault().post(new MessageEvent("back"));
                }
                // This is a plain substring test, so "/success" anywhere in the URL, even in the
                // query, counts. It is checked before "/fail", so a URL containing both reports
                // success.
                if (url.indexOf("/success") != -1) {
                    if (!hadResponse) {
                        EventBus.getDefault().post(new MessageEvent("success"));
                        hadResponse = true;
                    } else return false;
                } else if (url.indexOf("/fail") != -1) {
                    if (!hadResponse) {
                        EventBus.getDefault().post(new MessageEvent("fail"));
                        hadResponse = true;
                    } else return false;
                }
                // Every path returns false, which lets the WebView load the URL itself; the
                // callback only observes navigation.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    EventBus.getDefault().post(new MessageEvent("load"));
                }
                // Keeps the bar visible for any progress below 100 and hides it only at exactly
                // 100.
                progressView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void openUrl(String url) {
        webView.loadUrl(url);
        // Clears the flag so the page just requested can report its own success or fail.
        hadResponse = false;
    }
}

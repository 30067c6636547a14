/*
 * WebView that overlays a horizontal ProgressBar on its top edge and drives it from
 * WebChromeClient progress callbacks.
 */
package com.zenreren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge that follows the page's progress and hides
 * when the page is loaded. Links open inside the view.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Converts 3 dp to pixels, truncated: at density 2.75 that is 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's absolute LayoutParams place the bar at x 0, y 0 across the full width.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        // A plain WebViewClient keeps navigation inside this view instead of handing links to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again, so a new page load brings
                // it back.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public WebSettings getWebViewSettings() {
        return getSettings();
    }
}

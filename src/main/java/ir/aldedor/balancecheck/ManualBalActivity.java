/*
 * Shows the page whose URL arrives in the "link1" intent extra inside a JavaScript-enabled
 * WebView. The shared spinner from AppController stays up until a page finishes loading. The back
 * button behaves like the system back key.
 */
package ir.aldedor.balancecheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ManualBalActivity extends AppCompatActivity {

    @Bind(R.id.ManualBalBackBtn)
    ImageView ManualBalBackBtn;
    @Bind(R.id.ManualBalWebView)
    WebView ManualBalWebView;
    String link1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_bal);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        link1 = intent.getStringExtra("link1");
        // The spinner is opened before the load starts and closed by onPageFinished in the client
        // set below.
        AppController.DialogStart(ManualBalActivity.this);
        WebSettings webSettings = ManualBalWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        ManualBalWebView.loadUrl(link1);
        ManualBalWebView.setScrollbarFadingEnabled(false);
        // Together with wide viewport and overview mode, this minimal scale opens the page zoomed
        // out to fit the screen width.
        ManualBalWebView.setInitialScale(1);
        ManualBalWebView.requestFocus();

        // Setting the client after loadUrl still catches the first page, because loading is
        // asynchronous. Later navigations also call DialogStop, which does nothing when no spinner
        // is showing.
        ManualBalWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppController.DialogStop();
            }
        });
    }

    @OnClick(R.id.ManualBalBackBtn)
    public void onViewClicked() {
        super.onBackPressed();
    }
}

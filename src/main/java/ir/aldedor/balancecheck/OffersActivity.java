/*
 * Shows an offer page: the "title" extra goes into the title text and the "link" extra loads in a
 * JavaScript-enabled WebView. The shared AppController spinner covers the load until a page
 * finishes. The back button behaves like the system back key.
 */
package ir.aldedor.balancecheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class OffersActivity extends AppCompatActivity {
    @Bind(R.id.OffersBackBtn)
    ImageView OffersBackBtn;
    @Bind(R.id.OffersWebView)
    WebView OffersWebView;
    @Bind(R.id.titleTv)
    TextView titleTv;
    boolean loadingFinished = true;
    boolean redirect = false;
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleTv.setText(title);
        link = intent.getStringExtra("link");

        // Opened before loadUrl and closed only by onPageFinished in the client set below.
        AppController.DialogStart(OffersActivity.this);

        WebSettings webSettings = OffersWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        OffersWebView.loadUrl(link);
        OffersWebView.setScrollbarFadingEnabled(false);
        // Together with wide viewport and overview mode, this opens the page zoomed out to the
        // screen width.
        OffersWebView.setInitialScale(1);
        OffersWebView.requestFocus();


        // This client replaces the default one, so links are followed inside the WebView too. Each
        // finished page calls DialogStop, which does nothing once the spinner is gone.
        OffersWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppController.DialogStop();
            }
        });
    }


    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppController.DialogStop();
            view.loadUrl(url);
            return true;
        }
    }


    @OnClick(R.id.OffersBackBtn)
    public void onViewClicked() {
        super.onBackPressed();
    }
}

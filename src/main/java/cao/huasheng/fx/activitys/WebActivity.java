/*
 * Loads the address passed in the intent into a WebView with JavaScript on. The WebView client
 * keeps followed links in the same view, and back presses from both the hardware key and the
 * on-screen back view walk the page history before the activity closes.
 */
package cao.huasheng.fx.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cao.huasheng.fx.R;
import cao.huasheng.fx.base.BaseActivity;
import cao.huasheng.fx.utils.LogUtils;
import cao.huasheng.fx.utils.Tags;

/**
 * Shows the page of extra "url" (banner taps); links open in the same WebView.
 */
public class WebActivity extends BaseActivity {
    /**
     * Read by onBackPressed to check and walk the page history.
     */
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(Tags.WEB_URL_CHANGED, url);
                view.loadUrl(url);
                return true;
            }
        });
        // Without the extra the WebView stays blank; String.valueOf makes a missing address log as
        // the text "null".
        String url = getIntent().getStringExtra("url");
        LogUtils.e(Tags.WEB_URL_IMPORT, String.valueOf(url));
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back through the same history logic as the hardware key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // go back in the page history first
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Back closes the screen only when no earlier page remains.
            finish();
        }
    }
}

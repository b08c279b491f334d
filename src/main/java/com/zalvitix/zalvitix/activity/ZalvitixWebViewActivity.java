/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and zoom controls turned
 * on, using BaseActivity's locale setup. Only http and https addresses are loaded; any other
 * address, or a missing extra, leaves the WebView empty. The back view simply finishes the
 * activity.
 */
package com.zalvitix.zalvitix.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.R;

public final class ZalvitixWebViewActivity extends BaseActivity {

    public static final void onBackClick(ZalvitixWebViewActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override // com.zalvitix.zalvitix.activity.BaseActivity
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_zalvitix_web_view);
        ((TextView) findViewById(R.id.back)).setOnClickListener(v -> onBackClick(this, v));
        String stringExtra = getIntent().getStringExtra("url");
        // A value with another scheme, such as file or javascript, or with no scheme at all, fails
        // isWebUrl and is not loaded.
        if (stringExtra != null && isWebUrl(stringExtra)) {
            WebView webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(stringExtra);
        }
    }

    private static boolean isWebUrl(String url) {
        // getScheme returns null for a string without a scheme, and equalsIgnoreCase with null is
        // false, so such input is rejected; the case is ignored, so HTTPS also passes.
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}

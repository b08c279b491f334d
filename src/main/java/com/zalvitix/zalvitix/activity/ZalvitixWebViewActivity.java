package com.zalvitix.zalvitix.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import kotlin.Metadata;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.R;

@Metadata(bv = {}, d1 = "\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0004", d2 = {"Lcom/zalvitix/zalvitix/activity/ZalvitixWebViewActivity;", "Lcom/zalvitix/zalvitix/activity/BaseActivity;", "<init>", "()V", "zalvitix_release"}, k = 1, mv = {1, 7, 1})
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
        if (stringExtra != null && isWebUrl(stringExtra)) {
            WebView webView = (WebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadUrl(stringExtra);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }
}

package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import okio.Okio;
import okio.Source;

import java.io.IOException;

public class b extends RequestHandler {
    public static final String d = "android_asset";
    // length of "file:///android_asset/"
    public static final int e = 22;
    public final Context a;

    public final Object b = new Object();
    public AssetManager c;

    public b(Context context) {
        this.a = context;
    }

    public static String j(Request request) {
        // Uri: file:///android_asset/foo/bar.jpg
        return request.uri.toString().substring(e);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        // The empty check keeps get(0) from throwing on a URI with no path.
        return ("file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && d.equals(uri.getPathSegments().get(0)));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The AssetManager is fetched only once; the lock on b stops two threads from both
        // fetching it.
        if (c == null) {
            synchronized (b) {
                if (c == null) {
                    c = a.getAssets();
                }
            }
        }

        Source source = Okio.source(c.open(j(request)));
        return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
    }
}

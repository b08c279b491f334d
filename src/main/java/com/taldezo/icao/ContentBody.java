/*
 * Adapts the httpclient ContentBody interface to one held ContentType, deriving charset, MIME type
 * and its media and sub-type parts from that value.
 */
package com.taldezo.icao;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.util.Args;

import java.nio.charset.Charset;

public abstract  class ContentBody implements cz.msebera.android.httpclient.entity.mime.content.ContentBody {

    public final  ContentType contentType;

    public ContentBody(final  ContentType contentType) {
        super();
        // Fails on a null content type here, so the getters below dereference it without checks.
        Args.notNull(contentType, "Content type");
        this.contentType = contentType;
    }

    @Deprecated
    public ContentBody(final  String mimeType) {
        this(ContentType.create(mimeType));
    }

    public  ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public  String getCharset() {
        final Charset charset = this.contentType.getCharset();
        // Returns null when the type carries no charset.
        return charset != null ? charset.name() : null;
    }

    @Override
    public String getMimeType() {
        return this.contentType.getMimeType();
    }

    @Override
    public  String getMediaType() {
        final  String mimeType = this.contentType.getMimeType();
        final int i = mimeType.indexOf('/');
        // For "text/plain" this gives "text"; with no slash the whole MIME string comes back.
        return i != -1 ? mimeType.substring(0, i) : mimeType;
    }

    @Override
    public  String getSubType() {
        final  String mimeType = this.contentType.getMimeType();
        final int i = mimeType.indexOf('/');
        // For "text/plain" this gives "plain"; with no slash it returns null rather than the whole
        // string.
        return i != -1 ? mimeType.substring(i + 1) : null;
    }

}

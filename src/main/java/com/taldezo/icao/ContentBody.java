package com.taldezo.icao;

import cz.msebera.android.httpclient.entity.ContentType;

import java.nio.charset.Charset;

public abstract  class ContentBody implements Entity {

    public final  ContentType contentType;

    public ContentBody(final  ContentType contentType) {
        super();
        ArgumentChecks.checkNotNull(contentType, "Content type");
        this.contentType = contentType;
    }

    @Deprecated
    public ContentBody(final  String mimeType) {
        this(ContentType.s(mimeType));
    }

    public  ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public  String getCharsetName() {
        final Charset charset = this.contentType.getCharset();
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
        return i != -1 ? mimeType.substring(0, i) : mimeType;
    }

    @Override
    public  String getSubtype() {
        final  String mimeType = this.contentType.getMimeType();
        final int i = mimeType.indexOf('/');
        return i != -1 ? mimeType.substring(i + 1) : null;
    }

}

/*
 * Extends the DOM Node with get/set pairs for owner document, system id, error handler, DOM
 * configuration, schema and standalone flag, plus a short content type taken from the TYPE_
 * constants below.
 */
package com.taldezo.icao;

import javax.xml.validation.Schema;

import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;

public interface TypedNode extends Node
{
    /**
     * Values start at 1, so a content type of 0 matches none of these four constants.
     */
    short TYPE_TEXT = 1;
    short TYPE_CDATA = 2;
    short TYPE_ENTITY = 3;
    short TYPE_NOTATION = 4;

    void setOwner(Document owner);
    Document importNode(Document node);

    void setSystemId(String systemId);
    String getSystemId();

    // Error handling
    void setErrorHandler(ErrorHandler handler);

    ErrorHandler getErrorHandlerValue();

    void setConfig(DOMConfiguration config);
    // Configuration
    DOMConfiguration getConfig();

    void setNormalized(boolean normalized);
    void setContentType(short type);

    short getContentType();

    boolean isValid();

    void setSchema(Schema schema);

    Schema getSchema();

    void setStandalone(boolean standalone);

    boolean isStandalone();
}

package com.taldezo.icao;

import org.w3c.dom.DOMException;

/**
 * Looks up an element by its id; failures may surface as DOMException.
 */
public interface ElementResolver {
    ElementNode
    getElementById(String elementId) throws DOMException;
}

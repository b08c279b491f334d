/*
 * Declares a lookup of a DOM element by its identifier string.
 */
package com.taldezo.icao;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public interface ElementResolver {
    Element
    getElementById(String elementId) throws DOMException;
}

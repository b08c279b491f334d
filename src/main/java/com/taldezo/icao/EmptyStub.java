/*
 * A final class with an empty body and no declared members.
 */
package com.taldezo.icao;

public final class EmptyStub {
}

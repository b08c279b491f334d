/*
 * Final class with no members beyond those inherited from Object.
 */
package com.taldezo.icao;

public final class Placeholder
{
}

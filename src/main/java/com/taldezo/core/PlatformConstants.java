/*
 * Holds the constant that names this runtime platform.
 */
package com.taldezo.core;

/**
 * Environment specific constants.
 *
 */
public class PlatformConstants {
    public static final String PLATFORM_NAME = "android";
}

/*
 * Marks elements that tooling should keep, through the Keep meta-annotation.
 */
package com.taldezo.icao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.errorprone.annotations.Keep;

/**
 * Class retention writes the annotation into the class file but hides it from runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Keep
public @interface KeepMarker {
}

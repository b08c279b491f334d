package com.taldezo.icao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@MetaMarker
public @interface KeepMarker {
}

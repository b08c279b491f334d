/*
 * Annotation for types naming a tokenizer, "simple" unless set, and its string arguments, none by
 * default; it is kept in class files but not at runtime.
 */
package com.taldezo.icao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.annotation.RequiresApi;

/**
 * Tokenizer name and its arguments.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@RequiresApi(16)
public @interface TokenizerConfig {
  String tokenizer() default "simple";

  String[] tokenizerArgs() default {};
}

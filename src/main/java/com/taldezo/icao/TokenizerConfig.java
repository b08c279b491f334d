package com.taldezo.icao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tokenizer name and its arguments.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@MinApiLevel(16)
public @interface TokenizerConfig {
  String tokenizer() default "simple";

  String[] tokenizerArgs() default {};
}

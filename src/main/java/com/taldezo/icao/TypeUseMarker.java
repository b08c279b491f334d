/*
 * Declares a documented qualifier annotation that is kept at runtime, is allowed on type uses and
 * type parameters, and is a subtype of TypeQualifier in the checker hierarchy.
 */
package com.taldezo.icao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(TypeQualifier.class)
public @interface TypeUseMarker {
}

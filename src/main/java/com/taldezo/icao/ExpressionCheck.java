/*
 * Declares a repeatable method and constructor annotation that lists expressions alongside an
 * expected boolean result. Through its meta-annotations the Checker Framework reads it as a
 * conditional postcondition: when the annotated method returns the given result, each listed
 * expression is treated as NonNull. It is kept at runtime and inherited by overriding methods.
 */
package com.taldezo.icao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;

@Repeatable(ExpressionCheck.ExpressionChecks.class)
@Retention(RetentionPolicy.RUNTIME)
@InheritedAnnotation
@Documented
@ConditionalPostconditionAnnotation(qualifier = NonNull.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ExpressionCheck {

    // The expressions that the postcondition covers.
    String[] expression();

    // The return value that makes the postcondition hold.
    boolean result();

    // Container that the compiler uses when ExpressionCheck appears more than once on the same
    // element.
    @InheritedAnnotation
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @ConditionalPostconditionAnnotation(qualifier = NonNull.class)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface ExpressionChecks {
        ExpressionCheck[] value();
    }
}

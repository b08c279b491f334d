package com.taldezo.icao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(ExpressionCheck.ExpressionChecks.class)
@Retention(RetentionPolicy.RUNTIME)
@InheritedMarker
@Documented
@PostconditionQualifier(qualifier = TargetQualifier.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ExpressionCheck {

    String[] expression();

    boolean result();

    @InheritedMarker
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @PostconditionQualifier(qualifier = TargetQualifier.class)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface ExpressionChecks {
        ExpressionCheck[] value();
    }
}

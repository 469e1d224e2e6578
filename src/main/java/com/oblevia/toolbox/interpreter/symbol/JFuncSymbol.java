/*
 * Runtime method annotation read by reflection-based symbols. A non-blank signature replaces the
 * generated one, ignore drops the method from extraction, and KWARGS mode marks keyword-argument
 * support.
 */
package com.oblevia.toolbox.interpreter.symbol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JFuncSymbol {

    enum CallMode {
        JAVA, KWARGS
    }

    String signature() default "";
    String description() default "";
    boolean ignore() default false;
    CallMode mode() default CallMode.JAVA;
}

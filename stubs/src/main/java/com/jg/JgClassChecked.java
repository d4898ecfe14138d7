package com.jg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the code-review tool's mark that a class passed a security review: who reviewed
 * it, when, and which checks were made. It has no effect at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JgClassChecked {
    int author();

    String fComment() default "";

    String lastDate() default "";

    int reviewer() default 0;

    EType[] vComment() default {};

    int level() default 0;
}

// Stand-in for the ActiveAndroid ORM, which is not served by any package registry.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a Model field as a table column. An empty name means the field's own name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Only name exists here; ActiveAndroid's Column also has notNull, unique and more.
     */
    String name() default "";
}

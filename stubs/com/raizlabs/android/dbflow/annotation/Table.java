// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.annotation.Table (only what KAA uses).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class as a table. The table itself is described by its generated *_Table adapter.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Table {

    Class<?> database();

    boolean allFields() default false;
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.annotation.Database (only what KAA uses).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that a database is known by. The definition itself is the generated
 * *_Database class that GeneratedDatabaseHolder registers.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {

    int version();
}

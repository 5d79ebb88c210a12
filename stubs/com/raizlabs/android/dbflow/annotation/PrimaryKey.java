// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.annotation.PrimaryKey (marker only).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No elements here; DBFlow's PrimaryKey has autoincrement and rowID.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

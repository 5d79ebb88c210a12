/*
 * Registers the Boolean and Date type converters in the inherited typeConverters map, then
 * constructs the database definition class, handing it this holder.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import java.lang.Boolean;
import java.util.Date;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(Date.class, new DateConverter());
    new KAADatabaseKAADatabase_Database(this);
  }
}

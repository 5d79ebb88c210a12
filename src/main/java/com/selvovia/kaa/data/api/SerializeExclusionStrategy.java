/*
 * Gson exclusion strategy that keeps only fields annotated with @Serialize and never skips a whole
 * class.
 */
package com.selvovia.kaa.data.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.selvovia.kaa.data.annotations.Serialize;

public class SerializeExclusionStrategy implements ExclusionStrategy {
  @Override
  public boolean shouldSkipField(final FieldAttributes fieldAttributes) {
    return fieldAttributes.getAnnotation(Serialize.class) == null;
  }

  @Override
  public boolean shouldSkipClass(final Class<?> aClass) {
    return false;
  }
}

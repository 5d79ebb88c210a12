/*
 * Common read-only view over displayable content items: id, day ordering, title, summary, body,
 * image URL and date.
 */
package com.selvovia.kaa.data.resources;

import java.util.Date;

public interface Resource {

  long getId();

  int getResourceDay();

  boolean sortedByDay();

  CharSequence getResourceTitle();

  CharSequence getResourceSummary();

  CharSequence getResourceContent();

  String getResourceImageUrl();

  Date getResourceDate();

}

/*
 * A CustomContent whose caption, content, description, summary, title and title HTML getters each
 * return an empty string, so callers get blank text instead of null.
 */
package com.selvovia.kaa.data.content;

/**
 * Custom content that returns empty values.
 */
public class EmptyCustomContent extends CustomContent {
  @Override
  public String getCaptionHtml() {
    return "";
  }

  @Override
  public String getContentHtml() {
    return "";
  }

  @Override
  public String getDescriptionHtml() {
    return "";
  }

  @Override
  public String getSummaryHtml() {
    return "";
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public String getTitleHtml() {
    return "";
  }
}

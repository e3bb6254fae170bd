/*
 * Builds one database helper per instance from the SDK-wide context and shares it with subclasses.
 */
package com.prirara.sdk.analytics.db;

import com.prirara.sdk.core.SdkContext;

public class AnalyticsDbBase {

  protected final AnalyticsDbHelper dbHelper;

  public AnalyticsDbBase() {
    this.dbHelper = new AnalyticsDbHelper(SdkContext.getInstance().getContext());
  }
}

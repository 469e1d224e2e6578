/*
 * Static factories that build the package-private DefaultIssue for callers outside this package.
 * Each factory fixes the severity, and the constructor stamps the current time.
 */
package com.oblevia.toolbox.issue;

import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.location.Location;

/**
 * Utility class for issue creation.
 */
public final class Issues {

  private Issues() {}

  public static Issue info(Location location, MessageBundle message) {
    return new DefaultIssue(Severity.INFO, location, message);
  }

  public static Issue warning(Location location, MessageBundle message) {
    return new DefaultIssue(Severity.WARNING, location, message);
  }

  public static Issue error(Location location, MessageBundle message) {
    return new DefaultIssue(Severity.ERROR, location, message);
  }
}

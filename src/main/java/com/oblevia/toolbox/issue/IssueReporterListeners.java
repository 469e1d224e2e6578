package com.oblevia.toolbox.issue;

import com.google.common.base.Predicate;
import com.oblevia.toolbox.util.Mutable;

import java.util.Collection;

/**
 * Some useful listener.
 */
public final class IssueReporterListeners {

  private IssueReporterListeners() {}


  /**
   * Collect all issues into a collection.
   */
  public static IssueReporter.Listener collectIssues(final Collection<Issue> issues) {
    // The collection is not copied; it is filled as issues arrive, so it must support add.
    return new IssueReporter.Listener() {
      public void onIssue(Issue issue) {
        issues.add(issue);
      }
    };
  }

  /**
   * Set a boolean to true if any issue matches the predicate.
   */
  public static IssueReporter.Listener hasIssue(final Mutable<Boolean> value, final Predicate<Issue> predicate) {
    return new IssueReporter.Listener() {
      public void onIssue(Issue issue) {
        // The flag is only ever set to true; an issue that does not match leaves the current value
        // unchanged.
        if (predicate.apply(issue)) {
          value.set(true);
        }
      }
    };
  }
}

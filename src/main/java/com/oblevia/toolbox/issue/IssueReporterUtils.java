/*
 * Attaches a collecting listener to a reporter and returns the list that listener fills.
 */
package com.oblevia.toolbox.issue;

import com.google.common.collect.Lists;

import java.util.Collection;

public final class IssueReporterUtils {

  private IssueReporterUtils() {}

  public static Collection<Issue> createIssueCollectionOn(IssueReporter reporter) {
    Collection<Issue> issues = Lists.newArrayList();
    // The list grows as later issues are reported, because the listener stays registered and is
    // never removed here.
    reporter.addListener(IssueReporterListeners.collectIssues(issues));
    return issues;
  }
}

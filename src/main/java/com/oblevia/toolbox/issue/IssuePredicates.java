/*
 * Builds Guava predicates over issues that test the severity or the message bundle. Each
 * predicate's toString names the predicates it wraps.
 */
package com.oblevia.toolbox.issue;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.oblevia.toolbox.i18n.MessageBundle;

public final class IssuePredicates {
  private static final Joiner COMMA_JOINER = Joiner.on(",");

  private IssuePredicates() {}

  public static Predicate<Issue> issue(final Predicate<Issue>... predicates) {
    // Guava's and of an empty array is always true, so issue() with no arguments matches every
    // issue.
    final Predicate<Issue> all = Predicates.and(predicates);
    return new Predicate<Issue> () {
      public boolean apply(Issue element) {
        return all.apply(element);
      }

      @Override
      public String toString() {
        // For example, wrapped predicates p and q print as issue([p,q]).
        return "issue([" + COMMA_JOINER.join(predicates) + "])";
      }
    };
  }

  public static Predicate<Issue> severity(final Predicate<Severity> predicate) {
    return new Predicate<Issue> () {
      public boolean apply(Issue element) {
        return predicate.apply(element.getSeverity());
      }

      @Override
      public String toString() {
        return "severity(" + predicate + ')';
      }
    };
  }

  public static Predicate<Issue> severity(Severity severity) {
    // Compares by equals, so severity(Severity.ERROR) accepts only ERROR issues.
    return severity(Predicates.equalTo(severity));
  }

  public static Predicate<Issue> bundle(final Predicate<MessageBundle>... predicates) {
    final Predicate<MessageBundle> all = Predicates.and(predicates);
    return new Predicate<Issue>() {
      public boolean apply(Issue issue) {
        // The bundle is passed as it is, so the wrapped predicates may receive null for an issue
        // created without a message bundle.
        return all.apply(issue.getMessageBundle());
      }

      @Override
      public String toString() {
        return "bundle([" + COMMA_JOINER.join(predicates) + "])";
      }
    };
  }
}

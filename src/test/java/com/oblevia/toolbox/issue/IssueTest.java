/*
 * Tests issue reporting and issue filtering. A DefaultIssueReporter passes each reported issue
 * only to the listeners registered at that moment. IssuePredicates select issues by severity and
 * by the message bundle they carry, and they combine into one predicate. A hasIssue listener
 * latches a flag once a matching issue is seen.
 */
package com.oblevia.toolbox.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.location.DefaultLocation;
import com.oblevia.toolbox.util.MutableValue;

import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

public class IssueTest {

  /**
   * Builds a bundle from a message key alone, with no ResourceBundle behind it, since these tests
   * only look at the key.
   */
  private static MessageBundle message(String key) {
    return new MessageBundle((ResourceBundle) null, Message.key(key));
  }

  @Test
  public void reportsIssuesToTheListenersRegisteredAtTheTime() {
    DefaultIssueReporter reporter = new DefaultIssueReporter();
    // This collection stays registered for the whole test and so receives both issues. The list
    // collector is removed between the two reports and keeps only the warning.
    Collection<Issue> all = IssueReporterUtils.createIssueCollectionOn(reporter);
    List<Issue> some = Lists.newArrayList();
    IssueReporter.Listener collector = IssueReporterListeners.collectIssues(some);
    reporter.addListener(collector);

    Issue warning = Issues.warning(new DefaultLocation("here", "res"), message("w"));
    reporter.report(warning);
    reporter.removeListener(collector);
    reporter.report(Issues.error(new DefaultLocation("there", "res"), message("e")));

    assertEquals(2, all.size());
    assertEquals(Lists.newArrayList(warning), some);
    assertEquals(Severity.WARNING, warning.getSeverity());
    assertEquals("here", warning.getLocation().describe());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void filtersIssuesBySeverityAndBundle() {
    Issue info = Issues.info(new DefaultLocation("l", "r"), message("i"));
    Issue error = Issues.error(new DefaultLocation("l", "r"), message("e"));
    Predicate<MessageBundle> keyE = new Predicate<MessageBundle>() {
      @Override public boolean apply(MessageBundle bundle) {
        return bundle.getMessageId().getValue().equals("e");
      }
    };
    Predicate<Issue> errorsWithE = IssuePredicates.issue(IssuePredicates.severity(Severity.ERROR), IssuePredicates.bundle(keyE));
    assertTrue(errorsWithE.apply(error));
    assertFalse(errorsWithE.apply(info));
    // override replaces the message with one keyed "i", so the bundle check fails even though the
    // issue came from error.
    assertFalse(errorsWithE.apply(error.override(message("i"))));
    // With no constraints, the combined predicate accepts any issue.
    assertTrue(IssuePredicates.issue().apply(info));

    MutableValue<Boolean> found = new MutableValue<Boolean>(false);
    DefaultIssueReporter reporter = new DefaultIssueReporter();
    // The flag goes true at the first ERROR issue and stays true: reporting info afterwards does
    // not reset it.
    reporter.addListener(IssueReporterListeners.hasIssue(found, IssuePredicates.severity(Severity.ERROR)));
    reporter.report(info);
    assertFalse(found.get());
    reporter.report(error);
    reporter.report(info);
    assertTrue(found.get());
    // toString nests the description of each constraint, so a failing filter can be read in logs.
    assertEquals("issue([severity(IsEqualTo(ERROR))])",
        IssuePredicates.issue(IssuePredicates.severity(Severity.ERROR)).toString());
  }
}

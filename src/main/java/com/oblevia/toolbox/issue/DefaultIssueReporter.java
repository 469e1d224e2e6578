/*
 * Hands each reported issue straight to the listeners registered under the Listener class key.
 * Nothing is stored, so clear has nothing to remove and later listeners never see earlier issues.
 */
package com.oblevia.toolbox.issue;

import com.oblevia.toolbox.event.ListenerList;

/**
 * A simple default implementation that is not synchronized.
 */
public final class DefaultIssueReporter implements IssueReporter {
  private final ListenerList support;

  public DefaultIssueReporter() {
    this.support = new ListenerList();
  }

  public void report(Issue issue) {
    fireIssueAdded(issue);
  }

  public void addListener(Listener listener) {
    support.add(IssueReporter.Listener.class, listener);
  }

  public void removeListener(Listener listener) {
    support.remove(IssueReporter.Listener.class, listener);
  }

  public void clear() {
  }

  private void fireIssueAdded(Issue issue) {
    // Looks listeners up by the same Listener class key that addListener and removeListener use.
    for (IssueReporter.Listener listener : support.getListeners(IssueReporter.Listener.class)) {
      listener.onIssue(issue);
    }
  }
}

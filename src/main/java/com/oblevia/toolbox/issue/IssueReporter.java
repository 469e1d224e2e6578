package com.oblevia.toolbox.issue;

import java.util.EventListener;

public interface IssueReporter {

  void report(Issue issue);

  /**
   * Add a listener to this issue reporter.
   * @param listener the listener to add
   */
  void addListener(Listener listener);

  /**
   * Remove the listener.
   * @param listener the listener previously added.
   */
  void removeListener(Listener listener);

  void clear();

  /**
   * Listener.
   */
  interface Listener extends EventListener {
    /**
     * Called once for each issue passed to report, in the order the issues are reported.
     */
    void onIssue(Issue issue);
  }
}

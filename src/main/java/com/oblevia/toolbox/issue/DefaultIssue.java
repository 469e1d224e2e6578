/*
 * Holds the severity, location and message bundle of one issue, along with the time the issue was
 * created. The two override methods return a new issue with one field replaced and leave the
 * receiver as it is.
 */
package com.oblevia.toolbox.issue;

import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.location.Location;

import java.util.Date;

final class DefaultIssue implements Issue {
  private final Severity severity;
  private final Location location;
  private final MessageBundle messageBundle;
  private final Date date;

  DefaultIssue(Severity severity, Location location, MessageBundle messageBundle) {
    this.severity = severity;
    this.location = location;
    this.messageBundle = messageBundle;
    // The timestamp is taken in the constructor, so a copy made by either override gets a fresh
    // time, not the time of the issue it was copied from.
    this.date = new Date();
  }


  public Location getLocation() {
    return location;
  }

  public Severity getSeverity() {
    return severity;
  }

  public MessageBundle getMessageBundle() {
    return messageBundle;
  }

  public Issue override(Location location) {
    return new DefaultIssue(severity, location, messageBundle);
  }

  public Issue override(MessageBundle messageBundle) {
    return new DefaultIssue(severity, location, messageBundle);
  }

  public Date getDate() {
    return date;
  }

  @Override
  public String toString() {
    // A null bundle prints as a fixed placeholder instead of throwing.
    return messageBundle == null ? "<empty message>" : messageBundle.toString();
  }
}

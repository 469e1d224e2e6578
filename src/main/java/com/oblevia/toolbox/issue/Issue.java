/*
 * Describes one reported issue: where it happened, how severe it is and when it was made, with
 * ways to derive a copy that has another location or message.
 */
package com.oblevia.toolbox.issue;

import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.i18n.Translatable;
import com.oblevia.toolbox.location.Location;

import java.util.Date;

public interface Issue extends Translatable {
  Location getLocation();

  Severity getSeverity();

  Issue override(Location location);

  Issue override(MessageBundle messageBundle);

  Date getDate();
}

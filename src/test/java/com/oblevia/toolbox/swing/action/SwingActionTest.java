/*
 * Tests that OneshotAction starts disabled, keeps its accelerator and takes the given text as its
 * short description, and that performing it runs doActionPerformed once and disables it again. A
 * void action is named and enabled.
 */
package com.oblevia.toolbox.swing.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.Test;

public class SwingActionTest {

  @Test
  public void oneshotActionsDisableThemselvesWhenPerformed() {
    final int[] runs = {0};
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
    OneshotAction action = new OneshotAction("Send", null, key) {
      @Override protected void doActionPerformed(ActionEvent event) {
        runs[0]++;
      }
    };
    // The action starts disabled and must be enabled before it can run.
    assertFalse(action.isEnabled());
    assertEquals(key, action.getValue(Action.ACCELERATOR_KEY));
    assertEquals("Send", action.getValue(Action.SHORT_DESCRIPTION));
    action.setEnabled(true);
    // A null event is accepted; after one run the action is disabled, so a second run needs it
    // enabled again.
    action.actionPerformed(null);
    assertFalse(action.isEnabled());
    assertEquals(1, runs[0]);

    Action voidAction = ActionUtils.createVoidAction("nothing");
    assertEquals("nothing", voidAction.getValue(Action.NAME));
    assertTrue(voidAction.isEnabled());
  }
}

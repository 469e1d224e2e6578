/*
 * Tests ButtonModelGroupBuilder, whose add calls each give a model with an action command, a
 * starting selection and a listener. The models are grouped so that selecting one deselects the
 * others. Also checks that ButtonUtils can make a button that shows no text.
 */
package com.oblevia.toolbox.swing.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.oblevia.toolbox.swing.action.ActionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonModel;
import javax.swing.JButton;

import org.junit.Test;

public class ButtonsTest {

  @Test
  public void groupsKeepOneModelSelectedAndButtonsCanBeTextless() {
    final List<String> commands = Lists.newArrayList();
    ActionListener listener = new ActionListener() {
      @Override public void actionPerformed(ActionEvent event) {
        commands.add(event.getActionCommand());
      }
    };
    List<ButtonModel> models = Lists.newArrayList(new ButtonModelGroupBuilder()
        .add("a", true, listener).add("b", false, listener).add("c", false, listener).getModels());
    assertTrue(models.get(0).isSelected());
    // Selecting c clears a, so at most one model in the group is selected.
    models.get(2).setSelected(true);
    assertFalse(models.get(0).isSelected());
    // Arm, press, then release is how a Swing button model registers a click; it fires the command
    // "b" and selects b.
    models.get(1).setArmed(true);
    models.get(1).setPressed(true);
    models.get(1).setPressed(false);
    assertEquals(Lists.newArrayList("b"), commands);
    assertTrue(models.get(1).isSelected());

    JButton button = (JButton) ButtonUtils.createTextlessButton(ActionUtils.createVoidAction("hidden"));
    // The text is null even though the action is named.
    assertNull(button.getText());
  }
}

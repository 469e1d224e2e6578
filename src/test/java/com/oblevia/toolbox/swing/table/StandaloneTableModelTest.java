/*
 * Tests StandaloneTableModel, which shows a collection of rows as a one-column table model with a
 * shared selection model. The selected row follows removals and additions, and every change fires
 * a TableModelEvent that the test records as type:first..last.
 */
package com.oblevia.toolbox.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

public class StandaloneTableModelTest {

  @Test
  public void aOneColumnTableThatKeepsItsSelectionAcrossRemovals() {
    StandaloneTableModel<String> table = new StandaloneTableModel<String>(Arrays.asList("a", "b", "c", "d", "e", "f"), Optional.of("b"));
    assertEquals(Optional.of("b"), table.getSelectedRow());
    // The view that shares the models shifts the selection when rows above it go; it starts with
    // none.
    new JTable(table.getDataModel(), null, table.getSelectionModel());
    table.getSelectionModel().setSelectionInterval(1, 1);
    final List<String> events = Lists.newArrayList();
    table.getDataModel().addTableModelListener(new TableModelListener() {
      @Override public void tableChanged(TableModelEvent event) {
        events.add(event.getType() + ":" + event.getFirstRow() + ".." + event.getLastRow());
      }
    });
    assertEquals("c", table.getDataModel().getValueAt(2, 0));

    // Removing the selected b at row 1 leaves c, the next row, selected.
    table.remove("b");
    assertEquals(Optional.of("c"), table.getSelectedRow());
    // Rows are a, c, d, e, f: d and e go as one block at rows 2 to 3, then a goes at row 0.
    table.removeAll(Arrays.asList("d", "e", "a"));
    assertEquals(Arrays.asList("c", "f"), Lists.newArrayList(table));
    assertEquals(Optional.of("c"), table.getSelectedRow());
    // Adding selects the last row added.
    table.addAll(Arrays.asList("g", "h"));
    assertEquals(Optional.of("h"), table.getSelectedRow());
    // Removing h, the selected last row, selects g, the row before it.
    table.remove("h");
    assertEquals(Optional.of("g"), table.getSelectedRow());
    // From c, f, g, first g goes at row 2 and then c at row 0, and f stays selected.
    table.retainAll(Arrays.asList("f"));
    assertEquals(Optional.of("f"), table.getSelectedRow());
    table.clear();
    assertFalse(table.getSelectedRow().isPresent());
    // -1 and 1 are TableModelEvent.DELETE and INSERT; these ranges are the ones traced through the
    // steps above.
    assertEquals(Arrays.asList("-1:1..1", "-1:2..3", "-1:0..0", "1:2..3", "-1:3..3", "-1:2..2", "-1:0..0", "-1:0..0"), events);

    try {
      // Removing a value that is not among the rows throws.
      table.remove("absent");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      // The starting selection must be one of the rows.
      new StandaloneTableModel<String>(Arrays.asList("a"), Optional.of("z"));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}

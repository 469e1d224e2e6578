/*
 * Tests JListBuilder. It builds a JList over a given model with a background colour and a
 * CellRenderer that fills a label for each cell. autoScrolling wraps the list in a JScrollPane and
 * adds one auto-scroll listener, and calling it again adds no second listener.
 */
package com.oblevia.toolbox.swing.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.oblevia.toolbox.swing.CellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentListener;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

public class JListBuilderTest {

  @Test
  public void buildsListsRenderedByACellRendererAndScrolled() {
    DefaultListModel model = new DefaultListModel();
    model.addElement(42);
    Component plain = new JListBuilder(model).background(Color.RED).cellRenderer(new CellRenderer() {
      @Override public Component render(Object object, boolean selected, JLabel label) {
        label.setText("#" + object + (selected ? " selected" : ""));
        return label;
      }
    }).getComponent();
    JList list = (JList) plain;
    assertEquals(Color.RED, list.getBackground());
    // Renders value 42 at index 0 as selected and without focus; the selected flag reaches the
    // CellRenderer.
    JLabel cell = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, 42, 0, true, false);
    assertEquals("#42 selected", cell.getText());

    // autoScrolling is called twice on purpose, to check that the listener is added only once.
    JScrollPane scrolled = (JScrollPane) new JListBuilder(model).autoScrolling().autoScrolling().getComponent();
    JList inner = (JList) scrolled.getViewport().getView();
    assertSame(model, inner.getModel());
    int autoScrollers = 0;
    for (ComponentListener listener : inner.getComponentListeners()) {
      // Counts listener classes nested in JListBuilder, which leaves out Swing's own listeners.
      autoScrollers += listener.getClass().getEnclosingClass() == JListBuilder.class ? 1 : 0;
    }
    assertEquals(1, autoScrollers);
  }
}

/*
 * JListBuilder configures a JList through chained calls and hands it out with getComponent.
 * autoScrolling installs at most one resize listener. This listener keeps the selected row, or the
 * last row when nothing is selected, in view.
 */
package com.oblevia.toolbox.swing.list;

import com.oblevia.toolbox.swing.CellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.border.Border;

public final class JListBuilder {

	private final JList list;
	/**
	 * Non-null once autoScrolling has been called. It also decides whether getComponent wraps the
	 * list.
	 */
	private volatile ComponentListener autoScroller = null;

	/**
	 * The list is first built with its default selection model, which is then replaced.
	 */
	public JListBuilder(ListModel dataModel, ListSelectionModel selectionModel) {
		this(dataModel);
		list.setSelectionModel(selectionModel);
	}

	public JListBuilder(ListModel dataModel) {
		this.list = new JList(dataModel);
	}

	public JListBuilder autoScrolling() {
		// The null check makes repeated calls add no second listener.
		if (autoScroller == null) {
			autoScroller = new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					super.componentResized(e);
					// With an empty model and no selection, the index passed here is -1.
					list.ensureIndexIsVisible(selectIndex());
				}
				private int selectIndex() {
					return somethingSelected() ? list.getSelectedIndex() : getLastModelIndex();
				}
				private boolean somethingSelected() {
					return list.getSelectedIndex() > -1;
				}
				private int getLastModelIndex() {
					return list.getModel().getSize() - 1;
				}
			};
			list.addComponentListener(autoScroller);
		}
		return this;
	}

	public JListBuilder background(Color color) {
		list.setBackground(color);
		return this;
	}

	public JListBuilder border(Border border) {
		list.setBorder(border);
		return this;
	}

	public JListBuilder cellRenderer(final CellRenderer renderer) {
		// Calls super with a null value so the label gets the selection colors and border but no
		// text. The given renderer then fills it in from the real value.
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
				return renderer.render(value, isSelected, this);
			}
		});
		return this;
	}

	public JListBuilder popupMenu(JPopupMenu popupMenu) {
		list.setComponentPopupMenu(popupMenu);
		return this;
	}

	public JListBuilder transferHandler(TransferHandler transferHandler) {
		list.setTransferHandler(transferHandler);
		return this;
	}

	public Component getComponent() {
		// Each call with autoscrolling enabled builds a new JScrollPane around the same list.
		return autoScroller == null ? list : new JScrollPane(list);
	}
}

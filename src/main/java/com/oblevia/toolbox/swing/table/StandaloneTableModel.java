package com.oblevia.toolbox.swing.table;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.oblevia.toolbox.collection.CollectionUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A thin layer above the Swing table model API which provides a more familiar
 * collection API and which ensures the consistency of the underlying data
 * structures.
 * <p>
 * A table created from this model can be used as a usual list view (a list
 * being a one-column table).
 * 
 * @param <T>
 *            the type of the elements in the table
 */
public final class StandaloneTableModel<T> implements Collection<T> {

	/**
	 * This list is shared with the table model. Every mutation goes through this class so that
	 * table events and the selection stay in step with it.
	 */
	private final List<T> rows;
	private final AbstractTableModel dataModel;
	private final ListSelectionModel selectionModel;

	/**
	 * selectedRow, if present, must be equal to one of the rows, or IllegalArgumentException is
	 * thrown. rows must be assigned before the selection model is built, because toIndex reads it.
	 */
	public StandaloneTableModel(Iterable<T> rows, Optional<T> selectedRow)  {
		this.rows = Lists.newArrayList(rows);
		this.dataModel = createTableModel(this.rows);
		this.selectionModel = createSelectionModel(selectedRow);
	}

	/**
	 * Get the underlying table model. This table model can be used
	 * directly when creating {@link javax.swing.JTable} instances.
	 * 
	 * @return an {@link AbstractTableModel} instance whose content matches
	 *         that of this table model.
	 * @see #getSelectionModel()
	 */
	public TableModel getDataModel() {
		return dataModel;
	}

	/**
	 * Get the underlying selection model. This selection model can be used
	 * directly when creating {@link javax.swing.JTable} instances.
	 * <p>
	 * Modifying this selection model directly may break the consistency of
	 * the objects used internally by this class.
	 * 
	 * @return a {@link ListSelectionModel} instance which can be used
	 *         directly to operate on the table whose model this class delivers
	 *         through {@link #getDataModel()}.
	 * @see #getDataModel()
	 */
	public ListSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Mark the cells at the given row as changed. Views using <code>row</code>
	 * will thus be updated, allowing for rendering details changes.
	 * @param row the row to refresh
	 */
	public void refresh(T row) {
		int index = toIndex(row);
		dataModel.fireTableRowsUpdated(index, index);
	}

	/**
	 * Get the currently selected row.
	 * @return the row at the lowest selected index, or an absent value when
	 *         no row is selected
	 */
	public Optional<T> getSelectedRow() {
		// In single-selection mode the minimum index is the only selected index. It is -1 when
		// nothing is selected.
		int index = selectionModel.getMinSelectionIndex();
		return index < 0 ? Optional.<T> absent() : Optional.fromNullable(rows.get(index));
	}

	@Override public int size() { return rows.size(); }

	@Override public boolean isEmpty() { return rows.isEmpty(); }

	@Override public boolean contains(Object row) { return rows.contains(row); }

	@Override public Iterator<T> iterator() { return rows.iterator(); }

	@Override public Object[] toArray() { return rows.toArray(); }

	@Override public <T> T[] toArray(T[] array) { return rows.toArray(array); }

	/**
	 * Adding a row also selects it, because addAll selects the last added row.
	 */
	@Override public boolean add(T row) { return addAll(Arrays.asList(row)); }

	@Override
	public boolean remove(Object row) {
		Optional<T> oldSelectedRow = getSelectedRow();
		// The selected row is matched by identity (==), whereas toIndex and rows.remove use
		// equals.
		if (oldSelectedRow.isPresent() && row == oldSelectedRow.get()) {
			// Clearing and reselecting happen inside one adjusting batch, so listeners see a
			// single final change.
			selectionModel.setValueIsAdjusting(true);
			selectionModel.clearSelection();
		}
		// The index is taken before the removal. A row that is not in the table throws
		// IllegalArgumentException instead of returning false.
		int rowIndex = toIndex((T) row);
		boolean result = rows.remove(row);
		if (result) {
			dataModel.fireTableRowsDeleted(rowIndex, rowIndex);
		}
		if (oldSelectedRow.isPresent() && row == oldSelectedRow.get()) {
			// The row that moved into the removed slot gets selected, or the previous row if the
			// last one was removed. For example, removing index 4 of 5 selects 3. Removing the
			// only row gives -1, which leaves the selection empty.
			int newIndex = rowIndex >= rows.size() ? rowIndex - 1 : rowIndex;
			selectionModel.setSelectionInterval(newIndex, newIndex);
			selectionModel.setValueIsAdjusting(false);
		}
		return result;
	}

	@Override public boolean containsAll(Collection<?> rows) { return this.rows.containsAll(rows); }

	@Override
	public boolean addAll(Collection<? extends T> rows) {
		// New rows are appended. For example, adding 2 rows to 3 fires inserted 3..4 and selects
		// 4. An empty collection fires nothing and keeps the selection.
		int firstRow = this.rows.size();
		boolean result = this.rows.addAll(rows);
		if (result) {
			int lastRow = this.rows.size() - 1;
			dataModel.fireTableRowsInserted(firstRow, lastRow);
			selectionModel.setSelectionInterval(lastRow, lastRow);
		}
		return result;
	}

	@Override
	public boolean removeAll(Collection<?> rows) {
		boolean updateSelection = false;
		int index = selectionModel.getMinSelectionIndex();
		Collection<Collection<Integer>> indexGroups = Lists.newArrayList();
		// Scanning from the last row down keeps each group in descending order. Removing by index
		// then never shifts an index that is still waiting to be removed.
		for (int i = this.rows.size() - 1; i > -1; --i) {
			if (rows.contains(this.rows.get(i))) {
				// Selection will have to be updated when the selected row is
				// removed.
				if (i == index) {
					updateSelection = true;
				}
				if (indexGroups.isEmpty()) {
					indexGroups.add(Lists.newArrayList(Integer.valueOf(i)));
				} else {
					// Rows which are contiguous are removed in a single
					// operation, with a single deletion event.
					Collection<Integer> lastIndexGroup = Iterables.getLast(indexGroups);
					// Row i extends the current group only when the previous match was i + 1.
					if (lastIndexGroup.contains(i + 1)) {
						lastIndexGroup.add(i);
					} else {
						indexGroups.add(Lists.newArrayList(Integer.valueOf(i)));
					}
				}
			}
		}
		if (updateSelection) {
			selectionModel.setValueIsAdjusting(true);
			selectionModel.clearSelection();
		}
		for (Iterable<Integer> rowIndexes : indexGroups) {
			for (int rowIndex : rowIndexes) {
				// rowIndex is an int, so List.remove(int) runs and removes by position, not by
				// equality.
				this.rows.remove(rowIndex);
			}
			// Groups are descending, so the last element is the lowest index and the head is the
			// highest. For example, [7, 6, 5] fires deleted 5..7. Groups are processed bottom-up,
			// so each range is still valid when it fires.
			dataModel.fireTableRowsDeleted(Iterables.getLast(rowIndexes), CollectionUtils.head(rowIndexes));
		}
		if (updateSelection) {
			// Keep the new selection within the remaining rows.
			int newIndex = index >= this.rows.size() ? this.rows.size() - 1 : index;
			selectionModel.setSelectionInterval(newIndex, newIndex);
			selectionModel.setValueIsAdjusting(false);
		}
		return !indexGroups.isEmpty();
	}

	/**
	 * Rows that are not accepted go through removeAll, so events and the selection are handled the
	 * same way.
	 */
	@Override public boolean retainAll(Collection<?> acceptedRows) { return removeAll(Collections2.filter(rows, Predicates.not(Predicates.in(acceptedRows)))); }

	@Override
	public void clear() {
		if (rows.isEmpty()) {
			return;
		}
		// lastRow is read before clearing, so a single event covers the whole range. For example,
		// 5 rows fire deleted 0..4.
		selectionModel.clearSelection();
		int lastRow = rows.size() - 1;
		rows.clear();
		dataModel.fireTableRowsDeleted(0, lastRow);
	}

	private int toIndex(T row) {
		// The lookup uses equals and returns the first match.
		int result = rows.indexOf(row);
		if (result < 0) {
			throw new IllegalArgumentException("table doesn't contain " + row);
		}
		return result;
	}

	private static <T> AbstractTableModel createTableModel(final List<T> rows) {
		return new AbstractTableModel() {
			@Override public int getRowCount() { return rows.size(); }
			@Override public int getColumnCount() { return 1; }
			// The table has one column, and every cell holds the row object itself.
			@Override public Object getValueAt(int rowIndex, int columnIndex) { return rows.get(rowIndex); }
			@Override public boolean isCellEditable(int rowIndex, int columnIndex) { return true; }
		};
	}

	private ListSelectionModel createSelectionModel(Optional<T> selectedRow) {
		ListSelectionModel result = new DefaultListSelectionModel();
		// At most one row can be selected, which getSelectedRow and remove rely on.
		result.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		int index = selectedRow.isPresent() ? toIndex(selectedRow.get()) : -1;
		// With no initial row the index is -1, which DefaultListSelectionModel ignores, so the
		// selection starts empty.
		result.addSelectionInterval(index, index);
		return result;
	}
}

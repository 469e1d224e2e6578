/*
 * A table of titles and rows, with keywords. Rows can be appended, inserted at a position or
 * deleted, while the titles are fixed after construction.
 */
package com.oblevia.toolbox.description;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TabularDescription extends StructuredDescription
{
	private final Collection<String> titles = Lists.newArrayList();
	private final Collection<RowDescription> rows = Lists.newArrayList();

	public TabularDescription(Iterable<String> titles, Iterable<RowDescription> rows, Iterable<String> keywords)
	{
		super(keywords);
		Iterables.addAll(this.rows, rows);
		Iterables.addAll(this.titles, titles);
	}

	public Iterable<String> getTitles()
	{
		return Collections.unmodifiableCollection(titles);
	}

	public void addRow(RowDescription row)
	{
		rows.add(row);
	}

	public void addRowAt(RowDescription row, int index)
	{
		// rows is typed as Collection, so insertion goes through a temporary list and the field is
		// then refilled; index must run from 0 to the row count.
		List<RowDescription> arrayTemp = Lists.newArrayList(rows);
		arrayTemp.add(index, row);
		rows.clear();
		rows.addAll(arrayTemp);
	}

	public Collection<RowDescription> getRows()
	{
		return Collections.unmodifiableCollection(rows);
	}

	public void delete(Collection<RowDescription> rows)
	{
		// Removes every row that equals, by equals, any of the given rows.
		this.rows.removeAll(rows);
	}

	@Override
	public <T> T accept(Visitor<T> visitor)
	{
		return visitor.visitTabularDescription(this);
	}
}

/*
 * Holds one table row as cell values keyed by column name; setValue overwrites any value already
 * stored under that name.
 */
package com.oblevia.toolbox.description;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class RowDescription
{
  private final Map<String, String> cells = Maps.newHashMap();

  public Collection<String> getCells()
  {
    // Returns the column names, not the values, as a read-only view in hash order.
    return Collections.unmodifiableCollection(cells.keySet());
  }

  public String getValue(String name)
  {
    return cells.get(name);
  }

  public void setValue(String name, String value)
  {
    cells.put(name, value);
  }
}

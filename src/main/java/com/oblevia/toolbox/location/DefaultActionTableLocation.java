/*
 * A UML location that also records a position inside an action table. It keeps the raw table
 * indices and passes a one-based position to its parent class.
 */
package com.oblevia.toolbox.location;

public class DefaultActionTableLocation extends UmlLocation implements ActionTableLocation {
  private final int tableIndex;
  private final int tableLine;
  private final int tableColumn;

  public DefaultActionTableLocation(String modelElement, UmlLocationContext context,
      int tableIndex, int tableLine, int tableColumn) {
    super(modelElement, context, tableLine == -1 ? tableLine : tableLine + 1, tableColumn == -1 ? tableColumn : tableColumn + 1);
    this.tableIndex = tableIndex;
    this.tableLine = tableLine;
    this.tableColumn = tableColumn;
  }

  @Override
  public int getTableIndex() {
    return tableIndex;
  }

  @Override
  public int getTableLine() {
    return tableLine;
  }

  @Override
  public int getTableColumn() {
    return tableColumn;
  }
}

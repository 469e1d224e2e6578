/*
 * Position of an item inside an action table: which table, the line and column within it, and the
 * surrounding UML context.
 */
package com.oblevia.toolbox.location;

public interface ActionTableLocation {
  int getTableIndex();
  int getTableLine();
  int getTableColumn();
  UmlLocation.UmlLocationContext getContext();
}

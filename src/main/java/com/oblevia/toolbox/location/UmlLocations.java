package com.oblevia.toolbox.location;

import com.oblevia.toolbox.token.LightToken;

public final class UmlLocations {

  private UmlLocations() {}

  public static UmlLocation newUmlLocation(String sourceLocation) {
    return newUmlLocation(sourceLocation, UmlLocation.UmlLocationContext.NONE, 0, 0);
  }

  public static UmlLocation newUmlLocation(String sourceLocation, UmlLocation.UmlLocationContext context) {
    return newUmlLocation(sourceLocation, context, 0, 0);
  }

  public static UmlLocation newUmlLocation(String sourceLocation, UmlLocation.UmlLocationContext context, LightToken token) {
    return newUmlLocation(sourceLocation, context, token.getLine(), token.getColumn());
  }

  public static UmlLocation newUmlLocation(String sourceLocation, UmlLocation.UmlLocationContext context, int line, int column) {
    return new UmlLocation(sourceLocation, context, line, column);
  }

  /**
   * Uses an empty element name.
   */
  public static UmlLocation newUmlLocation(UmlLocation.UmlLocationContext context, int line, int column) {
    return new UmlLocation("", context, line, column);
  }

  public static UmlLocation newActionTableLocation(String sourceLocation,
      UmlLocation.UmlLocationContext context, LightToken token, int tableIndex) {

    // The constructor takes the table index before the line and column. The token's position
    // becomes the table line and column, and the inherited position is that value plus one.
    return new DefaultActionTableLocation(sourceLocation, context, tableIndex, token.getLine(), token.getColumn());
  }

  /**
   * Returns an anonymous table location whose index, line and column are all 0 and which carries
   * only the given context. It is not a UmlLocation.
   */
  public static ActionTableLocation defaultActionTableLocation(final UmlLocation.UmlLocationContext context) {
    return new ActionTableLocation() {
      public int getTableIndex() {
        return 0;
      }

      public int getTableLine() {
        return 0;
      }

      public int getTableColumn() {
        return 0;
      }

      public UmlLocation.UmlLocationContext getContext() {
        return context;
      }
    };
  }
}

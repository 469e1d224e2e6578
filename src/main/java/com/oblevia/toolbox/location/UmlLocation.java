/*
 * Points at a place in a UML model element: the element name, the context that says which part of
 * the element holds the text, and an optional line and column. describe chooses among four message
 * keys depending on whether a context is set and whether a line is known. The line is fixed once
 * the object is built, but setColumn changes the column in place.
 */
package com.oblevia.toolbox.location;

import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.i18n.TranslatorUtils;
import com.oblevia.toolbox.token.LightToken;

public class UmlLocation implements Location {
  public static final UmlLocation EMPTY_LOCATION = new UmlLocation("", UmlLocationContext.NONE, 0, 0);

  private final String modelElement;
  private final UmlLocationContext context;
  private final int line;
  private int column;

  /**
   * This constructor is package-private, so code in other packages builds instances through
   * UmlLocations or a subclass.
   */
  UmlLocation(String modelElement, UmlLocationContext context, int line, int column) {
    this.modelElement = modelElement;
    this.context = context;
    this.line = line;
    this.column = column;
  }

  public String getResource() {
    return modelElement;
  }

  public <T> T accept(Visitor<T> visitor) {
    return visitor.visitUmlLocation(this);
  }

  public UmlLocationContext getContext() {
    return context;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }

  public void setColumn(int column) {
    this.column = column;
  }

  public String describe() {
    return TranslatorUtils.formatMessage(describeAsMessageBundle());
  }

  private MessageBundle describeAsMessageBundle() {
    // Context NONE leaves the context image out of the message.
    if (context == UmlLocationContext.NONE) {
      if (line == 0) {
        return TRANSLATOR.getBundle(Message.key("describe.umlLocation.withNoContextAndNoLine"), modelElement);
      } else {
        return TRANSLATOR.getBundle(Message.key("describe.umlLocation.withNoContextAndLine"), modelElement, line, column);
      }
    } else {
      if (line == 0) {
        return TRANSLATOR.getBundle(Message.key("describe.umlLocation.withContextAndNoLine"), context.getImage(), modelElement);
      } else {
        return TRANSLATOR.getBundle(Message.key("describe.umlLocation.withContextAndLine"), context.getImage(), modelElement, line, column);
      }
    }
  }

  /**
   * Returns a new plain UmlLocation with the token's line and column and the same element and
   * context. Even when called on a DefaultActionTableLocation, the result drops the table data.
   */
  public UmlLocation changeToken(LightToken token) {
    return new UmlLocation(modelElement, context, token.getLine(), token.getColumn());
  }

  public enum UmlLocationContext {
    OPERATION("operation"),
    STATE_MACHINE("stateMachine"),
    DESCRIPTION("description"),
    DOCUMENTATION("documentation"),
    PRE_PROPAGATION("prePropagation"),
    PRECONDITION("precondition"),
    POST_PROPAGATION("postPropagation"),
    POSTCONDITION("postcondition"),
    TRIGGER("trigger"),
    ACTION("action"),
    /**
     * describe tests for NONE by identity, not by its image.
     */
    NONE(""),
    GUARD("guard"),
    ON_ENTRY("onEntry"),
    ON_EXIT("onExit");

    private final String image;

    private UmlLocationContext(String image) {
      this.image = image;
    }

    public String getImage() {
      return image;
    }

    @Override
    public String toString() {
      return image;
    }
  }
}

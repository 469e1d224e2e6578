/*
 * A single free-text description with keywords and a plain-text flag that starts false; both the
 * text and the flag can be changed after construction.
 */
package com.oblevia.toolbox.description;

import java.util.Collections;

public class SimpleDescription extends StructuredDescription
{
  private String text;
  private boolean isPlainText = false;

  public SimpleDescription(String text)
  {
    // When no keywords are given, the description starts with none.
    this(text, Collections.<String>emptyList());
  }

  public SimpleDescription(String text, Iterable<String> keywords)
  {
    super(keywords);
    this.text = text;
  }

  public void setPlainText(boolean plainText)
  {
    this.isPlainText = plainText;
  }

  public boolean isPlainText()
  {
    return isPlainText;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  @Override
  public <T> T accept(Visitor<T> visitor)
  {
    return visitor.visitSimpleDescription(this);
  }
}

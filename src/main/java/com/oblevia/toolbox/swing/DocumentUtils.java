package com.oblevia.toolbox.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.commons.lang.SystemUtils;

public final class DocumentUtils {
  private DocumentUtils() {}
  /**
   * Adds plain text to {@link Document}.
   *
   * @param document the document to write in (note that the document
   *                 end will be used)
   * @param text     the text to write
   */
  public static void addText(final Document document, final String text) {
    addText(document, text, null);
  }
  /**
   * Adds styled text to {@link Document}.
   *
   * @param document    the document to write in (note that the document
   *                    end will be used)
   * @param text        the text to write
   * @param attributeSet the styling attributes
   */
  public static void addText(final Document document, final String text, final AttributeSet attributeSet) {
    try {
      // Inserting at the current length appends. Null attributes means no styling.
      document.insertString(document.getLength(), text, attributeSet);
    } catch (BadLocationException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
  /**
   * Clears all the text of document.
   *
   * @param document the document to clear
   */
  public static void clearText(final Document document) {
    // An empty document needs no remove call.
    if (isEmpty(document)) {
      return;
    }
    try {
      document.remove(0, document.getLength());
    } catch (BadLocationException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
  /**
   * Returns document text.
   *
   * @param document the document to dump
   * @return the document text.
   */
  public static String getText(final Document document) {
    try {
      return document.getText(0, document.getLength());
    } catch (BadLocationException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
  /**
   * Inserts <code>text</code> at position <code>position</code> in <code>document</code>.
   *
   * @param document the document
   * @param text     the text to insert
   * @param position the insertion position
   */
  public static void insertText(final Document document, final String text, final int position) {
    try {
      // position must lie between 0 and the document length, otherwise IllegalArgumentException is
      // thrown.
      document.insertString(position, text, null);
    } catch (BadLocationException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
  /**
   * Appends <code>content</code> string to <code>document</code>, either on
   * new line, if <code>newLine</code> is <code>true</code>, or
   * directly appended.
   * Note that default indentation is 4 spaces.
   *
   * @param document the target document
   * @param content the string to be appended
   * @param style the content style
   * @param newLine whether to add a new line or not.
   * @param indent default indent level (1 for 4 spaces, 2 for 8 spaces, etc).
   */
  public static void appendStyledText(final Document document, final String content, final AttributeSet style, final boolean newLine, final int indent) {
    try {
      if(newLine) {
        // Separator, indent and content are one insertion with the same style. Example: indent 2
        // inserts the line separator, 8 spaces, then content.
        document.insertString(document.getLength(), SystemUtils.LINE_SEPARATOR + appendIndentString(indent) + content, style);
      } else {
        document.insertString(document.getLength(), content, style);
      }
    } catch (BadLocationException exception) {
      throw new IllegalArgumentException(exception);
    }
  }
  private static String appendIndentString(final int indentation) {
    StringBuilder indent = new StringBuilder();
    // An indent of zero or less adds no spaces.
    for (int index = 0; index < indentation; index++) {
      indent.append("    ");
    }
    return indent.toString();
  }
  /**
   * Returns <code>true</code> if document is empty, ie, it has empty string.
   *
   * @param document the document to test
   * @return <code>true</code> if document is empty.
   */
  public static boolean isEmpty(final Document document) {
    return document.getLength() == 0;
  }
  /**
   * Sets <code>document</code> text to <code>text</code>.
   * @param document the document to change
   * @param text the text to set
   */
  public static void setText(final Document document, final String text) {
    // Equal text leaves the document untouched, so listeners get no events.
    if(getText(document).equals(text)) {
      return;
    }
    // Two separate edits: listeners see a removal followed by an insertion.
    clearText(document);
    addText(document, text);
  }
}

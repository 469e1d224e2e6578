/*
 * A location that points at a file. Its resource is the file's absolute path.
 */
package com.oblevia.toolbox.location;

import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.TranslatorUtils;

import java.io.File;

public class FileLocation implements Location {
  private final File file;

  public FileLocation(File file) {
    this.file = file;
  }

  public String describe() {
    // The description is the translated message for key describe.fileLocation.file, with the
    // absolute file as its single argument.
    return TranslatorUtils.formatMessage(TRANSLATOR.getBundle(Message.key("describe.fileLocation.file"), file.getAbsoluteFile()));
  }

  public String getResource() {
    return file.getAbsolutePath();
  }

  public <T> T accept(Visitor<T> visitor) {
    return visitor.visitFileLocation(this);
  }
}

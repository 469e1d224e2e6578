/*
 * Reads pipables from an ObjectInputStream and keeps the raw stream beneath it. When the object
 * stream is corrupted, the leftover bytes can then be dumped as text.
 */
package com.oblevia.toolbox.pipe;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

import org.apache.commons.lang.SystemUtils;

final class ReadEnd implements Closeable {

  private final ObjectInputStream stream;
  private final InputStream underlyingStream;

  ReadEnd(ObjectInputStream stream, InputStream inputStream) {
    this.stream = stream;
    this.underlyingStream = inputStream;
  }

  public Pipable readPipable() throws ClassNotFoundException, IOException {
    // An object that is not a Pipable fails here with ClassCastException.
    return (Pipable)stream.readObject();
  }

  public String dumpRemainingStuff() {
    final StringBuilder builder = new StringBuilder();
    try {
      // Decodes with the platform charset and reads until end of stream. Closing the reader in the
      // finally also closes the raw stream.
      final BufferedReader reader = new BufferedReader(new InputStreamReader(underlyingStream));
      try {
        while(true) {
          final String line = reader.readLine();
          if(line == null) {
            return builder.toString();
          }
          builder.append(line).append(SystemUtils.LINE_SEPARATOR);
        }
      }
      finally {
        reader.close();
      }
    }
    catch(IOException e) {
      builder.append("error dumping remaining stuff - ").append(e);
      return builder.toString();
    }
  }

  @Override
  public void close() throws IOException {
    stream.close();
  }

}

/*
 * Writes each pipable to all held streams under one lock, which close shares.
 */
package com.oblevia.toolbox.pipe;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class WriteEnd implements Closeable {

  private final ObjectOutputStream[] streams;

  WriteEnd(ObjectOutputStream... streams) {
    this.streams = streams;
  }

  @Override
  public void close() {
    synchronized(streams) {
      PipeUtils.forceClose(streams);
    }
  }

  void writePipable(Pipable pipable) throws IOException {
    synchronized(streams) {
      for(ObjectOutputStream stream: streams) {
        stream.writeObject(pipable);
        // reset drops the written-object table, so a later write of a changed object sends its
        // current state rather than a back-reference.
        stream.reset();
        stream.flush();
      }
    }
  }

}

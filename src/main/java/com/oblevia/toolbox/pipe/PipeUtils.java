/*
 * Opens and closes the two ends of a pipe. The writer sends a marker byte and then an object
 * stream header. The reader skips bytes until that marker before building its ObjectInputStream,
 * so output written ahead of it is logged and ignored. The dumpEngineStreams option also mirrors
 * everything written into a file named after the stream.
 */
package com.oblevia.toolbox.pipe;

import com.oblevia.toolbox.concurrent.AtomicMutable;
import com.oblevia.toolbox.concurrent.BlockingMutable;
import com.oblevia.toolbox.concurrent.Threads;
import com.oblevia.toolbox.io.FileSystemUtils;
import com.oblevia.toolbox.option.Option;
import com.oblevia.toolbox.util.ExceptionUtils;
import com.oblevia.toolbox.util.Mutable;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.log4j.Category;

final class PipeUtils {

  private static final int MAGIC_BYTE = 0x7F;

  private PipeUtils() {
  }

  public static WriteEnd createWriteEnd(OutputStream outputStream, String streamName) throws IOException {
    outputStream.write(MAGIC_BYTE);
    outputStream.flush();

    final ObjectOutputStream communicationStream = new ObjectOutputStream(outputStream);
    if(Option.hasOption("dumpEngineStreams")) {
      try {
        return new WriteEnd(communicationStream, new ObjectOutputStream(new FileOutputStream(FileSystemUtils.createFileReference(streamName + ".stream"))));
      }
      catch(IOException e) {
        // The object stream already built is closed before the IOException from opening the mirror
        // file is rethrown.
        forceClose(communicationStream);
        throw e;
      }
    }
    return new WriteEnd(communicationStream);
  }

  public static ReadEnd createReadEnd(final InputStream inputStream, final Category logger) throws IOException {
    final Mutable<ObjectInputStream> result = new BlockingMutable<ObjectInputStream>();
    final Mutable<IOException> error = new AtomicMutable<IOException>();

    Threads.startThread(PipeUtils.class.getSimpleName() + "::createObjectInputStream", new Runnable() {

      @Override
      public void run() {
        try {
          while(true) {
            final int value = inputStream.read();
            if(value == MAGIC_BYTE) {
              result.set(new ObjectInputStream(inputStream));
              return;
            }
            else if(value == -1) {
              throw new EOFException("input stream is closed");
            }
            else {
              // Example: an 'A' read before the marker is logged as "unexpected byte: 65 (A)", and
              // reading goes on.
              logger.warn("unexpected byte: " + value + " (" + (char)value + ')');
            }
          }
        }
        catch(IOException e) {
          // The error is stored before result is set, so once result.get() returns, the caller's
          // isSet check already sees it.
          error.set(e);
          result.set(null);
        }
      }

    });

    ObjectInputStream objectInputStream = result.get();
    if(error.isSet()) {
      throw error.get();
    }
    return new ReadEnd(objectInputStream, inputStream);
  }

  public static void forceClose(Closeable... streams) {
    for(Closeable stream: streams) {
      try {
        // A failing close is traced, and the loop still closes the remaining streams.
        stream.close();
      }
      catch(IOException e) {
        ExceptionUtils.ignoreButTrace(e);
      }
    }
  }

}

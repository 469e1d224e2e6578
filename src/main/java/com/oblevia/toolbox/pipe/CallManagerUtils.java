/*
 * Builds a CallManager from raw streams and offers shortcuts that wrap a method name and arguments
 * into asynchronous or synchronous calls.
 */
package com.oblevia.toolbox.pipe;

import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Category;

public final class CallManagerUtils {

  private CallManagerUtils() {
  }

  public static CallManager createCallManager(OutputStream outputStream, InputStream inputStream, Object target, String threadName, Category logger, boolean verbose) {
    WriteEnd writeEnd;
    ReadEnd readEnd;
    try {
      try {
        // The write end is made first because the ObjectInputStream constructor waits for the
        // peer's stream header. If both sides read first, each would wait for the other.
        writeEnd = PipeUtils.createWriteEnd(outputStream, threadName);
      }
      catch(IOException e) {
        throw Throwables.propagate(e);
      }
      try {
        readEnd = PipeUtils.createReadEnd(inputStream, logger);
      }
      catch(IOException e) {
        PipeUtils.forceClose(writeEnd);
        throw Throwables.propagate(e);
      }
      return new CallManager(writeEnd, readEnd, target, threadName, logger, verbose);
    }
    catch(RuntimeException e) {
      PipeUtils.forceClose(outputStream, inputStream);
      throw e;
    }
  }

  public static void post(CallManager callManager, String functionName, Object... arguments) {
    callManager.post(new AsynchronousCall(functionName, arguments));
  }

  public static <T> T send(CallManager callManager, ExecutionPolicy executionPolicy, String functionName, Object... arguments) {
    return callManager.send(new SynchronousCall(executionPolicy, functionName, arguments));
  }

}

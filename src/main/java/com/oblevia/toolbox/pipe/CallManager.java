/*
 * Ties a pair of pipe ends to a target object. A reader thread decodes each incoming pipable and
 * dispatches it to a CallExecutor, while callers write calls through post and send. send registers
 * a PendingCall under the call id before writing, then waits until the reader delivers the
 * matching reply. If the reader ends first, it unblocks every pending call with an error. Replies
 * produced by the executor go back out through the same write end.
 */
package com.oblevia.toolbox.pipe;

import com.google.common.base.Throwables;
import com.oblevia.toolbox.concurrent.Threads;

import java.io.EOFException;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Category;

/**
 * Gère les appels échangés à travers un pipe et le thread de lecture associé
 */
public final class CallManager {

  /**
   * Keyed by SynchronousCall.uniqueIdentifier; concurrent because the reader thread reads it while
   * callers add and remove entries.
   */
  private final Map<Integer, PendingCall> pendingCalls = new ConcurrentHashMap<Integer, PendingCall>();
  private final WriteEnd writeEnd;
  private final Category logger;
  private final boolean verbose;

  public CallManager(final WriteEnd writeEnd, final ReadEnd readEnd, Object target, String threadName, Category logger, boolean verbose) {
    this.writeEnd = writeEnd;
    this.logger = logger;
    this.verbose = verbose;

    logger.debug("verbose=" + verbose);

    final Pipable.Visitor callExecutor = new CallExecutor(target, new ReplyHandler() {

      @Override
      public void sendReply(SynchronousCall.Reply reply) {
        writeObject(reply);
      }

      @Override
      public void receiveReply(SynchronousCall.Reply reply) {
        pendingCalls.get(reply.functionIdentifier).setReply(reply);
      }

    }, logger, verbose);

    Threads.startThread(threadName, new Runnable() {

              @Override
              public void run() {
                try {
                  try {
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    // Loops until readPipable throws; end of stream, corruption and any other
                    // failure all leave through the handlers below.
                    while(true) {
                      final Pipable pipable = readEnd.readPipable();
                      if(verbose) {
                        logger.debug("reading " + pipable);
                      }
                      pipable.accept(callExecutor);
                    }
                  }
                  finally {
                    // Closing the write end whenever reading stops lets the peer's reader see end
                    // of stream as well.
                    PipeUtils.forceClose(writeEnd);
                  }
                }
                catch(EOFException e) {
                  logger.debug("input stream closed (other side)");
                  unblockPendingCalls(e);
                }
                catch(StreamCorruptedException e) {
                  logger.warn("input stream corrupted - " + e);
                  // dumpRemainingStuff returns only once the input ends or fails, so this log
                  // waits on the other side.
                  logger.warn(readEnd.dumpRemainingStuff());
                  unblockPendingCalls(e);
                }
                catch(Throwable e) {
                  logger.warn("input stream broken - " + e);
                  unblockPendingCalls(e);
                }
                finally {
                  PipeUtils.forceClose(readEnd);
                }
              }
            }, Threads.preventingJvmShutdown());
  }

  public void terminate() {
    logger.debug("closing output stream (this side)");
    PipeUtils.forceClose(writeEnd);
  }

  public void post(AsynchronousCall call) {
    writeObject(call);
  }

  @SuppressWarnings("unchecked")
  public <T> T send(SynchronousCall call) {
    PendingCall pendingCall = new PendingCall(call);
    // Registered before writing, so a reply that arrives at once finds its entry. The finally
    // removes it after a result, an error or a write failure.
    pendingCalls.put(call.uniqueIdentifier, pendingCall);
    try {
      writeObject(call);
      Object reply = pendingCall.waitForReply();
      if(reply instanceof SynchronousCall.Error) {
        throw ((SynchronousCall.Error)reply).cause;
      }
      // Unchecked cast: a return value of another type fails with ClassCastException where the
      // caller assigns it.
      return (T)((SynchronousCall.Result)reply).returnValue;
    }
    finally {
      pendingCalls.remove(call.uniqueIdentifier);
    }
  }

  private void unblockPendingCalls(Throwable e) {
    for(PendingCall pendingCall: pendingCalls.values()) {
      logger.warn("unblocking " + pendingCall);
      pendingCall.unblock(e);
    }
  }

  private void writeObject(Pipable pipable) {
    if(verbose) {
      logger.debug("writing " + pipable);
    }
    try {
      writeEnd.writePipable(pipable);
    }
    catch(IOException e) {
      throw Throwables.propagate(e);
    }
  }

}

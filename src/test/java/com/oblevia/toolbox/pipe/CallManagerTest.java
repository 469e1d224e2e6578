/*
 * Tests a pair of CallManagers that call methods by name across two streams. The client sends a
 * method name and arguments, the server runs the method on a Service object, and results or
 * exceptions travel back. Each NIO pipe carries one direction. send waits for the result, post
 * returns at once, and the error from a posted call is reported with the next waited call.
 */
package com.oblevia.toolbox.pipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.Test;

public class CallManagerTest {

  /**
   * The object the server calls into. The text it collects lets a later call see the effect of
   * posted calls.
   */
  public static final class Service {
    private final StringBuilder posted = new StringBuilder();
    /**
     * Set only once the server's CallManager exists, so that callBack can post toward the client.
     */
    CallManager back;

    public int add(int left, int right) {
      return left + right;
    }

    public void post(String text) {
      posted.append(text);
    }

    public String posted() {
      return posted.toString();
    }

    public String threadName() {
      return Thread.currentThread().getName();
    }

    public void fail(String message) {
      throw new IllegalStateException(message);
    }

    /**
     * Posts a call the client's plain Object cannot take, then returns. The test expects the
     * client's waiting call to fail with "missing".
     */
    public String callBack() {
      CallManagerUtils.post(back, "missing");
      return "done";
    }
  }

  @Test(timeout = 30000)
  public void callsMethodsOnTheOtherEndWaitingOrNotAndErrorsComeBack() throws Exception {
    // java.io's piped streams fail once the last thread that read or wrote one ends, which the
    // short-lived threads of this protocol do, so the streams are those of NIO pipes.
    final Pipe toServer = Pipe.open();
    final Pipe toClient = Pipe.open();
    final Logger logger = Logger.getLogger(CallManagerTest.class);

    // Each side waits for the other's header, so the server side starts on a thread of its own.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    final Service service = new Service();
    Future<CallManager> server = executor.submit(new Callable<CallManager>() {
      @Override public CallManager call() {
        return CallManagerUtils.createCallManager(Channels.newOutputStream(toClient.sink()),
            Channels.newInputStream(toServer.source()), service, "server", logger, true);
      }
    });
    CallManager client = CallManagerUtils.createCallManager(Channels.newOutputStream(toServer.sink()),
        Channels.newInputStream(toClient.source()), new Object(), "client", logger, false);
    try {
      assertEquals(Integer.valueOf(5), CallManagerUtils.<Integer>send(client, ExecutionPolicy.BLOCKING, "add", 2, 3));
      CallManagerUtils.post(client, "post", "a");
      CallManagerUtils.post(client, "post", "b");
      // Both posts took effect in order before this waited call ran, giving "ab".
      assertEquals("ab", CallManagerUtils.<String>send(client, ExecutionPolicy.BLOCKING, "posted"));
      // The result equals the method name, so with REENTRANT the call ran on a thread named after
      // it.
      assertEquals("threadName", CallManagerUtils.<String>send(client, ExecutionPolicy.REENTRANT, "threadName"));

      assertFails(client, "boom", "fail", "boom");
      // A posted call's error comes back with the next waited call.
      CallManagerUtils.post(client, "fail", "late");
      // The error of the earlier posted call comes back here, in place of add's result. The next
      // add then succeeds.
      assertFails(client, "late", "add", 1, 1);
      assertEquals(Integer.valueOf(2), CallManagerUtils.<Integer>send(client, ExecutionPolicy.BLOCKING, "add", 1, 1));

      // A posted call the client cannot take ends its reading, and the call it waits on fails.
      service.back = server.get(10, TimeUnit.SECONDS);
      assertFails(client, "missing", "callBack");
    } finally {
      // Terminating both ends in finally lets their reading threads stop even when an assertion
      // fails. Afterwards, any send fails.
      client.terminate();
      server.get(10, TimeUnit.SECONDS).terminate();
      executor.shutdown();
    }
    try {
      CallManagerUtils.send(client, ExecutionPolicy.BLOCKING, "add", 1, 1);
      fail();
    } catch (RuntimeException expected) {
    }
  }

  private static void assertFails(CallManager client, String message, String method, Object... arguments) {
    try {
      CallManagerUtils.send(client, ExecutionPolicy.BLOCKING, method, arguments);
      fail(method);
    } catch (RuntimeException e) {
      // String.valueOf keeps a null message from throwing here.
      assertTrue(e.toString(), String.valueOf(e.getMessage()).contains(message));
    }
  }
}

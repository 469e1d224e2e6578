/*
 * Runs calls read from the pipe against a target object by reflection. Failures of asynchronous
 * calls are queued and handed to the next synchronous call as its error, and that call is not run.
 * Synchronous calls answer through the ReplyHandler with a Result or an Error, and incoming
 * replies go to receiveReply.
 */
package com.oblevia.toolbox.pipe;

import com.google.common.base.Throwables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Queue;

import org.apache.log4j.Category;

final class CallExecutor implements Pipable.Visitor {

  private final Queue<RuntimeException> asynchronousExceptions = Lists.newLinkedList();
  private final Object target;
  private final Map<String, Method> methods = Maps.newHashMap();
  private final ReplyHandler replyHandler;
  private final Category logger;
  private final boolean verbose;

  CallExecutor(Object target, ReplyHandler replyHandler, Category logger, boolean verbose) {
    this.target = target;
    // Methods are indexed by name only, so among public overloads sharing a name, just the one
    // getMethods lists last can be called.
    for(Method method: target.getClass().getMethods()) {
      methods.put(method.getName(), method);
    }
    this.replyHandler = replyHandler;
    this.logger = logger;
    this.verbose = verbose;
  }

  @Override
  public void visitAsynchronousCall(final AsynchronousCall call) {
    try {
      execute(call);
    }
    catch(RuntimeException e) {
      logger.error("error executing " + call + " - " + e);
      asynchronousExceptions.offer(e);
    }
  }

  @Override
  public void visitSynchronousCall(final SynchronousCall call) {
    // Example: posted call a throws, then synchronous call b arrives. b is not run, and its reply
    // carries a's exception. Each synchronous call consumes one queued exception.
    if(!asynchronousExceptions.isEmpty()) {
      replyHandler.sendReply(call.createError(asynchronousExceptions.remove()));
      return;
    }

    // BLOCKING runs the method on the reader thread. A target method that sends a synchronous call
    // back over the same pipe would then wait for a reply that no thread is free to read.
    // REENTRANT runs it on a new thread instead.
    call.executionPolicy.execute(new Runnable() {

              @Override
              public void run() {
                try {
                  replyHandler.sendReply(call.createResult(execute(call)));
                }
                catch(RuntimeException e) {
                  replyHandler.sendReply(call.createError(e));
                }
              }

            }, call.methodName);
  }

  @Override
  public void visitReply(SynchronousCall.Reply reply) {
    replyHandler.receiveReply(reply);
  }

  private Object execute(PipableCall call) {
    Method method = methods.get(call.methodName);
    if(method == null) {
      throw new NoSuchMethodError(target.getClass().getSimpleName() + " has no method " + call.methodName);
    }
    if(verbose) {
      logger.debug("invoking " + call + " on " + target.getClass().getSimpleName());
    }
    try {
      return method.invoke(target, call.arguments);
    }
    catch(IllegalAccessException e) {
      throw Throwables.propagate(e);
    }
    catch(InvocationTargetException e) {
      // Throwables.propagate rethrows runtime exceptions and errors unchanged and wraps checked
      // ones in RuntimeException.
      throw Throwables.propagate(e.getCause());
    }
  }

}

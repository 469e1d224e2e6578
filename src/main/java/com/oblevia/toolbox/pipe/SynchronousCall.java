/*
 * A remote call whose caller waits for an answer. Each call gets an id from a counter, and the
 * peer builds a Result or an Error carrying that id. CallManager uses the id to find the waiting
 * caller. All nested reply types dispatch to visitReply.
 */
package com.oblevia.toolbox.pipe;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.SerializationException;
import org.apache.commons.lang.SerializationUtils;

/**
 * Appel reparti a une machine distante dont l'appelant attend le resultat
 */
public final class SynchronousCall extends PipableCall {

  private static final long serialVersionUID = 0L;

  /**
   * Starts at 42 and rises by one per call made in this JVM; atomic so that concurrent
   * constructions get distinct ids.
   */
  private static final AtomicInteger nextUniqueIdentifier = new AtomicInteger(42);
  /**
   * Deserialization restores the sent value rather than rerunning this initializer, so the peer
   * sees the caller's id.
   */
  public final int uniqueIdentifier = nextUniqueIdentifier.getAndIncrement();
  public final ExecutionPolicy executionPolicy;

  public SynchronousCall(ExecutionPolicy executionPolicy, String methodName, Object... arguments) {
    super(methodName, arguments);
    this.executionPolicy = executionPolicy;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visitSynchronousCall(this);
  }

  public <T> Result<T> createResult(T returnValue) {
    return new Result<T>(this, returnValue);
  }

  public Error createError(Throwable cause) {
    try {
      // Serialization is tried up front so that the Error can be written. Example: an
      // unserializable cause of class Foo with message "bad" becomes a RuntimeException "unable to
      // serialize class=Foo, message=bad".
      SerializationUtils.serialize(cause);
      return new Error(this, cause);
    }
    catch(SerializationException e) {
      return new Error(this, new RuntimeException(
              "unable to serialize class=" + cause.getClass().getSimpleName() + ", message=" + cause.getMessage()));
    }
  }

  @Override
  public String toString() {
    return super.toString() + ", id=" + uniqueIdentifier;
  }

  public static abstract class Reply implements Pipable {

    private static final long serialVersionUID = 0L;

    public final int functionIdentifier;

    protected Reply(SynchronousCall call) {
      this.functionIdentifier = call.uniqueIdentifier;
    }

    @Override
    public final void accept(Visitor visitor) {
      visitor.visitReply(this);
    }

    @Override
    public String toString() {
      return getClass().getSimpleName() + ", id=" + functionIdentifier;
    }

  }

  public static final class Result<T> extends Reply {

    private static final long serialVersionUID = 0L;

    public final T returnValue;

    private Result(SynchronousCall call, T returnValue) {
      super(call);
      this.returnValue = returnValue;
    }

    @Override
    public String toString() {
      return super.toString() + ", returnValue=" + (returnValue instanceof Object[] ? Arrays.toString((Object[])returnValue) : returnValue);
    }
  }

  public static final class Error extends Reply {

    private static final long serialVersionUID = 0L;

    public final RuntimeException cause;

    private Error(SynchronousCall call, Throwable cause) {
      super(call);
      // Checked causes are wrapped so that send can throw the cause unchecked.
      this.cause = cause instanceof RuntimeException ? (RuntimeException)cause : new RuntimeException(cause);
    }

    @Override
    public String toString() {
      return super.toString() + ", cause=" + cause;
    }
  }

}

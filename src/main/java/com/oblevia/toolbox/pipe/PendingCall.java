/*
 * Holds one outgoing synchronous call and the reply slot that send waits on through waitForReply.
 * The reader thread fills the slot with setReply, or with unblock, which turns a stream failure
 * into an Error reply so that send throws it.
 */
package com.oblevia.toolbox.pipe;

import com.oblevia.toolbox.concurrent.BlockingMutable;
import com.oblevia.toolbox.util.Mutable;

/**
 * Contient l'objet récupéré par la population de read
 */
final class PendingCall {

  private final SynchronousCall call;
  private final Mutable<SynchronousCall.Reply> reply = new BlockingMutable<SynchronousCall.Reply>();

  PendingCall(SynchronousCall call) {
    this.call = call;
  }

  public void setReply(SynchronousCall.Reply reply) {
    this.reply.set(reply);
  }

  public SynchronousCall.Reply waitForReply() {
    return reply.get();
  }

  public void unblock(Throwable e) {
    setReply(call.createError(e));
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ", call=" + call + ", reply=" + reply;
  }
}

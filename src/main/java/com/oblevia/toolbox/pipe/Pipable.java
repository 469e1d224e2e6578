/*
 * Marks serializable objects sent over the pipe; accept lets each call or reply type pick its
 * matching Visitor method.
 */
package com.oblevia.toolbox.pipe;

import java.io.Serializable;

/**
 * Tag et visiteur des objets repartis entre les machines
 */
public interface Pipable extends Serializable {

  interface Visitor {

    void visitAsynchronousCall(AsynchronousCall call);

    void visitSynchronousCall(SynchronousCall call);

    void visitReply(SynchronousCall.Reply reply);

  }

  void accept(Visitor visitor);

}

/*
 * Sends replies to the peer and delivers replies received from it.
 */
package com.oblevia.toolbox.pipe;

interface ReplyHandler {

  void sendReply(SynchronousCall.Reply reply);

  void receiveReply(SynchronousCall.Reply reply);

}

/*
 * Inherits all its behaviour from Swing's EventListenerList, adding only a fixed serialVersionUID.
 */
package com.oblevia.toolbox.event;

import javax.swing.event.EventListenerList;

/**
 * Listeners kept by type: add, remove and getListeners come from {@link EventListenerList}.
 */
public final class ListenerList extends EventListenerList {
  private static final long serialVersionUID = 0L;
}

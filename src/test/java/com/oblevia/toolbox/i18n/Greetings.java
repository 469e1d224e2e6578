/*
 * Method names serve as message keys, and hello's arguments fill its placeholders in order.
 */
package com.oblevia.toolbox.i18n;

/**
 * A caller's messages interface, its bundle beside it as GreetingsMessages.properties.
 */
public interface Greetings {
  String hello(String name, int hour);

  String bye();
}

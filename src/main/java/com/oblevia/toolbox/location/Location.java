package com.oblevia.toolbox.location;

import com.oblevia.toolbox.i18n.MessageTranslator;

/**
 * Represent a location in issue processing. Usually, locations are created by visitors and use by issue
 * reporters to notify users of potentials problems.
 */
public interface Location {
  /**
   * Shared by all implementations to translate their describe() messages; created once, when
   * Location is initialized.
   */
  MessageTranslator TRANSLATOR = MessageTranslator.createMessageTranslator(Location.class);
  /**
   * Describe the location in string
   * @return the description
   */
  String describe();

  /**
   * Get the resource this location is about. From a Java point of view, the resource
   * can be considered as the class name or the resource name. Usually, this information
   * is useless in event reporting but can be the subject of configuration or a filter.
   *
   * @return the resource from where this location has been detected or not empty if none.
   */
  String getResource();

  /**
   * Visitor accept methods.
   * @param visitor     the visitor instance
   * @param <T>         the visitor return type
   * @return such as visitXXX() will return
   */
  <T> T accept(Visitor<T> visitor);

  /**
   * Location visitor interface.
   * @param <T> the visitor return type.
   */
  interface Visitor<T> {
    T visitFileLocation(FileLocation location);

    T visitUmlLocation(UmlLocation location);

    /**
     * A new location kind needs a visit method here and in every visitor, DefaultLocationVisitor
     * included.
     */
    T visitDefaultLocation(DefaultLocation location);
  }
}

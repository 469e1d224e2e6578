/*
 * The levels an issue can carry. compareTo follows the declared order ERROR, INFO, WARNING.
 */
package com.oblevia.toolbox.issue;

public enum Severity {
  ERROR, INFO, WARNING
}

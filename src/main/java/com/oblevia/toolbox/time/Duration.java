/*
 * A length of time, possibly infinite, comparable, serializable and exposed in seconds.
 */
package com.oblevia.toolbox.time;

import java.io.Serializable;

public interface Duration extends Comparable<Duration>, Serializable {

	public boolean isInfinite();

	public boolean isZero();

	public boolean lessThan(Duration other);

	public double toSeconds();

}

/*
 * Measures elapsed time and can be paused with stop and resumed with start.
 */
package com.oblevia.toolbox.time;

public interface Stopwatch {

    public Duration getElapsedDuration();

    public void start();

    public void stop();

}

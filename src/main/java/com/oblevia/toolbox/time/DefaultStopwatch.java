/*
 * Runs from construction and accumulates time across stop/start cycles: cumulatedTime holds
 * finished segments and startTime marks the open one while running.
 */
package com.oblevia.toolbox.time;

final class DefaultStopwatch implements Stopwatch {

    private final TimeProvider timeProvider;

    private long startTime;
    private long cumulatedTime;
    private boolean running = true;

    DefaultStopwatch(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
        this.startTime = timeProvider.getNanoTime();
        this.cumulatedTime = 0;
    }

    @Override
    public Duration getElapsedDuration() {
        return Durations.newDuration((running ? timeProvider.getNanoTime() - startTime : 0) + cumulatedTime, DurationUnit.NANOSECONDS);
    }

    @Override
    public void start() {
        // Only startTime is reset, so a start while already running drops the open segment rather
        // than adding it.
        startTime = timeProvider.getNanoTime();
        running = true;
    }

    @Override
    public void stop() {
        this.cumulatedTime += running ? timeProvider.getNanoTime() - startTime : 0;
        running = false;
    }

}

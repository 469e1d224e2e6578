/*
 * Builds stopwatches on the system clock, already running when returned.
 */
package com.oblevia.toolbox.time;

public final class Stopwatchs {

    private Stopwatchs() {
    }

    public static Stopwatch newStopwatch() {
        return new DefaultStopwatch(SystemTimeProvider.SYSTEM_TIME_PROVIDER);
    }

}

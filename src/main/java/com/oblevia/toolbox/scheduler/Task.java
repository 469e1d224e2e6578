package com.oblevia.toolbox.scheduler;

/**
 * A scheduling {@linkplain Task} is a long-run process that may yield regularly. It is an alternative to multi-threading by offering a cooperative processing.
 * 
 * @see Scheduler scheduling tasks
 */
public interface Task {
  /**
   * Runs a step of this task. The callback lets the task schedule
   * tasks in the current or next epoch.
   * @param callback the callback used to schedule tasks
   * @return whether the task is suspended or terminated
   */
  Result runStep(Callback callback);
  /**
   * Cancels this task.
   */
  void cancel();
  /**
   * A scheduling callback lets the running task advertise it should be
   * scheduled again.
   * 
   * @see Task#runStep(Callback)
   */
  public static interface Callback {
    /**
     * Schedules a task for another execution step on the current epoch.
     * Does nothing if the task is already scheduled.
     * 
     * @param task the task to schedule
     */
    void scheduleInCurrentEpoch(Task task);
    /**
     * Schedules a task for another execution step on the next epoch.
     * Does nothing if the task is already scheduled.
     * 
     * @param task the task to schedule
     */
    void scheduleInNextEpoch(Task task);
  }
  /**
   * Run step result status.
   */
  enum Result {
    /**
     * Indicates the task should be scheduled again by invoking run an other step
     */
    SUSPENDED_RESULT,
    /**
     * Indicates the task is done, and should not be scheduled again
     */
    TERMINATED_RESULT
  }
}

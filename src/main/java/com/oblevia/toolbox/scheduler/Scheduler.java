package com.oblevia.toolbox.scheduler;

import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.oblevia.toolbox.concurrent.AtomicMutable;
import com.oblevia.toolbox.util.Mutable;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/**
 * Schedules a set of tasks using a round-robin scheduling algorithm based on epochs. 
 * Tasks are performed one execution step after another and eventually yield.
 * When all tasks of the current epoch are done, the next epoch starts.
 * Scheduling stops when no task is left.
 * 
 * @see Task
 */
public final class Scheduler {
  private final static Category LOGGER = Logger.getLogger(Scheduler.class);
  /**
   * Currently scheduled tasks
   */
  private volatile Queue<Task> currentEpoch = new ConcurrentLinkedQueue<Task>();
  /**
   * Next epoch tasks
   */
  private volatile Queue<Task> nextEpoch = new ConcurrentLinkedQueue<Task>();
  /**
   * Tasks whose step has been handed to the executor. The schedule loop starts no new step until
   * this is empty, so at most one step runs at a time.
   */
  private final Collection<Task> running = Lists.newArrayList();
  /**
   * Identity set that only grows: once registered, a task is never accepted again through the
   * callbacks, even after it terminated.
   */
  private final Collection<Task> scheduledTasks = Sets.newIdentityHashSet();
  /**
   * A single daemon thread that ends once idle, so a scheduler neither keeps the JVM alive nor
   * holds a thread after its work is done.
   */
  private final Executor taskExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder().setDaemon(true).build());
  private final Object taskMutex = new Object();
  private final AtomicBoolean schedulerCanceled = new AtomicBoolean(false);
  private final Mutable<Throwable> taskException = new AtomicMutable<Throwable> ();
  
  /**
   * Schedules and processes <code>tasks</code>.
   * Or, if the scheduler is canceled before this method is called, resets the scheduler canceled state and returns immediately.
   * This method is blocking until all tasks and eventual related tasks are performed.
   * 
   * @param tasks the tasks to run
   * @see Task#runStep(com.oblevia.toolbox.scheduler.Task.Callback) running a step of a task and specifying next epoch scheduling
   * @see #cancel() asynchronously canceling current tasks
   */
  public void schedule(Iterable<Task> tasks) {
    synchronized(taskMutex) {
      // A cancel() that arrived before this call leaves the flag set; compareAndSet consumes it,
      // so this call returns and the next one runs normally.
      if(schedulerCanceled.compareAndSet(true, false)) {
        // canceled before started
        LOGGER.debug("canceled before started, exiting");
        return;
      }
      // The tasks are iterated twice, so the iterable must yield the same tasks on each pass.
      Iterables.addAll(currentEpoch, tasks);
      for(Task task: tasks) {
        registerTask(task);
      }
    }
    LOGGER.debug("Scheduler started");
    try {
      while(true) {
        synchronized(taskMutex) {
          // Woken by notifyAll in cleanUpStep and scheduleInEpoch; a step's own callbacks can only
          // queue work, not start it.
          while(!running.isEmpty()) {
            try {
              taskMutex.wait();
            } catch (InterruptedException e) {
              throw Throwables.propagate(e);
            }
          }
          // Epochs are swapped only once the current one is drained. The callbacks read the fields
          // when they are called, so after the swap "next" means the new next epoch.
          if(currentEpoch.isEmpty()) {
            LOGGER.debug("Starting new epoch");
            final Queue<Task> tmp = currentEpoch;
            currentEpoch = nextEpoch;
            nextEpoch = tmp;
          }
          // Still empty after the swap means both epochs are empty. A stored task exception is
          // rethrown only here, once cancel() has emptied the queues.
          if(currentEpoch.isEmpty()) {
            LOGGER.debug("No more task");
            if (taskException.isSet()) {
              throw Throwables.propagate(taskException.remove());
            }
            return;
          }
          Task task = currentEpoch.poll();
          LOGGER.debug("Running task " + task);
          // Added while the mutex is held, before the step is submitted, so the wait loop above
          // always sees the step in flight.
          running.add(task);
          processTask(task);
        }
      }
    } finally {
      // Cleared on every exit, including a rethrown task exception, so a cancel during this run
      // does not swallow the next schedule call.
      schedulerCanceled.set(false);
      LOGGER.debug("Scheduler exiting");
    }
  }
  /**
   * Cancels the running tasks and the tasks of the current and next epochs,
   * then clears both epochs.
   * 
   * @see #schedule(Iterable) performing the currently scheduled tasks
   * @see Task#cancel() canceling a task
   */
  public void cancel() {
    synchronized (taskMutex) {
      if(schedulerCanceled.compareAndSet(false, true)) {
        LOGGER.debug("canceling all tasks");
        for(Task task: Iterables.concat(running, currentEpoch, nextEpoch)) {
          task.cancel();
        }
        currentEpoch.clear();
        nextEpoch.clear();
      } else {
        LOGGER.debug("already canceled");
      }
    }
  }
  
  private void processTask(final Task task) {
    taskExecutor.execute(new Runnable() {
      public void run() {
        try {
          cleanUpStep(task, task.runStep(new Task.Callback() {
            public void scheduleInCurrentEpoch(Task task) {
              scheduleInEpoch(task, "current", currentEpoch);
            }
            public void scheduleInNextEpoch(Task task) {
              scheduleInEpoch(task, "next", nextEpoch);
            }
          }));
        } catch(Throwable e) {
          // Any throwable is recorded, the task is treated as terminated, and every other task is
          // canceled; schedule rethrows it once the queues are empty.
          LOGGER.error("task " + task + " threw an exception (" + e + ") - canceling scheduler");
          synchronized(taskMutex) {
            taskException.set(e);
            cleanUpStep(task, Task.Result.TERMINATED_RESULT);
            cancel();
          }
        }
      }
      private void scheduleInEpoch(Task task, String epochName,
          Queue<Task> epoch) {
        synchronized(taskMutex) {
          if(scheduledTasks.contains(task)) {
            // not scheduling an already scheduled task
            LOGGER.warn("task " + task + " already scheduled - not rescheduling");
            return;
          }
          // While canceled, newly requested tasks are canceled instead of queued.
          if(schedulerCanceled.get()) {
            // not scheduling canceled tasks
            LOGGER.warn("scheduler canceled - not scheduling " + task);
            task.cancel();
            return;
          }
          LOGGER.debug("Scheduling task " + task + " in epoch " + epochName);
          epoch.offer(task);
          registerTask(task);
          taskMutex.notifyAll();
        }
      }
      private void cleanUpStep(Task task, Task.Result result) {
        LOGGER.debug("New status of task " + task + ": " + result.name());
        synchronized(taskMutex) {
          running.remove(task);
          // A suspended task goes to the tail of the current epoch, giving round-robin order
          // inside an epoch. After cancel it is dropped.
          if(result == Task.Result.SUSPENDED_RESULT && !schedulerCanceled.get()) {
            // a suspended task runs another step in the current epoch
            currentEpoch.offer(task);
          }
          taskMutex.notifyAll();
        }
      }
    });
  }
  private void registerTask(Task task) {
    scheduledTasks.add(task);
  }
}

/*
 * Contract for a unit of work started through execute.
 */
package scheduler;

public interface ScheduledTask {
    void execute();
}

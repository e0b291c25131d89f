/*
 * Single-method interface for any task started by calling execute.
 */
package core;

public interface PendingTask {
    void execute();
}

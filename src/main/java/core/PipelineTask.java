/*
 * Contract with one method, reset, left entirely to implementers.
 */
package core;

public interface PipelineTask {
    void reset();
}

/*
 * Single-method contract whose restart is left to implementers.
 */
package video;

public interface EncoderPipeline {
    void restart();
}

/*
 * Image abstraction whose only declared operation is close.
 */
package core;

public interface ImageProxy {
    void close();
}

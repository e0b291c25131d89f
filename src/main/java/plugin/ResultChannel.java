/*
 * Single-method sink that accepts any result object through success.
 */
package plugin;

public interface ResultChannel {
    void success(Object result);
}

/*
 * Value type of Registry's map, with a single refresh operation.
 */
package registry;

public interface RegistryEntry {
    void refresh();
}

/*
 * Map of entries by RegistryKey with a lock for callers; refresh just delegates to the entry.
 */
package registry;

import java.util.HashMap;

public final class Registry {
    public final Object lock = new Object();
    public final HashMap<RegistryKey, RegistryEntry> entries = new HashMap<>();

    public void refresh(RegistryEntry entry) {
        entry.refresh();
    }
}

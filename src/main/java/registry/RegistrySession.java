/*
 * Abstract session over a Registry and a set of selected keys, leaving the setup step, prepare, to
 * subclasses.
 */
package registry;

import java.util.Set;

public abstract class RegistrySession {
    public final Registry registry;
    public final Set<RegistryKey> selectedKeys;

    public RegistrySession(Registry registry, Set<RegistryKey> selectedKeys) {
        this.registry = registry;
        this.selectedKeys = selectedKeys;
    }

    public abstract void prepare();
}

/*
 * Collects observers in registration order; register adds duplicates again rather than ignoring
 * them.
 */
package impl;

import java.util.ArrayList;

public final class ObserverRegistry {
    public final ArrayList<Object> observers = new ArrayList<>();

    public void register(Object observer) {
        observers.add(observer);
    }
}

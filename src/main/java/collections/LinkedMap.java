/*
 * Doubly linked entries with a linear key lookup: findEntry walks from start comparing with equals
 * and returns null on no match or an empty list.
 */
package collections;

public final class LinkedMap {
    public LinkedEntry start;
    public LinkedEntry end;
    public int size;

    public LinkedEntry findEntry(Object key) {
        LinkedEntry entry = start;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }
}

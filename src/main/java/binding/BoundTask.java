/*
 * Holds a single target object; JobTask uses this class as its owner type.
 */
package binding;

public final class BoundTask {
    public final Object target;

    public BoundTask(Object target) {
        this.target = target;
    }
}

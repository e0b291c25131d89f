/*
 * Contract with one method, release, whose meaning each implementer defines.
 */
package core;

public interface Releasable {
    void release();
}

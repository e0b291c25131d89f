/*
 * Effect with a single apply step, left to implementers.
 */
package transition;

public interface TransitionEffect {
    void apply();
}

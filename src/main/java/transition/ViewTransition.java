/*
 * Holds one TransitionEffect, fixed at construction.
 */
package transition;

public final class ViewTransition {
    public final TransitionEffect effect;

    public ViewTransition(TransitionEffect effect) {
        this.effect = effect;
    }
}

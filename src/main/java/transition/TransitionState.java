/*
 * Holds listeners of any type in an ordered list.
 */
package transition;

import java.util.ArrayList;

public final class TransitionState {
    public final ArrayList<Object> listeners = new ArrayList<>();
}

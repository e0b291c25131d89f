/*
 * Observer that forwards each changed value unchanged to the wrapped observer; the type number is
 * kept alongside but plays no part in forwarding.
 */
package adapters;

import androidx.lifecycle.Observer;

public final class ObserverAdapter implements Observer {
    public final int type;
    public final Observer observer;

    public ObserverAdapter(int type, Observer observer) {
        this.type = type;
        this.observer = observer;
    }

    // Type 2: each value is passed on.
    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}

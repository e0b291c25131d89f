/*
 * Observer that copies each value it sees into a MediatorData via setValue, so the mediator's own
 * observers receive it.
 */
package common;

import androidx.lifecycle.Observer;

public final class MediatorObserver implements Observer {
    public final int type;
    public final MediatorData mediator;

    public MediatorObserver(int type, MediatorData mediator) {
        this.type = type;
        this.mediator = mediator;
    }

    // Type 0: the observed value becomes the mediator's.
    @Override
    public void onChanged(Object value) {
        // LiveData.setValue must be called on the main thread, so this observer must fire there.
        mediator.setValue(value);
    }
}

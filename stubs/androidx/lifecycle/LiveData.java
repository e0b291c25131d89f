// Stand-in for androidx.lifecycle.LiveData in the form this library calls it, with its count of attached observers.
package androidx.lifecycle;

import java.util.ArrayList;

public class LiveData {
    public int activeCount;
    private Object value;
    private final ArrayList<Observer> observers = new ArrayList<>();

    public LiveData() {
    }

    public LiveData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void observeForever(Observer observer) {
        observers.add(observer);
        activeCount++;
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer observer) {
        if (observers.remove(observer)) {
            activeCount--;
        }
    }

    /**
     * Unlike androidx LiveData, which throws when setValue is called off the main thread, this
     * stub accepts any thread.
     */
    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}

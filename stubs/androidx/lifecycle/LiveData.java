// Stand-in for androidx.lifecycle.LiveData in the form this library calls it: d() reads the value,
// f() attaches an observer for good, j() detaches it.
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

    public Object d() {
        return value;
    }

    public void f(Observer observer) {
        observers.add(observer);
        activeCount++;
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void j(Observer observer) {
        if (observers.remove(observer)) {
            activeCount--;
        }
    }

    public void setValue(Object value) {
        this.value = value;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}

// Stand-in for androidx.lifecycle.Observer in the form this library calls it.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}

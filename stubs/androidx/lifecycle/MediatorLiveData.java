// Stand-in for androidx.lifecycle.MediatorLiveData in the form this library calls it.
package androidx.lifecycle;

public class MediatorLiveData extends LiveData {
    public static class Source implements Observer {
        public final Observer b;

        public Source(LiveData source, Observer b) {
            this.b = b;
        }

        @Override
        public void onChanged(Object value) {
            b.onChanged(value);
        }
    }
}

// Stand-in for androidx.lifecycle.MediatorLiveData in the form this library calls it.
package androidx.lifecycle;

public class MediatorLiveData extends LiveData {
    public static class Source implements Observer {
        public final Observer observer;

        /**
         * The source is dropped, unlike MediatorLiveData.
         */
        public Source(LiveData source, Observer observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(Object value) {
            observer.onChanged(value);
        }
    }
}

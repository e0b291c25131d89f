/*
 * Holds a reference to one LiveData instance and nothing else.
 */
package binding;

import androidx.lifecycle.LiveData;

public final class LiveDataBinding {
    public final LiveData liveData;

    public LiveDataBinding(LiveData liveData) {
        this.liveData = liveData;
    }
}

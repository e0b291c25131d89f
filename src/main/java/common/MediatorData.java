/*
 * MediatorLiveData subclass that also keeps its own linked map of sources.
 */
package common;

import androidx.lifecycle.MediatorLiveData;

import collections.LinkedMap;

public final class MediatorData extends MediatorLiveData {
    public final LinkedMap sources = new LinkedMap();
}

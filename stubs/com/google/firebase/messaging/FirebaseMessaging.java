// Stand-in for the messaging service: a token sync is only counted.
package com.google.firebase.messaging;

import store.MessagingStore;

public final class FirebaseMessaging {
    public static MessagingStore store;
    public int syncs;

    public void startSyncIfNecessary() {
        syncs++;
    }
}

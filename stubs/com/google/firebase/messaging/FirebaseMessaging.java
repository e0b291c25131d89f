// Stand-in for the messaging service: a token sync is only counted.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public int syncs;

    public void startSyncIfNecessary() {
        syncs++;
    }
}

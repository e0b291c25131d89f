// Stand-in for the messaging service: a token sync (l()) is only counted.
package com.google.firebase.messaging;

import store.MessagingStore;

public final class FirebaseMessaging {
    public static MessagingStore l;
    public int syncs;

    public void l() {
        syncs++;
    }
}

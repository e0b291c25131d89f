/*
 * Captures a FirebaseMessaging instance with a fixed enabled flag that isEnabled reports; changing
 * the setting means building a new subscriber.
 */
package messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitSubscriber {
    public final FirebaseMessaging owner;
    public final boolean enabled;

    public AutoInitSubscriber(FirebaseMessaging owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

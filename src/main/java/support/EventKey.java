/*
 * Holds the AutoInitSubscriber it was created for.
 */
package support;

import messaging.AutoInitSubscriber;

public final class EventKey {
    public final AutoInitSubscriber subscriber;

    public EventKey(AutoInitSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}

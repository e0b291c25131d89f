/*
 * Numeric source state plus a sending flag that only updateSendingState refreshes, setting it true
 * for state 2 alone.
 */
package audio;

public final class AudioSource {
    // 1 configured, 2 started, 3 released.
    public int state = 1;
    public boolean sending;

    public void setState(int state) {
        this.state = state;
    }

    public void updateSendingState() {
        sending = state == 2;
    }
}

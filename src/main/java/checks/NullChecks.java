/*
 * Fails fast on null: checkNotNull(null, "uri") throws NullPointerException with the message "uri
 * must not be null".
 */
package checks;

public final class NullChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}

/*
 * Empty class with no state or behaviour, usable only for its identity.
 */
package handles;

public final class Handle {
}

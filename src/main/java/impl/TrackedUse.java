/*
 * Empty class whose instances serve as identity-compared tokens in UseTracker's set.
 */
package impl;

public final class TrackedUse {
}

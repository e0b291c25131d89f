/*
 * Empty result type; ResultSender passes an instance as is through a ResultChannel.
 */
package core;

public final class OutputResults {
}

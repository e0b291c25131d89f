/*
 * Empty key class; without equals or hashCode overrides, map lookups match by identity.
 */
package registry;

public final class RegistryKey {
}

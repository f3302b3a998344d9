/*
 * Empty marker interface with no members; implementing it only tags a type.
 */
package duia.cache.config;

public interface ConfigMarker {
}

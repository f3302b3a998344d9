/*
 * Empty marker interface declaring no methods; it only tags implementing types.
 */
package duia.cache.tag;

public interface Tag {
}

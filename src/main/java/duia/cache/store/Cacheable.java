/*
 * Empty marker interface with no members; CacheableImpl implements it.
 */
package duia.cache.store;

public interface Cacheable {
}

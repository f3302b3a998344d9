package duia.cache.store;

/**
 * The implementation class of {@link Cacheable}
 */
public class CacheableImpl implements Cacheable {
}

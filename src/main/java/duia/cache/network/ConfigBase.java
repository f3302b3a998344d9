package duia.cache.network;

/**
 * Marker for network configs.
 */
public interface ConfigBase {
}

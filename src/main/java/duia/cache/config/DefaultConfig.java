package duia.cache.config;

/**
 * Default config. It's also {@link ConfigMarker}.
 */
public final class DefaultConfig implements ConfigMarker {
}

/*
 * Empty marker interface implemented by FlagOption; it only tags option types.
 */
package duia.cache.options;

public interface OptionBase {
}

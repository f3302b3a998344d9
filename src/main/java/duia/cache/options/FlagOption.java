/*
 * Immutable option holding a single boolean flag fixed at construction.
 */
package duia.cache.options;

public class FlagOption implements OptionBase {
  protected final boolean enabled;

  public FlagOption(boolean enabled) {
    this.enabled = enabled;
  }
}

package unnamed;

/** Shared marker instance. */
public abstract class Sentinel {

  /**
   * The single shared instance; callers compare against it by identity.
   */
  public static final Sentinel EMPTY =
      new Sentinel() {};
}

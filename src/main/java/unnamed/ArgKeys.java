package unnamed;

/**
 * Two keys built once when the class loads: "ef", and "ty" with "v".
 */
public final class ArgKeys {
   public static final AnimationState.Options efKey = ((AnimationState.Options)null).of("ef");
   public static final AnimationState.Options tyValueKey = ((AnimationState.Options)null).of("ty", "v");
}

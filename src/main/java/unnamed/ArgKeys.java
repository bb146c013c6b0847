/*
 * Holds two prebuilt JsonReader option sets: one for "ef", one for "ty" and "v".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class ArgKeys {
   public static final JsonReader.Options efKey = ((JsonReader.Options)null).of("ef");
   public static final JsonReader.Options tyValueKey = ((JsonReader.Options)null).of("ty", "v");
}

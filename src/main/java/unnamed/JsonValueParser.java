package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value from a Lottie JSON reader, scaling lengths by scale (Lottie keeps its own
 * parser interface package-private).
 */
public interface JsonValueParser {
    Object parse(JsonReader reader, float scale) throws IOException;
}

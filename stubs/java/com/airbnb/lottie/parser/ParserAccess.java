// Stand-in: Lottie 6.2 keeps its keyframe parsing (KeyframesParser, JsonUtils and the ValueParser
// contract) package-private. AppHelper, the first commit's copy of Lottie's animatable-value
// parsers, reaches them through this class, which sits in Lottie's package.
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.List;

public final class ParserAccess {
    private ParserAccess() {
    }

    /** Lottie's value parser contract, under a name that code outside Lottie can implement. */
    public interface Parser<V> extends ValueParser<V> {
    }

    /** Lottie's keyframe list parser; valueParser is one of Lottie's value parsers or a Parser. */
    @SuppressWarnings("unchecked")
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale,
                                                       Object valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, (ValueParser<T>) valueParser, multiDimensional);
    }

    /** A number, or the first number of an array. */
    public static float readFloat(JsonReader reader) throws IOException {
        return JsonUtils.valueFromObject(reader);
    }
}

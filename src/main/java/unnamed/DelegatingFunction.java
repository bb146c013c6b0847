package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

/**
 * A single Function class for two delegates, selected by kind.
 */
public final class DelegatingFunction implements Function {
    public final int kind; // Kind of delegate to use.
    public final Object target;

    public DelegatingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        // Kind 0 expects a TonalPalette target and a DynamicScheme input. Any other kind expects a
        // TemperatureCache target and an Hct input, or the cast fails.
        switch (this.kind) {
            case 0:
                // As DynamicColor.fromArgb's palette function: the same palette for every scheme.
                DynamicScheme scheme = (DynamicScheme) input;
                return (TonalPalette) this.target;
            default:
                // As the cache's temperature lookup: each colour's raw temperature.
                TemperatureCache cache = (TemperatureCache) this.target;
                return TemperatureCache.rawTemperature((Hct) input);
        }
    }
}

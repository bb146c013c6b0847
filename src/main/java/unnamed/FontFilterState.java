/*
 * Holds enabled and selected flags and font names grouped under category keys.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class FontFilterState {
    public boolean isEnabled;
    public boolean isSelected;
    public Map<String, List<String>> fontsByCategory;
}

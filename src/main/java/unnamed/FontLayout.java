package unnamed;

import com.veldavex.generator.R;

/**
 * Layouts of the font picker's search screen.
 */
public final class FontLayout {
    public static final int ob_font_card_search_history = R.layout.ob_font_card_search_history;
}

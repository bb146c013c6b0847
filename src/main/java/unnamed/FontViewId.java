package unnamed;

import com.veldavex.generator.R;

/**
 * Ids of the views in the font picker's search rows.
 */
public final class FontViewId {
    public static final int tagName = R.id.tagName;
    public static final int tagItemLay = R.id.tagItemLay;
}

package unnamed;

/**
 * The font panel's list, as far as the first commit uses it: ButtonClickListener is handed a row
 * holder and its child holder, and keeps the row.
 */
public final class FontPanel {
    public static final class FontPanelHolder {
        public static final class ChildHolder {
        }
    }
}

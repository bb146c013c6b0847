/*
 * Holds integer IDs of attribute resources for fonts, font providers, coordinator-layout anchors,
 * keylines, inset edges, the status bar background, alpha and ttcIndex, used when styled
 * attributes are resolved. The values are fixed literals, so they resolve the intended attributes
 * only while they equal the IDs assigned in the app's generated resource table.
 */
package unnamed;

public final class AttrIds {
    public static final int alpha = 2130968630;
    public static final int coordinatorLayoutStyle = 2130968976;
    public static final int font = 2130969224;
    public static final int fontProviderAuthority = 2130969226;
    public static final int fontProviderCerts = 2130969227;
    public static final int fontProviderFetchStrategy = 2130969228;
    public static final int fontProviderFetchTimeout = 2130969229;
    public static final int fontProviderPackage = 2130969230;
    public static final int fontProviderQuery = 2130969231;
    public static final int fontStyle = 2130969233;
    public static final int fontVariationSettings = 2130969234;
    public static final int fontWeight = 2130969235;
    public static final int keylines = 2130969341;
    public static final int layout_anchor = 2130969355;
    public static final int layout_anchorGravity = 2130969356;
    public static final int layout_behavior = 2130969357;
    public static final int layout_dodgeInsetEdges = 2130969406;
    public static final int layout_insetEdge = 2130969419;
    public static final int layout_keyline = 2130969420;
    public static final int statusBarBackground = 2130969992;
    public static final int ttcIndex = 2130970196;
}

/*
 * Holds attribute resource ids as public constants; all except recyclerViewStyle are compile-time
 * constants, and that one is assigned once in the static initializer, so it is not inlined into
 * callers.
 */
package unnamed;

/**
 * Attribute resource ids used by the RecyclerView widget.
 */
public final class RecyclerViewAttrs {

	public static final int recyclerViewStyle;

	public static final int layoutManager = 2130969353;

	public static final int reverseLayout = 2130969802;

	public static final int spanCount = 2130969954;

	public static final int fastScrollEnabled = 2130969176;

	public static final int fastScrollHorizontalThumbDrawable = 2130969177;

	public static final int fastScrollHorizontalTrackDrawable = 2130969178;

	public static final int fastScrollVerticalThumbDrawable = 2130969179;

	public static final int fastScrollVerticalTrackDrawable = 2130969180;

	public static final int stackFromEnd = 2130969973;

	static {
		// Runs once at class initialization, before any read of the field.
		recyclerViewStyle = 2130969794;
	}
}

package unnamed;

/**
 * Styles of the rate dialog.
 */
public final class StyleRes {
    public static final int AppBottomSheetDialogTheme = R.style.AppBottomSheetDialogTheme;
}

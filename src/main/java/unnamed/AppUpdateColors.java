/*
 * Gives the update snackbar's message, action and background colour resource ids as constants
 * taken from R.color.
 */
package unnamed;

/**
 * Colours of the "update ready" snackbar.
 */
public final class AppUpdateColors {
    public static final int obInAppUpdateSnackMsgTxtColor = R.color.obInAppUpdateSnackMsgTxtColor;
    public static final int obInAppUpdateSnackActionTxtColor = R.color.obInAppUpdateSnackActionTxtColor;
    public static final int obInAppUpdateSnackBgColor = R.color.obInAppUpdateSnackBgColor;
}

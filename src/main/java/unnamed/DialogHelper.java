package unnamed;

/**
 * Holds whether the user bought the ad-free upgrade, for the app's dialogs.
 */
public final class DialogHelper {
    public static DialogHelper instance;
    public boolean isPurchaseAdFree;
}

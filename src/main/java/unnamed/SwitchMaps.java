package unnamed;

// Maps a purchase plan type index to its switch label.
public final class SwitchMaps {
    public static final int[] purchaseTypeMap = new int[SessionSaver.createIntArray(3).length];

    static {
        try {
            // Slots never assigned stay 0 and take the default branch, so those plan types get no
            // offer token.
            purchaseTypeMap[SessionSaver.mapIndex(2)] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            purchaseTypeMap[SessionSaver.mapIndex(1)] = 2;
        } catch (NoSuchFieldError ex) {
        }
    }
}

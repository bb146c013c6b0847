package unnamed;

public final class TestDeviceIds {

    // Array resource id.
    public static final int obadmob_test_device_ids_array = 2130903049;
}

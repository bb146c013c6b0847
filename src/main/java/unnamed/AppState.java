package unnamed;

import com.google.gson.Gson;

/**
 * What the shape crop screens have picked (colour, gradient, image, pattern) and the shared Gson.
 */
public final class AppState {
    public static Integer selectedColorValue = 9999;
    public static Integer selectedColor;
    public static PickerGradientColor selectedGradient;
    public static String selectedImagePath = "";
    public static String selectedItemId;
    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}

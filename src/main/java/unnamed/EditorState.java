package unnamed;

import java.util.ArrayList;

/**
 * Holds shared editor values in public fields that callers read and write directly.
 */
public final class EditorState {
    public static EditorState instance;
    public String title = "";
    public String subtitle = "";
    public String description = "";
    public String category = "";
    public int offsetX = 0;
    public int offsetY = 0;

    public boolean visible = true;
    public boolean enabled = true;

    public EditorState() {
        new ArrayList<>();
        path = "";
        name = "";
        locked = false;
        ready = true;
        dirty = false;
        label = "";
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterward, unless
     * the public instance field is reassigned.
     */
    public static EditorState getInstance() {
        if (instance == null) {
            instance = new EditorState();
        }
        return instance;
    }
    public FileUtils dataStore;
    public static String cachedValue = "";
    /**
     * Values the open tool panel starts from: the selected layer's opacity (0 to 100) and
     * rotation, the seek bar stop, and the chosen background type and texture.
     */
    public static float opacity = 100.0f;
    public static float rotation = 0.0f;
    public static int seekLevel = 0;
    public static int backgroundType = 0;
    public static String selectedTexture = "";
    public SessionStore settings;
    /** Folder of the shape crop's result when no label names a Pictures folder. */
    public String defaultSavePath;

    public String path;
    public String name;
    public String label;
    public boolean locked;
    public boolean ready;
    public boolean dirty;
    public boolean isPurchaseAdFree;

}

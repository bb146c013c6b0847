package unnamed;

/**
 * One image the user picked from the gallery: where the app's copy is, its file name, the
 * original's path and its thumbnail's path.
 */
public class PickedItem {
    public String path;
    public String fileName;
    public String originalPath;
    public String thumbnailPath;
}

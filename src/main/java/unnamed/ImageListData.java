package unnamed;

/**
 * The images of a catalog, as the shape-crop screens list them.
 */
public class ImageListData {

    public static class ImageItem extends ImageData {
        public ImageItem(Integer imgId) {
            super(imgId);
        }
    }
}

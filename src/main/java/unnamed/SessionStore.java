package unnamed;

/**
 * The host that exports a cropped sticker (StickerCropFragment) as the shape-crop module holds
 * it; callers cast it back to call it.
 */
public interface SessionStore {
}

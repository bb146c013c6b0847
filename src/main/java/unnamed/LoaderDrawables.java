package unnamed;

/**
 * Drawables that image loads show while loading and when a load fails.
 */
public final class LoaderDrawables {
    public static final int ob_glide_app_img_loader = R.drawable.ob_glide_app_img_loader;
    public static final int ob_glide_place_holder = R.drawable.ob_glide_place_holder;
}

package unnamed;

/**
 * One texture image of the chosen text effect: saved into the fragment's image folder, or failed
 * (the progress closes and a retry message is shown).
 */
public final class TextureDownloadListener implements UpdateCallback {
    public final TextEffectFragment fragment;
    public final String imageName;

    public TextureDownloadListener(TextEffectFragment fragment, String imageName) {
        this.fragment = fragment;
        this.imageName = imageName;
    }

    @Override
    public final void onClear() {
        if (AppUtils.isActivityAlive(fragment.activity)) {
            fragment.downloadImagesThenReturn(true);
        }
    }

    @Override
    public final void onUpdate(FontFilterState error) {
        if (AppUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.hideProgressBar_();
            fragment.showSnackbar("Please try again...");
        }
    }
}

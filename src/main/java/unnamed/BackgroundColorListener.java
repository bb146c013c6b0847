package unnamed;

/** Lets the background colour swatches reach the editor of the background options page. */
public final class BackgroundColorListener implements ColorSwatchAdapter.ColorSelectionCallback, ColorAdapter.ColorSelectListener {
    public final BackgroundOptionsFragment host;

    public BackgroundColorListener(BackgroundOptionsFragment host) {
        this.host = host;
    }
}

package unnamed;

/**
 * Hands the text theme strip's taps to its panel.
 */
public final class TextThemePanelListener implements TextThemeAdapter.ThemeSelectionCallback {
    public final ThemeFragment panel;

    public TextThemePanelListener(ThemeFragment panel) {
        this.panel = panel;
    }
}

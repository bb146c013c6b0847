package unnamed;

/**
 * A tap on a shadow theme of the text panel's strip: its first text JSON's shadow and stroke go to
 * the editor; the "more" tile has the editor open the shadow theme screen.
 */
public final class ShadowThemeClickListener implements OnItemClickListener {
    public final ShadowThemeFragment2 fragment;

    public ShadowThemeClickListener(ShadowThemeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, Object item) {
        JsonListItem theme = (JsonListItem) item;
        if (theme == null && fragment.editorCallback != null) {
            // The "more" tile opens the shadow theme screen.
            fragment.editorCallback.onShadowThemeAdd();
        }
        if (theme == null || theme.getTextJson() == null || theme.getTextJson().isEmpty()) {
            return;
        }
        fragment.textSticker = theme.getTextJson().get(0);
        if (fragment.editorCallback != null) {
            fragment.editorCallback.applyShadowTheme(fragment.textSticker);
        }
    }
}

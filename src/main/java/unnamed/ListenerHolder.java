/*
 * Wraps a fixed ShadowThemeFragment reference as a ThemeCardAdapter item click listener.
 */
package unnamed;

public final class ListenerHolder implements ThemeCardAdapter.OnItemClickListener {

    // listener reference
    public final ShadowThemeFragment listener;

    public ListenerHolder(ShadowThemeFragment listener) {

        this.listener = listener;
    }

}

/*
 * Focus listener whose callback ignores every focus gain and loss.
 */
package unnamed;

import android.view.View;

/**
 * A simple No-Op OnFocusChangeListener
 */
public final class NoOpFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}

package unnamed;

import android.view.View;

/**
 * Listener for window insets applied to a view.
 */
public interface WindowInsetsListener {
    /**
     * @param view The view that received the insets
     * @param insets The window insets
     * @return The resulting insets
     */
    i43 onApplyWindowInsets(View view, i43 insets);

}

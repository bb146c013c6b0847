package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Listener for window insets applied to a view.
 */
public interface WindowInsetsListener {
    /**
     * @param view The view that received the insets
     * @param insets The window insets
     * @return The resulting insets
     */
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);

}

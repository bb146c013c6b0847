/*
 * Subclasses NavController without changes, building it from the given Context.
 */
package unnamed;

import android.content.Context;

import androidx.navigation.NavController;

public final class AppNavController extends NavController {
    public AppNavController(Context context) {
        super(context);
    }
}

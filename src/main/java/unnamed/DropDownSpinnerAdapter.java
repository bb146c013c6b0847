/*
 * Spinner adapter that can reload its data and supply the theme for its drop-down views.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownSpinnerAdapter extends SpinnerAdapter {

    void refreshData();

    Resources.Theme getDropDownViewTheme();

}

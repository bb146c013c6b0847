/*
 * Shows one fixed page of the user guide by inflating its layout, with no state or interaction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavex.generator.R;

/**
 * Static page of the eraser's user guide.
 */
public class UserGuideFiveFragment extends ProgressDialogBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.mg_fragment_user_guide_six, container, false);
    }
}

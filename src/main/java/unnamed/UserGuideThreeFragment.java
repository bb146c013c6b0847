/*
 * A fragment that only shows the mg_fragment_user_guide_three layout and adds no behaviour of its
 * own. It keeps the base class's hostActivity in activity from onAttach until onDestroy or
 * onDetach clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavex.generator.R;

public class UserGuideThreeFragment extends ProgressDialogBaseFragment {
    public Activity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stores the base class's hostActivity, not the context argument.
        this.activity = hostActivity;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mg_fragment_user_guide_three, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

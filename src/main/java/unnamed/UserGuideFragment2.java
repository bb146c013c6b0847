/*
 * Fragment that inflates one fixed user-guide layout and keeps a reference to the hosting activity
 * while attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavex.generator.R;

public class UserGuideFragment2 extends ProgressDialogBaseFragment {
    public Activity activity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Copies baseActivity after the base class has handled attachment, so activity holds
        // whatever that field contains at that point.
        activity = baseActivity;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.mg_fragment_user_guide_seven, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach and again on destroy, so the fragment keeps no activity reference
        // after either.
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }
}

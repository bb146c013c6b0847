/*
 * Fragment that shows one user guide layout and keeps the base activity in activity from attach
 * until detach or destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavex.generator.R;

public class UserGuideFragment extends ProgressDialogBaseFragment {
    public Activity activity;

    @Override 
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Copied after super.onAttach returns, so it holds whatever baseActivity is set to by
        // then.
        this.activity = this.baseActivity;
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override 
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment system adds the returned view to its
        // container itself.
        return layoutInflater.inflate(R.layout.mg_fragment_user_guide_five, viewGroup, false);
    }

    @Override 
    public final void onDestroy() {
        super.onDestroy();
        // Cleared here and again in onDetach, whichever runs first.
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override 
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override 
    public final void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override 
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}

package unnamed;

import android.content.Context;

import com.veldavex.generator.ui.activity.MG_BaseActivity;

/**
 * Base of the fragments that MG_BaseActivity hosts with a progress dialog and its toolbar title.
 */
public abstract class BaseProgressFragment extends ProgressDialogBaseFragment {
    public MG_BaseActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = getActivity() instanceof MG_BaseActivity ? (MG_BaseActivity) getActivity() : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.hostActivity = null;
    }
}

/*
 * A fragment with a switch and a label that mirror and toggle the global
 * AppConstants.strokeEnabled flag. onCreateView binds the two views, onViewCreated syncs them from
 * the flag through updateState and then registers the click listener, and setUserVisibleHint syncs
 * them again. A click stores the switch's new state in the flag, updates the label, tells callback
 * when it is set, and on enabling asks the parent StrokeMainFragment to select tab 1.
 * onDestroyView drops the listener and both view references, so later updateState calls do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.veldavex.generator.R;

public class StrokeSwitchFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public SwitchCompat strokeSwitch;
    public TextView statusText;
    public Activity activity;
    public EditorCallback callback;



    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the base class's hostActivity rather than the context passed in; onDetach and
        // onDestroy clear it.
        this.activity = hostActivity;
    }


    @Override
    public final void onClick(View view) {
        // The listener is registered only on the switch, so only clicks on that view pass this
        // check.
        if (view.getId() == R.id.btnOffStroke) {
            // Safety: Check if views are initialized
            if (strokeSwitch == null || statusText == null) {
                return;
            }

            // SwitchCompat flips its checked state before the click listener runs, so isChecked
            // already holds the new value and setChecked here only repeats it.
            if (strokeSwitch.isChecked()) {
                // Toggle to ON
                strokeSwitch.setChecked(true);
                statusText.setText(getString(R.string.enable_stroke));
                AppConstants.strokeEnabled = true;

                // The parent, when there is one, must be a StrokeMainFragment for this cast to
                // work; the tab switch happens only when stroke is turned on.
                StrokeMainFragment parentFragment = (StrokeMainFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.selectTab(1);
                }
                // Notify the listener that stroke is enabled
                if (callback != null) {
                    callback.setEditingEnabled(true);
                }
            } else {
                // Toggle to OFF
                strokeSwitch.setChecked(false);
                statusText.setText(getString(R.string.disable_stroke));
                AppConstants.strokeEnabled = false;

                // Notify the listener that stroke is disabled
                if (callback != null) {
                    callback.setEditingEnabled(false);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mg_stroke_off_fragment, container, false);
        strokeSwitch = rootView.findViewById(R.id.btnOffStroke);
        statusText = rootView.findViewById(R.id.txtSwitch);
        return rootView;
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
        if (strokeSwitch != null) {
            // Clears the listener so the switch no longer refers to this fragment once the view is
            // torn down.
            strokeSwitch.setOnClickListener(null);

            strokeSwitch = null;
        }
        if (statusText != null) {
            statusText = null;
        }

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
        // The views are synced from the flag before the listener is attached, so the initial state
        // comes from AppConstants and not from a click.
        updateState();
        if (strokeSwitch != null) {
            strokeSwitch.setOnClickListener(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView or after onDestroyView; updateState's null check makes
        // those calls no-ops.
        super.setUserVisibleHint(isVisibleToUser);
        updateState();
    }

    /**
     * Pushes AppConstants.strokeEnabled into the switch, the label and callback. It does nothing
     * while either view is null. Any Throwable, such as getString failing on a detached fragment,
     * is printed and swallowed.
     */
    public final void updateState() {
        try {
            if (strokeSwitch != null && statusText != null) {
                if (AppConstants.strokeEnabled){
                    strokeSwitch.setChecked(true);
                    statusText.setText(getString(R.string.enable_stroke));
                    if (callback != null) {
                        callback.setEditingEnabled(true);
                    }
                } else {
                    strokeSwitch.setChecked(false);
                    statusText.setText(getString(R.string.disable_stroke));
                    if (callback != null) {
                        callback.setEditingEnabled(false);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

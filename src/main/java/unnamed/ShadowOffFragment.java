/*
 * Shows a switch and label for the shadow setting held in the static AppConstants.shadowEnabled.
 * updateSwitch copies that flag into the switch, label and editorCallback, running after the view
 * is created and on every visibility hint change. A tap on the switch writes its new checked state
 * back to the flag, label and callback, and only when enabling also notifies the parent
 * BlendFragment with onOptionChanged(1).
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

public class ShadowOffFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    public SwitchCompat switchShadow;
    public TextView statusText;
    public Activity activity;
    public EditorCallback editorCallback = null;




    /**
     * Does nothing while switchShadow is null, as before onCreateView or after onDestroyView; any
     * exception is printed and swallowed.
     */
    public final void updateSwitch() {
        try {
            if (null != switchShadow && null != statusText) {
                if (AppConstants.shadowEnabled) {

                    switchShadow.setChecked(true);
                    statusText.setText(getString(R.string.enable_stroke));

                    if (editorCallback != null)
                        editorCallback.setShadowEnabled(true);

                } else {
                    switchShadow.setChecked(false);
                    statusText.setText(getString(R.string.disable_stroke));

                    if (editorCallback != null)
                        editorCallback.setShadowEnabled(false);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base class's baseActivity field rather than the context argument, and
        // cleared again in onDetach and onDestroy.
        activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btnOffShadow) {
            if (null != switchShadow && statusText != null) {
                // A switch has already toggled itself when its click listener runs, so this branch
                // follows the new state and setChecked only restates it.
                if (switchShadow.isChecked()) {
                    switchShadow.setChecked(true);
                    statusText.setText(getString(R.string.enable_stroke));

                    AppConstants.shadowEnabled = true;

                    // The cast means this fragment must sit inside a BlendFragment or have no
                    // parent, otherwise it throws ClassCastException.
                    BlendFragment fragment = (BlendFragment) getParentFragment();
                    if (fragment != null)
                        fragment.onOptionChanged(1);

                    if (editorCallback != null)
                        editorCallback.setShadowEnabled(true);

                } else {
                    switchShadow.setChecked(false);
                    statusText.setText(getString(R.string.disable_stroke));

                    AppConstants.shadowEnabled = false;

                    if (editorCallback != null)
                        editorCallback.setShadowEnabled(false);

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
        View inflate = inflater.inflate(R.layout.mg_shadow_off_fragment, container, false);
        switchShadow = inflate.findViewById(R.id.btnOffShadow);
        statusText = inflate.findViewById(R.id.txtSwitch);

        return inflate;
    }

    @Override
    public final void onDestroy() {


        super.onDestroy();
        if (activity != null) activity = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (switchShadow != null) {
            // Removes the listener set in onViewCreated before dropping the reference.
            switchShadow.setOnClickListener(null);
            switchShadow = null;
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (activity != null) activity = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateSwitch();

        if (switchShadow != null) {
            switchShadow.setOnClickListener(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; the null checks in updateSwitch make that
        // call a no-op.
        updateSwitch();
    }
}

package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog can also be built straight from a context and shown as a plain
 * Dialog; button clicks go to callback with the button's which.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public interface ResultCallback {
        void onResult(int which, Object data);
    }

    public ResultCallback callback;

    public abstract Dialog onCreateDialog(Context context);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog(requireContext());
    }
}

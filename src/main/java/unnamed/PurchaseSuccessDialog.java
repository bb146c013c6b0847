package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veldavex.generator.R;

/**
 * Tells the user that the purchase went through.
 */
public final class PurchaseSuccessDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.purchase_success)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

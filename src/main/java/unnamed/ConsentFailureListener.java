package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent refresh ends the flow as a dismissed form with that error would.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentFormManager.ConsentCallback callback;

    public ConsentFailureListener(ConsentFormManager.ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        callback.onConsentResult(formError);
    }
}

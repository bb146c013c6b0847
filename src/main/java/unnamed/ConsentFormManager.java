package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the app's UMP consent information. Home refreshes it and shows the form when one is
 * required; AdsManager asks it whether ads may be requested.
 */
public final class ConsentFormManager {
    public static ConsentFormManager instance;
    public final ConsentInformation consentInformation;

    private ConsentFormManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static synchronized ConsentFormManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentFormManager(context.getApplicationContext());
        }
        return instance;
    }

    public static ConsentRequestParameters buildRequestParameters(Context context) {
        return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
    }

    /** Told once the consent form is gone (or was never needed); formError is null on success. */
    public interface ConsentCallback {
        void onConsentResult(FormError formError);
    }
}

/*
 * Builds Play Billing logging payloads and maps broadcast action strings to enum values.
 * buildPayload fills an inner builder with two fields taken from the details object plus the event
 * code, attaches that builder to the outer one, adds the action, then builds. buildSimplePayload
 * builds a payload that carries only the action. Both builders catch any exception, log it under
 * the "BillingLogger" tag and return null, so callers must handle a null result.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzal;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgk;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzgn;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.gms.internal.play_billing.zzgv;

public final class BillingLogger {

    public static final int defaultCode;

    static {
        defaultCode = 0;
        // Reading the map makes sure the action table is initialised
        zzal actionMap = BillingActions.actionMap;
    }

    public static zzgv fromAction(String action) {
        // An action string with no entry in the table yields BROADCAST_ACTION_UNSPECIFIED.
        return (zzgv) BillingActions.actionMap.getOrDefault(action, zzgv.BROADCAST_ACTION_UNSPECIFIED);
    }

    public static zzgh buildPayload(
            int eventCode,
            int action,
            com.android.billingclient.api.a details) {
        // A failure while reading the details or while filling or building the payload is logged
        // rather than thrown.
        try {
            zzgg payloadBuilder = zzgh.zzz();
            zzgn zguBuilder = zzgr.zzz();
            zguBuilder.zzk(details.a);
            zguBuilder.zzj(details.b);
            zguBuilder.zzl(eventCode);
            // The inner builder is attached only after all three of its fields are set.
            payloadBuilder.zzi(zguBuilder);
            payloadBuilder.zzk(action);
            return (zzgh) payloadBuilder.zzc();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
        }

        return null;
    }

    public static zzgl buildSimplePayload(int action) {
        try {
            zzgk pBuilder = zzgl.zzz();
            pBuilder.zzj(action);
            return (zzgl) pBuilder.zzc();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
        }

        return null;
    }
}

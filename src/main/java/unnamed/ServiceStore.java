/*
 * Holds a per-context state object with volatile pending-purchase billing parameters and a
 * purchase update listener; the context is ignored.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

public abstract class ServiceStore {
   public static final class ServiceStoreState {
      public volatile PendingPurchasesParams primaryStore;
      public volatile PurchasesUpdatedListener secondaryStore;

      public ServiceStoreState(Context context) {
      }
   }
}

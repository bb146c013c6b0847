package unnamed;

import android.content.Context;

public abstract class ServiceStore {
   public static final class ServiceStoreState {
      /**
       * Volatile, so a store set on one thread is visible to other threads.
       */
      public volatile IconBehavior primaryStore;
      public volatile StoreService secondaryStore;

      public ServiceStoreState(Context context) {
      }
   }
}

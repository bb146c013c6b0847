/*
 * Concrete CustomTabsClient that only passes the service interface and component name to its
 * superclass; CustomTabsServiceConnection builds one for each connection.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsClient;

public final class CustomTabsClientWrapper extends CustomTabsClient {
    public CustomTabsClientWrapper(ICustomTabsService iCustomTabsService, ComponentName componentName) {
        super(iCustomTabsService, componentName);
    }
}

/*
 * Turns a bound Custom Tabs service binder into a CustomTabsClient and hands it to the subclass
 * through onCustomTabsServiceConnected. setApplicationContext must be called before the service
 * connects, or onServiceConnected throws IllegalStateException. Subclasses must also supply
 * onServiceDisconnected, which this abstract class does not implement.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsClient;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.mApplicationContext != null) {
            // Stub.asInterface wraps the raw binder in the service interface that the client
            // needs.
            onCustomTabsServiceConnected(componentName, new CustomTabsClientWrapper(ICustomTabsService.Stub.asInterface(iBinder), componentName));
            return;
        }
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }

    public void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);
}

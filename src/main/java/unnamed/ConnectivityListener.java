/*
 * Ties a Glide connectivity hook to the shared NetworkMonitor for the application context. onStart
 * adds this listener to the monitor and registers its receiver when needed; onStop removes the
 * listener and unregisters the receiver once none remain. Both lock the monitor instance, so the
 * listener set and the isRegistered flag change together.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

import android.content.Context;

public final class ConnectivityListener implements ConnectivityMonitor {
    public final Context appContext;
    public final ConnectivityMonitor.ConnectivityListener listener;

    public ConnectivityListener(Context context, ImageRequestManager.ConnectivityCallback callback) {
        appContext = context.getApplicationContext();
        listener = callback;
    }

    @Override
    public void onStart() {
        NetworkMonitor monitor = NetworkMonitor.get(appContext);
        ConnectivityMonitor.ConnectivityListener listenerRef = listener;
        synchronized (monitor) {
            monitor.listeners.add(listenerRef);
            // Registers only on the first listener. isRegistered keeps the result of register(),
            // so if registration failed, the next onStart tries again.
            if (!monitor.isRegistered && !monitor.listeners.isEmpty()) {
                monitor.isRegistered = monitor.receiver.register();
            }
        }
    }

    @Override
    public void onStop() {
        NetworkMonitor monitor = NetworkMonitor.get(appContext);
        ConnectivityMonitor.ConnectivityListener listenerRef = listener;
        synchronized (monitor) {
            monitor.listeners.remove(listenerRef);
            // Unregisters only when the last listener leaves, so other subscribers keep getting
            // updates.
            if (monitor.isRegistered && monitor.listeners.isEmpty()) {
                monitor.receiver.unregister();
                monitor.isRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy() {
    }
}

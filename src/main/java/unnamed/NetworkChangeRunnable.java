/*
 * Applies one connectivity result to the owning monitor. It records the new state and calls the
 * monitor's listener only when the state differs from the one stored before.
 */
package unnamed;

public final class NetworkChangeRunnable implements Runnable {
    public final ConnectivityReceiver.NetworkMonitor.NetworkCallback callback;
    public final boolean isConnected;

    public NetworkChangeRunnable(ConnectivityReceiver.NetworkMonitor.NetworkCallback callback, boolean isConnected) {
        this.callback = callback;
        this.isConnected = isConnected;
    }

    @Override
    public void run() {
        ThreadChecks.assertMainThread();
        // Store the new state on the owning monitor and notify its listener only on change.
        ConnectivityReceiver.NetworkMonitor monitor = this.callback.monitor;
        // The old value is read before it is overwritten: false then true fires
        // onConnectivityChanged(true), while true then true fires nothing.
        boolean wasConnected = monitor.isConnected;
        monitor.isConnected = this.isConnected;
        if (wasConnected != this.isConnected) {
            monitor.listener.onConnectivityChanged(this.isConnected);
        }
    }
}

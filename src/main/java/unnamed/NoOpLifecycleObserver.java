package unnamed;

/**
 * All three callbacks are empty, so registering this observer changes nothing on start, stop or
 * destroy.
 */
public final class NoOpLifecycleObserver implements LifecycleObserver {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}

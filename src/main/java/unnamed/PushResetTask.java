/*
 * A task whose name is built from the format string and args; when run, it removes its stream id
 * from the connection's current push requests while holding the connection's lock.
 */
package unnamed;

public final class PushResetTask extends NamedRunnable {
    public final Http2Connection connection;
    public final int streamId;

    public PushResetTask(Http2Connection connection, Object[] args, int i, ErrorCode errorCode) {
        super("OkHttp %s Push Reset[%s]", args);
        this.connection = connection;
        streamId = i;
    }

    @Override
    public final void execute() {
        // Throws NullPointerException before the lock is taken if the connection has no push
        // observer.
        connection.pushObserver.getClass();
        synchronized (connection) {
            connection.currentPushRequests.remove(streamId);
        }
    }
}

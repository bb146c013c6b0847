/*
 * The task's name is built from "OkHttp %s settings" and the given arguments. When run, it calls
 * onSettings on the listener of the reader's enclosing connection, passing that connection.
 */
package unnamed;

public final class SettingsTask extends NamedRunnable {
    public final Http2Connection.Reader owner;

    public SettingsTask(final Http2Connection.Reader owner, final Object... array) {
        super("OkHttp %s settings", array);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.this$0.listener.onSettings(this.owner.this$0);
    }
}

/*
 * Pairs a completer with a void future. When finalized, it fails a still-pending completer with a
 * GarbageCollectedException that names the tag, and it sets the future to null unless ownsFuture
 * is true.
 */
package unnamed;

public final class ManagedFuture<T> {

    public Object tag;
    public ResultFuture<Void> future = new ResultFuture<>();
    public CompleterFuture<T> completer;
    public boolean ownsFuture;

    @SuppressWarnings("FinalizeDoesntCallSuperFinalize")
    @Override
    public final void finalize() {
        if (completer != null && !completer.isDone()) {
            GarbageCollectedException e = new GarbageCollectedException(CommonUtils.newStringBuilder("The completer object was garbage collected - this future would otherwise never complete. The tag was: ")
                    .append(tag).toString());
            completer.delegate.setException(e);
        }
        if (!ownsFuture && future != null) {
            future.set(null);
        }
    }
}

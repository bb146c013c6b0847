/*
 * A Runnable that calls process on the EditorFragment it was built with, so that call can be
 * posted to a handler or executor.
 */
package unnamed;

public final  class ProcessRunnable implements Runnable {
    public final EditorFragment owner;

     public ProcessRunnable(EditorFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        EditorFragment fragment = this.owner;
        float defaultScale = EditorFragment.defaultScale;
        fragment.process();
    }
}

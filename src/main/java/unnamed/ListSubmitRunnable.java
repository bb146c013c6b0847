/*
 * Hands the dispatcher's item list to its receiver's submitList when run; the list is read at run
 * time, so it reflects owner.items as of that moment.
 */
package unnamed;

import java.util.List;

public final class ListSubmitRunnable implements Runnable {
    public final ListDispatcher owner;

    public ListSubmitRunnable(ListDispatcher listDispatcher) {
        this.owner = listDispatcher;
    }

    @Override
    public final void run() {
        this.owner.receiver.submitList((List) this.owner.items);
    }
}

package unnamed;

/**
 * Posted after a page request of the text effect list failed: appends the retry row (json id
 * -11) unless the list already ends with one or with a loading row (null).
 */
public final class ListUpdateRunnable implements Runnable {
    public final TextEffectFragment fragment;

    public ListUpdateRunnable(TextEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            int size = fragment.items.size();
            if (size == 0 || (fragment.items.get(size - 1) != null && !Integer.valueOf(-11).equals(fragment.items.get(size - 1).getJsonId()))) {
                fragment.items.add(new JsonListItem(-11));
                fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

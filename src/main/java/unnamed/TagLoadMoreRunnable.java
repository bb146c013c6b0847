package unnamed;

/**
 * Appends the refresh row (id -11) to the tag list unless the list already ends with one or with
 * a loading row (null).
 */
public final class TagLoadMoreRunnable implements Runnable {
    public final FontSearchFragment fragment;
    public ProSampleFragment sampleFragment;

    public TagLoadMoreRunnable(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    /** The sticker search's popular tags. */
    public TagLoadMoreRunnable(ProSampleFragment sampleFragment) {
        this((FontSearchFragment) null);
        this.sampleFragment = sampleFragment;
    }

    @Override
    public final void run() {
        try {
            if (sampleFragment != null) {
                int count = sampleFragment.tagList.size();
                if (count == 0 || (sampleFragment.tagList.get(count - 1) != null && sampleFragment.tagList.get(count - 1).getId() != -11)) {
                    sampleFragment.tagList.add(new TagItem(-11));
                    sampleFragment.tagAdapter.notifyItemInserted(sampleFragment.tagList.size() - 1);
                }
                return;
            }
            int size = fragment.tagList.size();
            if (size == 0 || (fragment.tagList.get(size - 1) != null && fragment.tagList.get(size - 1).getId() != -11)) {
                fragment.tagList.add(new FontTag(-11));
                fragment.adapter.notifyItemInserted(fragment.tagList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Appends a placeholder TagItem with id -11 to the owner's tag list and tells the adapter about
 * the new last row. It does nothing if the list already ends with that id. Any failure is printed
 * and swallowed.
 */
package unnamed;

public final class AddTagRunnable implements Runnable {
    public final ProSampleFragment owner;

    public AddTagRunnable(ProSampleFragment proSampleFragment) {
        this.owner = proSampleFragment;
    }

    @Override
    public final void run() {
        try {
            // The append happens for an empty list, or when the last element is non-null and its
            // id is not -11. A null last element also blocks it, so the placeholder is never added
            // twice in a row.
            if (this.owner.tagList.size() == 0 || (this.owner.tagList.get(this.owner.tagList.size() - 1) != null && ((TagItem) this.owner.tagList.get(this.owner.tagList.size() - 1)).getId().intValue() != -11)) {
                this.owner.tagList.add(new TagItem(Integer.valueOf(-11)));
                this.owner.tagAdapter.notifyItemInserted(this.owner.tagList.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

/*
 * Appends an item with image id -11 to the fragment's items and notifies the adapter of the insert
 * at the last index. It skips this when the list is null or already ends in such an item, so
 * repeated runs add at most one in a row. Errors are printed, not rethrown.
 */
package unnamed;

public final class AppendLoadingTask implements Runnable {
    public final ShapeListFragment holder;

    public AppendLoadingTask(ShapeListFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void run() {

        try {

            if(this.holder.items!=null) {
                if (this.holder.items.size() == 0 || (this.holder.items.get(this.holder.items.size() - 1) != null && this.holder.items.get(this.holder.items.size() - 1).getImgId() != -11)) {

                    this.holder.items.add(new ImageListData.ImageItem(-11));
                    if(this.holder.adapter!=null)
                        this.holder.adapter.notifyItemInserted(this.holder.items.size() - 1);
                }
            }
        }
        catch (Throwable e){
            e.printStackTrace();
        }
    }
}

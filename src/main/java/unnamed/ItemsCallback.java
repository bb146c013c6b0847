/*
 * Callback that receives a loaded list of picked items through onItemsLoaded.
 */
package unnamed;

import java.util.List;

public interface ItemsCallback extends Callback {

    void onItemsLoaded(List<PickedItem> list);
}

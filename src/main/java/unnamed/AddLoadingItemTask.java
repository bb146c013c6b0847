/*
 * Runnable that appends a refresh placeholder to the host fragment's sample list and reports the
 * new last row to the host's adapter; any throwable raised along the way is printed and swallowed.
 */
package unnamed;

import java.util.List;

public final class AddLoadingItemTask implements Runnable {

    public final FeaturedLayoutFragment host;

    public AddLoadingItemTask(FeaturedLayoutFragment fragmentHost) {
        host = fragmentHost;
    }

    @Override
    public void run() {
        try {
            // Appends a refresh placeholder (id -11) unless the list already ends with one
            List<JsonListItem> sampleJsonList = host.sampleJsonList;
            int listSize = sampleJsonList.size();
            // An empty list always gets the placeholder, but a null last entry blocks it just like
            // an existing placeholder does.
            if (listSize == 0 || (sampleJsonList.get(listSize - 1) != null &&
                    sampleJsonList.get(listSize - 1).getJsonId() != -11)) {
                sampleJsonList.add(new JsonListItem(-11));
                host.bgImageAdapterNEW.notifyItemInserted(sampleJsonList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}

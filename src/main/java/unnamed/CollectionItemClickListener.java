/*
 * Binds one catalog item to a click: the adapter's listener is read at click time, so a listener
 * set or cleared after binding is honoured, and clicks are dropped while it is null.
 */
package unnamed;

import android.view.View;

/**
 * Forwards clicks on a collection item to the adapter's listener.
 */
public final class CollectionItemClickListener implements View.OnClickListener {

	public final CollectionAdapter host;
	public final CatalogItem item;

	public CollectionItemClickListener(final CollectionAdapter host, final CatalogItem item) {
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (host.listener != null) {
			host.listener.onCollectionItemClick(item.getCatalogId(), item.getIsFree(), item.getName());
		}
	}
}

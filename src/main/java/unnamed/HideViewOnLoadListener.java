/*
 * Hides the loading view of an image view holder once its image request finishes, whether the
 * drawable arrives or loading fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class HideViewOnLoadListener implements RequestListener<Drawable> 
{

	public final ImageAdapter.ImageViewHolder holder;

	public HideViewOnLoadListener(ImageAdapter.ImageViewHolder holder) 
	{
		this.holder = holder;
	}

	@Override
	public final boolean onResourceReady(Drawable resource) 
	{
		holder.loadingView.setVisibility(View.GONE);
		return false;
	}

	@Override
	public final void onLoadFailed(LoadException e)
	{
		// Failure takes the same path, so the loading view does not remain visible after a failed
		// load.
		holder.loadingView.setVisibility(View.GONE);
	}
	
}

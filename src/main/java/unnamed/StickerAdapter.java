/*
 * RecyclerView adapter that shows sticker thumbnails in square cards. The card size is computed
 * once, in the constructor, from the display size and orientation. Each bind resizes the card,
 * starts loading the compressed image through GlideImageLoader with a progress bar, decides
 * whether the pro label shows, and attaches a StickerItemClickListener. A recycled holder has its
 * thumbnail cleared through the same loader.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;

public final class StickerAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE = 0;

    public boolean hideProLabel;
    public String lastImgId = "";
    public ItemListener listener;
    public ImageLoader imageLoader;
    /**
     * itemWidth and itemHeight stay 0 until the constructor computes them. portraitMinWidth and
     * landscapeMinWidth are the values it passes to computeItemSize.
     */
    public float displayWidth = 0.0f, displayHeight = 0.0f, itemHeight = 0.0f, itemWidth = 0.0f, portraitMinWidth = 32.0f, landscapeMinWidth = 48.0f;
    public ArrayList<ImageData> items = new ArrayList<>();

    /**
     * items ends up holding the caller's list itself rather than a copy, so the caller's later
     * changes show after a notify. imageLoader must be a GlideImageLoader, because bind and
     * recycle cast it back to that type.
     */
    public StickerAdapter(Activity activity, GlideImageLoader imageLoader, Boolean isNoteCat, ArrayList<ImageData> items) {
        this.imageLoader = imageLoader;
        this.items.clear();
        this.items = items;
        // If the activity is not alive, every size stays 0 and bind keeps the card size from the
        // layout.
        if (AppUtils.isContextAlive(activity)) {
            this.displayWidth = DisplayUtils.getDisplayWidth(activity);
            this.displayHeight = DisplayUtils.getDisplayHeight(activity);
            // isNoteCat is unboxed here, so it must not be null. The note category always uses the
            // landscape settings and 5.0f, whatever the orientation; otherwise portrait uses 32
            // with 3.0f and landscape uses 48 with 5.0f. A display width of 0 leaves itemWidth at
            // 0.
            if (isNoteCat) {
                float width = this.displayWidth;
                if (width > 0.0f) {
                    this.itemWidth = SessionSaver.computeItemSize(this.landscapeMinWidth, this.displayHeight, width, 5.0f);
                }
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                float width = this.displayWidth;
                if (width > 0.0f) {
                    this.itemWidth = SessionSaver.computeItemSize(this.portraitMinWidth, this.displayHeight, width, 3.0f);
                }
            } else {
                float width = this.displayWidth;
                if (width > 0.0f) {
                    this.itemWidth = SessionSaver.computeItemSize(this.landscapeMinWidth, this.displayHeight, width, 5.0f);
                }
            }
            // Cards are square: the height copies the width.
            this.itemHeight = this.itemWidth;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageData imageData = this.items.get(position);
        // Both sizes must be positive to override the card's layout size; when either is 0, the
        // inflated size stays as it is.
        if (this.itemHeight > 0.0f && this.itemWidth > 0.0f) {
            viewHolder.cardView.getLayoutParams().width = (int) itemWidth;
            viewHolder.cardView.getLayoutParams().height = (int) itemHeight;
            viewHolder.cardView.requestLayout();
        }
        // Rewritten on every bind, so this holds the id of the most recently bound item, not
        // necessarily the one on screen or clicked. It is read just below in the same call.
        this.lastImgId = String.valueOf(imageData.getImgId());

        // A null or empty compressed image means no load is started and the progress bar is
        // hidden.
        String compressedImg = null;
        if (imageData.getCompressedImg() != null && imageData.getCompressedImg().length() > 0) {
            compressedImg = imageData.getCompressedImg();
        }

        if (compressedImg != null) {
            // The progress bar is shown before the load starts and is handed to the listener along
            // with the request.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            ((GlideImageLoader) this.imageLoader).loadImageSimple(viewHolder.stickerThumb, compressedImg, new ImageLoadListener4(viewHolder.progressBar));
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        // The pro label is hidden when labels are turned off or isFree is 1. Otherwise the
        // session's free-id list decides, compared as strings with String.valueOf(imgId): id 42 is
        // free for "42" but not for "042".
        if (this.hideProLabel || imageData.getIsFree() == 1) {
            viewHolder.proLabel.setVisibility(View.GONE);
        } else {
            String currentImgId = this.lastImgId;

            // A null or empty list means no sticker counts as free here, so the label shows.
            String[] freeStickerIds = SessionManager.getInstance().getStickerFreeIds();
            boolean contains;
            if (freeStickerIds != null && freeStickerIds.length > 0) {
                ArrayList<String> freeStickerIdList = new ArrayList<>();
                Collections.addAll(freeStickerIdList, freeStickerIds);
                if (freeStickerIdList.size() > 0) {
                    contains = freeStickerIdList.contains(currentImgId);
                } else {
                    contains = false;
                }
            } else {
                contains = false;
            }

            if (!contains) {
                viewHolder.proLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.proLabel.setVisibility(View.GONE);
            }
        }

        // A new listener is made on each bind so that it carries this holder's current data.
        viewHolder.itemView.setOnClickListener(new StickerItemClickListener(this, imageData, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = SessionSaver.inflate(viewGroup, R.layout.mg_card_sticker_graphics, null);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Asks the loader to clear the thumbnail view when RecyclerView recycles the holder.
        ViewHolder viewHolder = (ViewHolder) holder;
        super.onViewRecycled(viewHolder);
        ((GlideImageLoader) this.imageLoader).clearImage(viewHolder.stickerThumb);
    }

    /**
     * Looks up the four child views once per holder, so binding never searches the view tree.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerThumb;
        public ProgressBar progressBar;
        public CardView cardView;
        public TextView proLabel;

        public ViewHolder(View view) {
            super(view);
            this.stickerThumb = (ImageView)view.findViewById(R.id.stickerThumb);
            this.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
            this.proLabel = (TextView)view.findViewById(R.id.proLabel);
            this.cardView = (CardView)view.findViewById(R.id.tagItem);
        }
    }
}

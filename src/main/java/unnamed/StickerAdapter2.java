/*
 * Binds sticker images into square RecyclerView tiles whose size is computed once in the
 * constructor from the screen size and layout. Each bind sizes the tile and starts a load of the
 * compressed image with a progress bar. It decides from isPremium, the sticker's free flag and the
 * session's list of unlocked ids whether the pro label shows, then attaches a
 * StickerItemClickListener2. Recycled tiles have their image cleared.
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

public final class StickerAdapter2 extends RecyclerView.Adapter {
    public ArrayList<ImageData> stickers = new ArrayList<>();
    public ImageLoader imageLoader;
    public ItemListener itemClickListener;
    public boolean isPremium;
    public String selectedId = "";
    public float screenWidth = 0.0f;
    public float screenHeight = 0.0f;
    public float itemHeight = 0.0f;
    public float itemWidth = 0.0f;
    public float narrowItemSize = 32.0f;
    /**
     * narrowItemSize is used for non-wide portrait layouts, wideItemSize for wide or landscape
     * ones.
     */
    public float wideItemSize = 48.0f;

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public CardView tagItem;
        public ImageView thumb;
        public ProgressBar progress;
        public TextView proLabel;

        public StickerViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.stickerThumb);
            this.progress = view.findViewById(R.id.progressBar);
            this.proLabel = view.findViewById(R.id.proLabel);
            this.tagItem = view.findViewById(R.id.tagItem);
        }

    }

    /**
     * The passed list is kept by reference, and clearing first only empties the initial list;
     * isWideLayout is unboxed, so it must not be null.
     */
    public StickerAdapter2(Activity activity, GlideImageLoader imageLoader, Boolean isWideLayout, ArrayList stickers) {
        this.imageLoader = imageLoader;
        this.stickers.clear();
        this.stickers = stickers;
        // When the activity is not alive, all sizes stay 0 and binds keep the layout's own tile
        // size.
        if (AppUtils.isContextAlive(activity)) {
            this.screenWidth = DimenUtils.getScreenWidth(activity);
            this.screenHeight = DimenUtils.getScreenHeight(activity);
            // Wide layouts use 48 with factor 5 in any orientation; otherwise portrait uses 32
            // with factor 3 and landscape falls back to 48 with 5.
            if (isWideLayout) {
                if (this.screenWidth > 0.0f) {
                    this.itemWidth = StringUtils2.computeItemSize(this.wideItemSize, this.screenHeight, this.screenWidth, 5.0f);
                }
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (this.screenWidth > 0.0f) {
                    this.itemWidth = StringUtils2.computeItemSize(this.narrowItemSize, this.screenHeight, this.screenWidth, 3.0f);
                }
            } else if (this.screenWidth > 0.0f) {
                this.itemWidth = StringUtils2.computeItemSize(this.wideItemSize, this.screenHeight, this.screenWidth, 5.0f);
            }
            // Tiles are square: the height copies the computed width.
            this.itemHeight = this.itemWidth;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        ImageData sticker = this.stickers.get(position);
        // Overrides the layout size only when both dimensions were computed, so a zero from the
        // constructor never shrinks a tile.
        if (this.itemHeight > 0.0f && this.itemWidth > 0.0f) {
            stickerViewHolder.tagItem.getLayoutParams().width = (int) this.itemWidth;
            stickerViewHolder.tagItem.getLayoutParams().height = (int) this.itemHeight;
            stickerViewHolder.tagItem.requestLayout();
        }
        String compressedImg = null;
        // A null or empty compressed image starts no load, and the progress bar is hidden.
        if (sticker.getCompressedImg() != null && sticker.getCompressedImg().length() > 0) {
            compressedImg = sticker.getCompressedImg();
        }
        if (compressedImg != null) {
            // The progress bar shows only when there is an image to load.
            stickerViewHolder.progress.setVisibility(View.VISIBLE);
            ((GlideImageLoader) this.imageLoader).loadImageSimple(stickerViewHolder.thumb, compressedImg, new ImageLoadListener4(stickerViewHolder));
        } else {
            stickerViewHolder.progress.setVisibility(View.GONE);
        }
        // selectedId is overwritten on every bind with the bound sticker's id as text, so after a
        // pass it holds the last bound id; here it serves as the key for the unlock lookup.
        this.selectedId = String.valueOf(sticker.getImgId());
        // Premium users and stickers whose free flag is 1 never show the pro label.
        if (!this.isPremium && sticker.getIsFree() != 1) {
            // Paid stickers show the pro label unless the session lists their id as unlocked
            String stickerId = this.selectedId;
            String[] unlockedIds = SessionManager.getInstance().getStickerFreeIds();
            boolean isUnlocked;
            // A null or empty unlocked list means locked. Matching is by string, so sticker id 42
            // is unlocked only if the list holds "42".
            if (unlockedIds != null && unlockedIds.length > 0) {
                ArrayList<String> unlockedIdList = new ArrayList<>();
                Collections.addAll(unlockedIdList, unlockedIds);
                if (unlockedIdList.size() > 0) {
                    isUnlocked = unlockedIdList.contains(stickerId);
                } else {
                    isUnlocked = false;
                }
            } else {
                isUnlocked = false;
            }
            if (!isUnlocked) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                stickerViewHolder.proLabel.setVisibility(0);
            } else {
                stickerViewHolder.proLabel.setVisibility(8);
            }
        } else {
            stickerViewHolder.proLabel.setVisibility(8);
        }
        // A new listener is attached on each bind, carrying this adapter and the holder.
        stickerViewHolder.itemView.setOnClickListener(new StickerItemClickListener2(this, stickerViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StickerViewHolder(StringUtils2.inflate(viewGroup, R.layout.mg_card_sticker, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast needs no check, since this adapter creates only StickerViewHolder; the image
        // loader must be non-null here.
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        super.onViewRecycled(stickerViewHolder);
        ((GlideImageLoader) this.imageLoader).clearImage(stickerViewHolder.thumb);
    }
}

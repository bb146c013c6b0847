/*
 * RecyclerView adapter that shows a grid of image files as square cards, loading each file through
 * the Glide-based loader as a file URI. The constructor measures the screen once and derives a
 * single card width, which binding applies to every card. Taps report the position and file URI to
 * the item listener; long presses report the position as checked.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldavex.generator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StickerFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Size inputs to SessionSaver.computeItemSize: this one for portrait phones, the next for
     * tablets and landscape phones.
     */
    public float portraitItemSize = 32;
    public float landscapeItemSize = 48;
    public float screenWidth = 0;
    public float screenHeight = 0;
    public float itemWidth = 0;
    public float itemHeight = 0;
    public ItemListener listener;
    public ImageLoader imageLoader;
    /**
     * Replaced by the caller's list in the constructor, so the adapter shows that list by
     * reference.
     */
    public List<File> files = new ArrayList<>();

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar progressBar;
        public CardView tagCard;

        public StickerViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.stickerThumb);
            progressBar = view.findViewById(R.id.progressBar);
            tagCard = view.findViewById(R.id.tagItem);
        }

    }


    public StickerFileAdapter(Activity activity, GlideImageLoader loadImage, ArrayList<File> fileList, Boolean isTablet) {
        this.imageLoader = loadImage;
        // The clear runs on the initial empty list before the caller's list is assigned, so the
        // caller's files are not removed.
        this.files.clear();
        this.files = fileList;
        fileList.size();

        // If the activity is not valid, both sizes stay 0 and binding leaves each card's layout
        // size as inflated.
        if (ActivityUtils.isActivityValid(activity)) {
            screenWidth = DisplayUtils.getScreenWidth(activity);
            screenHeight = DisplayUtils.getScreenHeight(activity);

            // Tablets always use 5 columns. Phones use 3 in portrait and 5
            // otherwise.
            if (isTablet) {
                // A zero screen width skips the calculation and leaves itemWidth at 0.
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.computeItemSize(landscapeItemSize, screenHeight, screenWidth, 5.0f);
                }
            } else {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (screenWidth > 0) {
                        itemWidth = SessionSaver.computeItemSize(portraitItemSize, screenHeight, screenWidth, 3.0f);
                    }
                } else {
                    if (screenWidth > 0) {
                        itemWidth = SessionSaver.computeItemSize(landscapeItemSize, screenHeight, screenWidth, 5.0f);
                    }
                }
            }

            // Cards are square: the height copies the computed width.
            itemHeight = itemWidth;
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder aHolder) {
        super.onViewRecycled(aHolder);

        if (aHolder instanceof StickerViewHolder) {
            final StickerViewHolder holder = (StickerViewHolder) aHolder;
            ((GlideImageLoader) imageLoader).clearImage(holder.thumbnail);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aHolder, int position) {
        // The cast holds because onCreateViewHolder creates only StickerViewHolder instances.
        final StickerViewHolder holder = (StickerViewHolder) aHolder;

        final File file = files.get(position);

        String url = null;

        // Only a positive computed size overrides the card's layout params; requestLayout makes
        // the new size take effect on a reused view.
        if (itemHeight > 0f && itemWidth > 0f) {
            holder.tagCard.getLayoutParams().width = ((int) (itemWidth));
            holder.tagCard.getLayoutParams().height = ((int) (itemHeight));
            holder.tagCard.requestLayout();
        }

        // An empty absolute path skips the load and hides the spinner; otherwise
        // StickerThumbnailListener hides it when the load ends.
        if (file.getAbsolutePath() != null && file.getAbsolutePath().length() > 0) {
            url = file.getAbsolutePath();
        }
        if (url != null) {
            ((GlideImageLoader) imageLoader).loadImageSimple(holder.thumbnail, FileUtils2.toFileUri(url), new StickerThumbnailListener(holder));
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read again at click time, so a moved card reports its current
                // file; -1 means the holder is no longer bound and the tap is dropped.
                if (listener != null && holder.getBindingAdapterPosition() != -1) {
                    listener.onItemClick(holder.getBindingAdapterPosition(), FileUtils2.toFileUri(files.get(holder.getBindingAdapterPosition()).getAbsolutePath()));
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {

                if (listener != null && holder.getBindingAdapterPosition() != -1) {
                    listener.onItemChecked(holder.getBindingAdapterPosition(), true);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        int viewIntLayoutId = R.layout.mg_card_my_art;
        // Every item uses the same card layout; viewType is not consulted.
        @SuppressLint("InflateParams") View view = SessionSaver.inflateWithRoot(viewGroup, viewIntLayoutId, viewGroup, false);
        new StickerViewHolder(view);
        return new StickerViewHolder(view);
    }

}

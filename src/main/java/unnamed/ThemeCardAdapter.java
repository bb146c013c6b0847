/*
 * Shows theme cards as fixed-size squares, loads each card's sample image and routes taps to a
 * ShadowThemeFragment held by the click listener. The constructor computes the card side from the
 * screen size, the orientation and the sticker flag. onBindViewHolder applies that size, shows the
 * pro label to users without the ad-free purchase, and sets a click handler. Tapping a locked
 * theme without the purchase leads to ExitDialogHelper.show. Any other tap stores the theme's
 * first text JSON on the fragment and then either returns it to the editor at once or goes through
 * an interstitial ad.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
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

public final class ThemeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static int DEFAULT_INDEX = 0;
    public ThemeCardAdapter.OnItemClickListener listener;
    public GlideImageLoader imageLoader;
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads the same list the
     * caller holds.
     */
    public ArrayList<JsonListItem> items = new ArrayList<>();

    public float screenWidth = 0;
    public float screenHeight = 0;

    /**
     * Card height and width in pixels, applied to each card's layout params on bind only when both
     * are positive.
     */
    public float itemHeight = 0;
    public float itemWidth = 0;

    public float minItemSize = 32f;
    public float maxItemSize = 48f;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields type 1, but onCreateViewHolder ignores the type and inflates the
        // same card layout either way.
        final JsonListItem item = items.get(position);
        if (item == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

            if (itemHeight > 0 && itemWidth > 0) {

                if (((int) itemWidth) != viewHolder.card.getLayoutParams().width) {
                    viewHolder.card.getLayoutParams().width = ((int) itemWidth);
                }

                if (((int) itemHeight) != viewHolder.card.getLayoutParams().height) {
                    viewHolder.card.getLayoutParams().height = ((int) itemHeight);
                }

                viewHolder.card.requestLayout();
            }

            if (viewHolder.proLabel != null) {
                if (SessionManager.getInstance().isPurchasedAdFree()) {
                    viewHolder.proLabel.setVisibility(View.GONE);
                } else {
                    viewHolder.proLabel.setVisibility(View.VISIBLE);
                }
            }

            String sampleUrl = items.get(position) != null ? items.get(position).getSampleImg() : null;

            if (imageLoader != null) {
                // Loading is skipped for null or empty URLs, and any exception from the loader is
                // swallowed so that binding carries on.
                if (viewHolder.thumbnail != null && sampleUrl != null && !sampleUrl.isEmpty()) {
                    try {
                        imageLoader.loadImageWithTransform(
                                viewHolder.thumbnail,
                                sampleUrl,
                                new ImageLoadCallback3(viewHolder),
                                Priority.IMMEDIATE
                        );
                    } catch (Throwable t) {
                    }
                }
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // Reads the item at the position captured when this holder was bound.
                        JsonListItem item = items.get(position);
                        // The constructor only accepts a ListenerHolder, so this cast holds
                        // unless the public field is reassigned.
                        ListenerHolder handler = (ListenerHolder) listener;

                        if (item != null) {
                            // Only an explicit isFree of 0 locks a theme; a null isFree counts as
                            // free, and purchasers pass regardless.
                            if (item.getIsFree() != null && item.getIsFree().intValue() == 0
                                    && !SessionManager.getInstance().isPurchasedAdFree()) {
                                // Locked theme for a user without purchase: open the purchase screen
                                Bundle bundle = new Bundle();
                                ExitDialogHelper.getInstance();
                                BaseActivity activity = (BaseActivity) handler.listener.getActivity();
                                ExitDialogHelper.show(activity, bundle);
                            } else {
                                // The first text JSON entry becomes the fragment's result only
                                // when it is present; otherwise the fragment keeps its previous
                                // shadowResult.
                                if (item.getTextJson() != null && item.getTextJson().get(0) != null) {
                                    handler.listener.shadowResult = item.getTextJson().get(0);
                                }

                                ShadowThemeFragment fragment = handler.listener;
                                // Purchasers get the result immediately; others see an
                                // interstitial with the fragment passed along, and nothing happens
                                // if its activity is gone.
                                if (SessionManager.getInstance().isPurchasedAdFree()) {
                                    fragment.returnResultToEditor();
                                } else if (AppUtils.isContextAlive(fragment.activity)) {
                                    AdsManager.getInstance().showInterstitialAd(fragment.activity, fragment, 3, false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View view = SessionSaver.inflate(parent, R.layout.mg_card_shadow_theme, null);

        return new ThemeViewHolder(view);
    }

    public ThemeCardAdapter(Activity context, ArrayList listItems, boolean isForSticker, ListenerHolder itemClickListener) {
        listener = itemClickListener;

        imageLoader = new GlideImageLoader(context);

        items = listItems;
        // With a dead context the method stops here, leaving both sizes at 0.
        if (!AppUtils.isContextAlive(context)) {
            return;
        }

        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);

        // Sticker mode and landscape both use the 48 size with factor 5, while portrait uses 32
        // with factor 3; a zero screen width skips the calculation.
        if (isForSticker) {
            if (screenWidth > 0) {
                itemWidth = SessionSaver.interpolate(maxItemSize, screenHeight, screenWidth, 5f);
            }
        } else {
            int orientation = context.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.interpolate(minItemSize, screenHeight, screenWidth, 3f);
                }
            } else {
                if (screenWidth > 0) {
                    itemWidth = SessionSaver.interpolate(maxItemSize, screenHeight, screenWidth, 5f);
                }
            }
        }

        // Cards are square.
        itemHeight = itemWidth;
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ProgressBar progressBar;
        public TextView proLabel;
        public CardView card;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            // Any of these views may be missing from the layout; bind checks thumbnail and
            // proLabel for null.
            this.thumbnail = itemView.findViewById(R.id.stickerThumb);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.proLabel = itemView.findViewById(R.id.proLabel);

            this.card = itemView.findViewById(R.id.tagItem);
        }
    }

    public interface OnItemClickListener {
    }
}

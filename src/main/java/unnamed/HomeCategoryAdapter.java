/*
 * Drives the home feed's vertical list, which has three row kinds chosen by catalog id. Category
 * rows show a title, a "see all" action and a horizontal card list that ends in an extra trailing
 * item. The native-ad row either shows an ad, reusing one ad object per item, or hides itself when
 * ads are off. The in-house ad row builds a pager of promos and, once per adapter, schedules an
 * auto-scroll task on the shared handler. Binding and view creation both go through
 * `getItemViewType`, so the type codes -5, 3 and 0 must stay in step between the two.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.adapter.home_feature.HomeCardAdapter;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;

import java.util.ArrayList;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator3;

public final class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int          DEFAULT_TYPE;
    public final ArrayList<Category>  items;
    /**
     * Set only in the constructor, so in-house ads that arrive later do not affect whether
     * native-ad rows show.
     */
    public boolean                    hasInHouseAds;
    public Activity                   activity;
    public ItemListener               itemClickListener;
    public GlideImageLoader           imageLoader;
    public RecyclerView               recyclerView;
    /**
     * Created with no Looper argument, so the adapter must be built on a thread that has one,
     * normally the main thread.
     */
    public final Handler              handler;
    public int                        scrollPage;
    /**
     * Non-null once an in-house ad row has been created. This keeps later holders from building a
     * second task.
     */
    public Runnable                   autoScrollTask;
    /**
     * Goes from 0 to 1 when the auto-scroll task is first posted, so the task is posted only once.
     */
    public int                        autoScrollState;
    
    public HomeCategoryAdapter(final Activity activity, final RecyclerView recyclerView, final GlideImageLoader glideImageLoader, final ArrayList<Category> items) {
        this.handler             = new Handler();
        this.scrollPage          = 0;
        this.autoScrollState     = 0;
        this.hasInHouseAds       = false;
        this.activity            = activity;
        this.imageLoader         = glideImageLoader;
        this.items               = items;
        this.recyclerView        = recyclerView;
        this.hasInHouseAds       = (AppInstallAnalytics.getInstance().getItems().size() > 0);
        items.size();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // Catalog id -5 marks the in-house ad row and -22 the native ad row. Every other item,
        // including a null item or null id, maps to 0.
        if (this.items.get(position) != null && this.items.get(position).getCatalogId() != null && this.items.get(position).getCatalogId() == -5) {
            return -5;
        }
        if (this.items.get(position) != null && this.items.get(position).getCatalogId() != null && this.items.get(position).getCatalogId() == -22) {
            return 3;
        }
        return 0;
    }

    /**
     * Only category holders and native-ad holders are filled in here. In-house ad holders get
     * their content when they are created.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Category item = this.items.get(position);
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
            // An item missing its name, cards or id leaves whatever a recycled holder showed
            // before.
            if (item != null && item.getName() != null && item.getFeaturedCards() != null && item.getCatalogId() != null) {
                categoryViewHolder.titleLabel.setText(item.getName());
                categoryViewHolder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                    	item.getCatalogId();
                        // Checks the holder's current position at click time, so a click on a row
                        // that is being removed is ignored.
                        if (HomeCategoryAdapter.this.itemClickListener != null && categoryViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && item.getCatalogId() != null) {
                            // Three listener overloads are called in order: by catalog id and
                            // name, by position and item, and by catalog id alone.
                            HomeCategoryAdapter.this.itemClickListener.onItemClick(item.getCatalogId().intValue(), item.getName());
                            HomeCategoryAdapter.this.itemClickListener.onItemClick(categoryViewHolder.getBindingAdapterPosition(), item, true);
                            HomeCategoryAdapter.this.itemClickListener.onItemClick(null, item.getCatalogId().intValue());
                        }
                    }
                });
                final ArrayList          featuredCards   = item.getFeaturedCards();
                final int                catalogId       = item.getCatalogId();
                final String             name            = item.getName();
                if (featuredCards != null && featuredCards.size() > 0) {
                    // The cards are copied before the trailing entry is added, so the category's
                    // own list is not changed. Five cards become six entries.
                    final ArrayList list = new ArrayList(featuredCards);
                    list.size();
                    // The -2 marker is the extra entry at the end of the horizontal list that
                    // `HomeCardAdapter` receives.
                    list.add(new JsonListItem(-2));
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
                    categoryViewHolder.designList.setLayoutManager(linearLayoutManager);
                    categoryViewHolder.designList.setNestedScrollingEnabled(false);
                    categoryViewHolder.designList.setAdapter(new HomeCardAdapter(this.activity, this.imageLoader, list, this.itemClickListener, catalogId, name));
                    categoryViewHolder.designList.setVisibility(View.VISIBLE);
                    categoryViewHolder.emptyView.setVisibility(View.GONE);
                    // Returns early so the empty-state branch below runs only when there are no
                    // cards.
                    return;
                }
                categoryViewHolder.designList.setVisibility(View.GONE);
                categoryViewHolder.emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (holder instanceof NativeAdViewHolder) {
            final NativeAdViewHolder adViewHolder = (NativeAdViewHolder)holder;
            // The ad slot is shown only for users who have not bought ad removal, and only when
            // network ads are on or in-house ads exist.
            if (!SessionManager.getInstance().isPurchasedAdFree() && (Logger2.isAdsEnabled() || this.hasInHouseAds)) {
                final CardView adContainer = adViewHolder.adContainer;
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                // An ad already attached to this item is shown again, as long as AdsManager still
                // accepts it. Rebinding the row then keeps the same ad.
                if (item != null && item.getNativeAd() != null && AdsManager.getInstance().isValidNativeAd(item.getNativeAd())) {
                    final NativeAd nativeAd = item.getNativeAd();
                    AdsManager.getInstance().loadFirstNativeAd(adViewHolder.adView, adViewHolder.adContainer, nativeAd);
                    return;
                }
                final NativeAd singleNativeAd = AdsManager.getInstance().getSingleNativeAd();
                if (singleNativeAd == null) {
                    // With no shared ad ready, AdsManager loads one straight into the holder's
                    // views.
                    AdsManager.getInstance().loadNativeAdWithParent(this.activity, adViewHolder.adView, adViewHolder.adContainer);
                    return;
                }
                // Stops before touching a missing item so the shared ad has somewhere to be
                // stored.
                if (this.items == null || this.items.size() <= 0 || this.items.get(position) == null) {
                    return;
                }
                Objects.toString(this.items.get(position));
                // Stores the shared ad on the item, so the next bind of this row takes the
                // cached-ad branch above.
                this.items.get(position).setNativeAd(singleNativeAd);
                AdsManager.getInstance().loadFirstNativeAd(adViewHolder.adView, adViewHolder.adContainer, singleNativeAd);
                return;
            }
            else {
                // When ads should not show, the card is hidden and a scroll to this row is posted.
                // The scroll runs after the current layout pass.
                final CardView adContainer = adViewHolder.adContainer;
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                if (adViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    final int bindingAdapterPosition = adViewHolder.getBindingAdapterPosition();
                    this.recyclerView.post(new ScrollToPositionTask(this.recyclerView, bindingAdapterPosition));
                }
            }
        }
    }

    /**
     * Builds the holder type that matches the code from `getItemViewType`. Anything other than -5
     * or 3 becomes a category row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == -5) {
            return new InHouseAdViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_view_inhouse_ads, viewGroup, false));
        }

        if (viewType == 3) {
            return new NativeAdViewHolder(SessionSaver.inflate(viewGroup, R.layout.ob_admob_ad_native_main_container_fix_height, viewGroup, false));
        }

        return new CategoryViewHolder(SessionSaver.inflate(viewGroup, R.layout.mg_view_category_with_sample, viewGroup, false));
    }

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Each holder's horizontal card list gets one object that listens to both touches and scrolls.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView   designList;
        public RelativeLayout emptyView;
        public TextView       seeAllButton;
        public TextView       titleLabel;

        public CategoryViewHolder(final View view) {
            super(view);
            this.designList  = view.findViewById(R.id.listAllMyDesign);
            this.titleLabel  = view.findViewById(R.id.labelMyDesign);
            this.seeAllButton= view.findViewById(R.id.btnSeeAllMyDesign);
            this.emptyView   = view.findViewById(R.id.emptyView);
            if (this.designList != null) {
                final ItemTouchScrollListener scrollTouchListener = new ItemTouchScrollListener();
                this.designList.addOnItemTouchListener(scrollTouchListener);
                this.designList.addOnScrollListener(scrollTouchListener);
            }
        }
    }

    /**
     * Fills the pager while the holder is being built. The first page is always a fixed promo,
     * followed by in-house ads for users who have not bought ad removal.
     */
    public final class InHouseAdViewHolder extends RecyclerView.ViewHolder {
        public MG_MyCardViewNew  advertiseLayout;
        public CircleIndicator3  advertiseIndicator;
        public ViewPager2        advertisePager;
        public final HomeCategoryAdapter adapter = HomeCategoryAdapter.this;

        public InHouseAdViewHolder(final View view) {
            super(view);
            this.advertiseLayout    = view.findViewById(R.id.layAdvertisePager);
            this.advertisePager     = view.findViewById(R.id.pagerAdvertise);
            this.advertiseIndicator = view.findViewById(R.id.advertiseIndicator);
            this.advertisePager.setClipChildren(false);
            // 1024 / 500 gives the 2.048 width-to-height ratio passed first.
            this.advertiseLayout.setAspectRatio(2.048f, 1024.0f, 500.0f);
            final ArrayList list = new ArrayList();
            final AdvertiseItem item= new AdvertiseItem();
            item.setContentType(2);
            item.setFgGifImg("img_bg_remover.gif");
            list.add(item);
            if (!SessionManager.getInstance().isPurchasedAdFree()) {
                list.addAll(AppInstallAnalytics.getInstance().getItems());
            }
            // The pager is set up only while the activity is still usable; otherwise the whole
            // block is hidden.
            if (AppUtils.isContextAlive(HomeCategoryAdapter.this.activity)) {
                if (list.size() > 0) {
                    if (this.advertiseLayout != null) {
                        this.advertiseLayout.setVisibility(View.VISIBLE);
                    }
                    final AdvertiseAdapter advertiseAdapter = new AdvertiseAdapter(HomeCategoryAdapter.this.activity, new GlideImageLoader(HomeCategoryAdapter.this.activity), list);
                    this.advertisePager.setAdapter(advertiseAdapter);
                    if (this.advertiseIndicator != null && this.advertisePager != null) {
                        this.advertiseIndicator.setViewPager(this.advertisePager);
                    }
                    final ViewGroup advertisePager = this.advertisePager;
                    if (advertisePager != null) {
                        advertisePager.getChildCount();
                    }
                    try {
                        final Handler handler = HomeCategoryAdapter.this.handler;
                        // start auto scrolling only once
                        if (handler == null || HomeCategoryAdapter.this.autoScrollTask == null) {
                            // The task gets this holder, so it drives this holder's pager.
                            HomeCategoryAdapter.this.autoScrollTask = new AutoScrollRunnable(this);
                            if (HomeCategoryAdapter.this.autoScrollState == 0) {
                                // The first automatic page change comes 10 seconds after the first
                                // in-house ad row is created.
                                handler.postDelayed(HomeCategoryAdapter.this.autoScrollTask, 10000L);
                                HomeCategoryAdapter.this.autoScrollState = 1;
                            }
                        }
                    }
                    catch (Throwable e) {
                        // A failure while scheduling hides the whole promo block instead of
                        // leaving a pager that does not move.
                        if (this.advertiseLayout != null) {
                            this.advertiseLayout.setVisibility(View.GONE);
                        }
                        e.printStackTrace();
                    }
                }
                else if (this.advertiseLayout != null) {
                    this.advertiseLayout.setVisibility(View.GONE);
                }
            }
            else if (this.advertiseLayout != null) {
                this.advertiseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the card to show or hide and the frame that AdsManager fills with the native ad.
     */
    public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public CardView adContainer;
        public FrameLayout adView;

        public NativeAdViewHolder(final View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.card_view_main_container);
            this.adView      = view.findViewById(R.id.adView_F);
        }
    }
}

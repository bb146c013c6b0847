/*
 * ViewPager adapter over a fixed list of ads. instantiateItem inflates each page when asked, adds
 * it to the container and returns the page as its own key, so isViewFromObject is an identity
 * check and destroyItem only removes that view.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The featured ads' slider: one page with the feature graphic of each cached ad; a tap goes to
 * clickListener (AdClickHandler), which opens the ad's link and reports the install click.
 */
public final class AdvertisePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final GlideImageLoader imageLoader;
    public final ArrayList<AdvertiseItem> items;
    /**
     * Set after construction and may stay null, in which case taps do nothing; it is read at tap
     * time, so setting it later also covers pages already built.
     */
    public AdActionListener clickListener;

    public AdvertisePagerAdapter(Activity activity, GlideImageLoader imageLoader, ArrayList<AdvertiseItem> items) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null here; AdvertiseAdapter, by contrast, maps a null list to 0.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdvertiseItem item = items.get(position);
        // The page is attached by the addView call below, so it is not attached during inflation.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.ob_ads_item_slider, container, false);
        imageLoader.loadImage((ImageView) page.findViewById(R.id.imgSlider), item.getFgCompressedImg(), null);
        // The lambda captures item, so a tap reports the ad this page was built for.
        page.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Runs a six-page onboarding guide in a ViewPager with a circle indicator and a page-change
 * listener that receives the activity. Skip ends the guide at once. Next ends it only when its
 * label equals the erase_done string, and otherwise moves forward one page. Creating the activity
 * writes is_first_time as false, and back presses are ignored. onDestroy detaches the pager
 * adapter and drops view references.
 */
package com.veldavex.generator.ui.userguide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MyViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.UserGuideFiveFragment;
import unnamed.UserGuideFourFragment;
import unnamed.UserGuideFragment;
import unnamed.UserGuideFragment2;
import unnamed.UserGuideOneFragment;
import unnamed.UserGuidePageChangeListener;
import unnamed.UserGuideThreeFragment;

public class MG_UserGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Any of these may be null if the layout lacks the id, which is why each use is null-checked.
     */
    public TextView nextButton, skipButton, titleText, descriptionText, subOptionTitleOne, subOptionTitleTwo;
    public LinearLayout subOptionLayout;
    public TextView subOptionDescriptionOne, subOptionDescriptionTwo;
    public MG_MyViewPager viewPager;
    public UserGuidePagerAdapter pagerAdapter;
    public CircleIndicator circleIndicator;
    public RelativeLayout nextButtonLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mg_activity_user_guide);
        nextButton = findViewById(R.id.btnNext);
        skipButton = findViewById(R.id.btnSkip);
        circleIndicator = findViewById(R.id.circleAdvIndicator);
        viewPager = findViewById(R.id.viewpager);
        nextButtonLayout = findViewById(R.id.layBtnNext);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);
        subOptionTitleOne = findViewById(R.id.txtSubOpTitleOne);
        subOptionDescriptionOne = findViewById(R.id.txtSubOpDescriptionOne);
        subOptionTitleTwo = findViewById(R.id.txtSubOpTitleTwo);
        subOptionDescriptionTwo = findViewById(R.id.txtSubOpDescriptionTwo);
        subOptionLayout = findViewById(R.id.laySubOption);
        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        ViewPager mViewPager = viewPager;
        pagerAdapter = new UserGuidePagerAdapter(getSupportFragmentManager());
        // If the indicator or pager is missing, no pages are added and no page listener is
        // attached.
        if (circleIndicator != null && mViewPager != null) {
            // The order of these calls fixes the page order. The empty titles are unused, because
            // addFragment discards them.
            pagerAdapter.addFragment(new UserGuideOneFragment(), "");
            pagerAdapter.addFragment(new UserGuideThreeFragment(), "");
            pagerAdapter.addFragment(new UserGuideFourFragment(), "");
            pagerAdapter.addFragment(new UserGuideFragment(), "");
            pagerAdapter.addFragment(new UserGuideFiveFragment(), "");
            pagerAdapter.addFragment(new UserGuideFragment2(), "");
            mViewPager.setAdapter(pagerAdapter);
            circleIndicator.setViewPager(viewPager);
            mViewPager.addOnPageChangeListener(new UserGuidePageChangeListener(this));
        }

        // The flag is written before any page is viewed, so the guide counts as seen however it is
        // left.
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.preferencesEditor.putBoolean("is_first_time", false);
        sessionManager.preferencesEditor.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (circleIndicator != null) {
            circleIndicator = null;
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(null);
            skipButton = null;
        }

        if (titleText != null) {
            titleText = null;
        }
        if (descriptionText != null) {
            descriptionText = null;
        }
        if (nextButtonLayout != null) {
            nextButtonLayout = null;
        }
    }

    /**
     * Not calling super means the user can only leave by Skip, or by Next once the done label is
     * shown.
     */
    @Override
    public final void onBackPressed() {
        //Do nothing
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnSkip:
                finish();
                break;
            case R.id.btnNext:
                if (nextButton != null
                        && nextButton.getText() != null
                        && (nextButton.getText().equals(getString(R.string.erase_done)))) {
                    finish();
                } else {
                    if (viewPager != null) {
                        // ViewPager clamps an index past the last page, so without the done label
                        // Next stays on the final page.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fragments are kept in insertion order, and getCount and getItem read that list directly.
     */
    public final class UserGuidePagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment primaryFragment;

        public UserGuidePagerAdapter(FragmentManager fm) {
            // Behavior 0 keeps the setUserVisibleHint calls rather than capping off-screen
            // fragments at STARTED.
            super(fm, 0);
        }

        /**
         * An empty string is stored whatever title is passed, keeping titles index-aligned with
         * fragments so getPageTitle never goes out of range.
         */
        public final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add("");
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // The same instance is returned each time. FragmentPagerAdapter only asks for it when
            // no fragment with the page's tag is already in the manager.
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the fragment of the currently settled page before the base class updates its
            // own primary item.
            if (primaryFragment != object) {
                primaryFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}

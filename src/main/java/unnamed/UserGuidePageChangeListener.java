/*
 * Drives the user-guide pager's captions and buttons from the selected page index, writing
 * straight into public view fields of the MG_UserGuideActivity it was built with. onPageSelected
 * first sets the button row (last page versus the rest), then fills the title, the description and
 * the two sub-option pairs for that page; the scroll callbacks are empty. Each view is
 * null-checked before use, so views the activity has not bound are skipped instead of throwing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.userguide.MG_UserGuideActivity;

public final class UserGuidePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Activity whose view fields are updated; it must be non-null, because onPageSelected
     * dereferences it on every call without a check.
     */
    public final MG_UserGuideActivity activity;

    /**
     * Stores the activity reference; nothing here releases it, so the listener holds the activity
     * for as long as the pager holds the listener.
     */
    public UserGuidePageChangeListener(MG_UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {

        // Index 5 is treated as the final page: skip is hidden, the next button's label switches
        // to the erase_done string, and nextButtonLayout keeps whatever visibility it had. Every
        // other index, including values past 5, shows the next row and the skip button again and
        // restores the btn_next label.
        if (position == 5) {
            if (activity.skipButton != null) {
                activity.skipButton.setVisibility(View.GONE);
            }
            if (activity.nextButton != null) {
                activity.nextButton.setText(R.string.erase_done);
            }
        } else {
            if (activity.nextButtonLayout != null) {
                activity.nextButtonLayout.setVisibility(View.VISIBLE);
            }
            if (activity.nextButton != null) {
                activity.nextButton.setText(activity.getString(R.string.btn_next));
            }
            if (activity.skipButton != null) {
                activity.skipButton.setVisibility(View.VISIBLE);
            }
        }


        // Second pass picks the captions; indices outside 0 to 5 match no case, so the texts from
        // the previously selected page stay on screen.
        switch (position) {
            case 0: //eraser
                if (activity.subOptionLayout != null) {
                    activity.subOptionLayout.setVisibility(View.VISIBLE);
                }
                // All six text views must be bound before any is written, so a page never shows a
                // mix of new and old captions; if one is missing, only the sub-option layout
                // visibility changes.
                if (activity.titleText != null && activity.descriptionText != null && activity.subOptionTitleOne != null && activity.subOptionDescriptionOne != null && activity.subOptionTitleTwo != null && activity.subOptionDescriptionTwo != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_eraser_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_eraser_title1));
                    activity.subOptionTitleOne.setText(activity.getString(R.string.user_guid_eraser_title2));
                    activity.subOptionDescriptionOne.setText(activity.getString(R.string.user_guid_eraser_title3));
                    activity.subOptionTitleTwo.setText(activity.getString(R.string.user_guid_eraser_title4));
                    activity.subOptionDescriptionTwo.setText(activity.getString(R.string.user_guid_eraser_title5));
                }
                break;

            case 1: //auto
                if (activity.subOptionLayout != null) {
                    activity.subOptionLayout.setVisibility(View.VISIBLE);
                }
                if (activity.titleText != null && activity.descriptionText != null && activity.subOptionTitleOne != null && activity.subOptionDescriptionOne != null && activity.subOptionTitleTwo != null && activity.subOptionDescriptionTwo != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_auto_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_auto_title1));
                    activity.subOptionTitleOne.setText(activity.getString(R.string.user_guid_auto_title2));
                    activity.subOptionDescriptionOne.setText(activity.getString(R.string.user_guid_auto_title3));
                    activity.subOptionTitleTwo.setText(activity.getString(R.string.user_guid_auto_title4));
                    activity.subOptionDescriptionTwo.setText(activity.getString(R.string.user_guid_auto_title5));
                }
                break;

            case 2: //lasso
                if (activity.subOptionLayout != null) {
                    activity.subOptionLayout.setVisibility(View.VISIBLE);
                }
                if (activity.titleText != null && activity.descriptionText != null && activity.subOptionTitleOne != null && activity.subOptionDescriptionOne != null && activity.subOptionTitleTwo != null && activity.subOptionDescriptionTwo != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_lasso_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_lasso_title1));
                    // Only the second sub-option pair applies on this page; the first pair is
                    // cleared with empty strings so text from the previously shown page does not
                    // linger.
                    activity.subOptionTitleOne.setText("");
                    activity.subOptionDescriptionOne.setText("");
                    activity.subOptionTitleTwo.setText(activity.getString(R.string.user_guid_lasso_title4));
                    activity.subOptionDescriptionTwo.setText(activity.getString(R.string.user_guid_lasso_title5));
                }
                break;

            case 3: //restore
                if (activity.subOptionLayout != null) {
                    activity.subOptionLayout.setVisibility(View.VISIBLE);
                }
                if (activity.titleText != null && activity.descriptionText != null && activity.subOptionTitleOne != null && activity.subOptionDescriptionOne != null && activity.subOptionTitleTwo != null && activity.subOptionDescriptionTwo != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_restore_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_restore_title1));
                    activity.subOptionTitleOne.setText(activity.getString(R.string.user_guid_restore_title2));
                    activity.subOptionDescriptionOne.setText(activity.getString(R.string.user_guid_restore_title3));
                    activity.subOptionTitleTwo.setText(activity.getString(R.string.user_guid_restore_title4));
                    activity.subOptionDescriptionTwo.setText(activity.getString(R.string.user_guid_restore_title5));
                }
                break;

            case 4: //zoom
                if (activity.subOptionLayout != null) {
                    // This page and the next have no sub-options, so the whole sub-option layout
                    // is hidden and only the title and description are bound; the sub-option text
                    // views keep their old text but are not visible.
                    activity.subOptionLayout.setVisibility(View.GONE);
                }
                if (activity.titleText != null && activity.descriptionText != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_zoom_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_zoom_title1));
                }
                break;

            case 5: //reset
                if (activity.subOptionLayout != null) {
                    activity.subOptionLayout.setVisibility(View.GONE);
                }
                if (activity.titleText != null && activity.descriptionText != null) {
                    activity.titleText.setText(activity.getString(R.string.user_guid_reset_title));
                    activity.descriptionText.setText(activity.getString(R.string.user_guid_reset_title1));
                }
                break;
        }

    }

    /**
     * Scroll state is ignored; the listener reacts only to page selection.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

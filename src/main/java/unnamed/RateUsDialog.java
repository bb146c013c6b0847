/*
 * Shows an in-app rating prompt whose layout and behaviour depend on the integer dialogType that
 * showForType stores. For type 7 the prompt is a bottom sheet, for type 8 a "hope" bottom sheet,
 * and for type 5 a Play in-app review request. showForType decides whether to show at all from
 * values held in RateUsPrefs. onCreate inflates the chosen layout and binds its views, and onClick
 * and onRatingChanged move the UI between the confirm, rate and feedback steps. Outcomes reach the
 * host through RateConfig.Listener, status and dates are written through RateUsPrefs unless
 * suppressPrefs is set, and Firebase events go through Analytics when analyticsEnabled is true.
 * RateConfig holds the texts and flags and builds the dialog; the bottom sheets share view fields,
 * selectedStar and feedbackMode with this instance.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.RenderMode;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rd.PageIndicatorView;
import com.rd.animation.type.IndicatorAnimationType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * One instance drives one prompt. The dialog path uses views that onCreate binds, and the
 * bottom-sheet paths rebind many of the same fields (feedbackEdit, dontAskCheckBox, the hope views
 * and others) to views of a separately inflated sheet. Whichever path ran last owns those fields,
 * so a handler reads the views of the most recent sheet or layout, not necessarily the one it was
 * first wired to.
 */
public final class RateUsDialog extends androidx.appcompat.app.AppCompatDialog implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    public static final int INITIAL_STATE;
    public LottieAnimationView headerLottieView;
    public LottieAnimationView hopeLottieAnimation;
    public LottieAnimationView ratingLottieView;
    public LottieAnimationView starLottieAnimation;
    public ConstraintLayout headerConstraint;
    public RecyclerView hopeRecycler;
    public RelativeLayout lottieHeaderLayout;
    public ConstraintLayout introHopeConstraint;
    public ConstraintLayout fullScreenLottieLayout;
    public RelativeLayout hopeRatingLayout;
    public RatingBar ratingBar;
    public RelativeLayout oneStarLayout;
    public LinearLayout feedbackButtons;
    public RelativeLayout twoStarLayout;
    public TextView feedbackCancelText;
    public RelativeLayout threeStarLayout;
    public TextView feedbackSubmitText;
    public RelativeLayout fourStarLayout;
    public RelativeLayout fiveStarLayout;
    /**
     * Created anew in onCreate and used only to post ParticleEmitterRunnable 100 ms after the
     * konfetti layout appears or the yes answer is given under the threshold policy. It stays null
     * until onCreate runs, and both posting sites check for that before using it.
     */
    public Handler handler;
    public TextView hopeTitle;
    public TextView hopeTitleV2;
    public TextView hopeSubTitle;
    /**
     * Stays null until code outside this class fills it; showForType sets initialReviewManager for
     * type 5 and hands the requestReviewFlow result to ReviewRequestListener.
     */
    public ReviewInfo initialReviewInfo;
    public TextView hopeSubmitText;
    /**
     * Holds the ReviewManager created only on the type 5 path of showForType, kept apart from
     * reviewManager, which the bottom-sheet paths use.
     */
    public ReviewManager initialReviewManager;
    public LinearLayout introSubmitLayout;
    /**
     * Read by launchReviewThenFinish together with reviewManager. When either is null, or the flow
     * has already started once, that method takes its fallback branch: dismissal for type 8, the
     * thanks panel for the other types.
     */
    public ReviewInfo reviewInfo;
    public LinearLayout introLayout;
    /**
     * Created by the bottom-sheet builders whenever they request a review flow. If no sheet
     * requested one, for example because reviewEnabled is not TRUE in showBottomSheet, it stays as
     * it was, possibly null.
     */
    public ReviewManager reviewManager;
    public LinearLayout feedbackLayout;
    /**
     * Index into the threshold title array, set in showForType for types 6 and 7 from the stored
     * show count modulo the array length. Example: a stored count of 7 with 3 titles gives index
     * 1. The ob_rate_ events send it as "id" for type 6 and the obratev6_ events for type 7.
     */
    public int titleIndex;
    public EditText hopeFeedbackEdit;
    public ImageView bottomCloseButton;
    public ImageView belowHighlightImage;
    public CardView submitFeedbackCard;
    public ImageView closeHopeImage;
    public LinearLayout bottomFeedbackLayout;
    public ImageView hopeEmojiImage;
    public LinearLayout emojiLayout;
    public ImageView firstSelectedStar;
    public RelativeLayout confirmRateLayout;
    public ImageView firstUnselectedStar;
    public ImageView emojiImage;
    public ImageView secondSelectedStar;
    public ImageView oneStarImage;
    public ImageView secondUnselectedStar;
    public ImageView twoStarImage;
    public ImageView thirdSelectedStar;
    public ImageView threeStarImage;
    public ImageView thirdUnselectedStar;
    public ImageView fourStarImage;
    public ImageView forthSelectedStar;
    public ImageView fiveStarImage;
    public ImageView forthUnselectedStar;
    /**
     * The sheet currently shown by showBottomSheet, showHopeBottomSheet or the inline v2 hope path
     * of showForType. The dismissal helpers set it back to null, so handlers that read it after
     * dismissal get null and pass null on to dismissBottomSheet, which then skips the dismiss
     * call.
     */
    public BottomSheetDialog bottomSheet;
    public TextView emojiText;
    public ImageView fifthSelectedStar;
    public TextView titleText;
    public ImageView fifthUnselectedStar;
    public ImageView appIcon;
    public TextView subTitleText;
    public ImageView closeButton;
    public TextView submitFeedbackText;
    public ImageView feedbackImage;
    public ImageView subImage;
    public LinearLayout rateLayout;
    public CardView thumbDownCard;
    public ImageView starsImage;
    public CardView thumbUpCard;
    public RelativeLayout feedbackIconLayout;
    public Button feedbackDoneButton;
    public TextView titleView;
    public LinearLayout thankFeedbackLayout;
    public TextView subTitleView;
    public LinearLayout bottomStarLayout;
    public AppCompatCheckBox dontAskCheckBox;
    public ViewPager viewPager;
    public EditText feedbackEdit;
    public PageIndicatorView pageIndicator;
    public LinearLayout buttonsLayout;
    public LinearLayout ratingButtonLayout;
    public Button noButton;
    public Button yesButton;
    /**
     * The most recent AutoSlideTask built by showPostRatingThanks. The pager's click and touch
     * handlers call mainHandler.removeCallbacks with it; while it is null those calls remove
     * nothing.
     */
    public AutoSlideTask hideRunnable;
    public Button rateButton;
    public Button laterButton;
    public RelativeLayout submitHopeRateLayout;
    public Button feedbackButton;
    public RelativeLayout denyFiveStarCard;
    public Button notNowButton;
    public KonfettiView konfettiView;
    public RelativeLayout confirmFiveStarCard;
    /**
     * Filled with four parsed colours in onCreate, after a clear(), so running onCreate again does
     * not leave eight entries.
     */
    public ArrayList<Integer> ratingColors = new ArrayList<>();
    /**
     * Chooses the layout and the flow. showForType overwrites the default 1 before anything is
     * shown. Values the code handles are 1, 2, 3, 4 and 6 for the dialog layouts, 5 for the in-app
     * review request, 7 for the standard bottom sheet and 8 for the hope sheet. Analytics helpers
     * skip logging while it is 0.
     */
    public int dialogType = 1;
    /**
     * Captured once when the dialog object is built. shouldAskForRating compares stored dates
     * against this moment, not against the time of the call, so a long-lived instance keeps
     * judging against its construction time.
     */
    public Date currentDate = new Date();
    /**
     * Star count picked in a bottom sheet, with 0 meaning none. Tracking calls in the dismissal
     * helpers read it before those helpers reset it to 0, so the reset has to stay after the
     * tracking.
     */
    public int selectedStar = 0;
    /**
     * Tells the dismissal helpers which extra event to log before the close event: 1 logs
     * below-base, 2 logs above-base, and any other value logs the close event alone. The
     * star-selection methods set it, and the submit handlers of showBottomSheet set it back to 0
     * before finishing.
     */
    public int feedbackMode = 0;
    /**
     * The three drawables that RatingPagerAdapter pages in the standard bottom sheet; the
     * adapter's page count is the length of this array.
     */
    public int[] starImageIds = {DrawableResources.ob_rate_us_img_one, DrawableResources.ob_rate_us_img_two, DrawableResources.ob_rate_us_img_three};
    public int initialStarCount = 0;
    public int defaultStep = 3;
    /**
     * Built on construction with the no-argument Handler constructor, so it binds to the looper of
     * the thread that constructs the dialog. It runs the delayed AutoSlideTask that
     * showPostRatingThanks posts.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Becomes 1 after the first AutoSlideTask is posted. Later calls to showPostRatingThanks still
     * build a new task and store it in hideRunnable, but they post nothing.
     */
    public int hideScheduled = 0;
    /**
     * Set by launchReviewThenFinish right after it starts the review flow, which makes any later
     * call on this instance take the fallback branch instead of launching again.
     */
    public boolean reviewFlowStarted = false;
    /**
     * Time from SystemClock.elapsedRealtime at the moment the review flow was started; it stays 0
     * until then.
     */
    public long reviewFlowStartTime = 0L;
    /**
     * Host activity, used for strings, inflating the sheets, review requests, toasts and the store
     * launch. Most uses first pass it through DateUtils2.isActivityAlive.
     */
    public Activity activity;
    /**
     * The settings this dialog reads directly. The show paths dereference it without a null check,
     * so callers pass a non-null config.
     */
    public RateConfig config;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Stores activity and config. When analytics are enabled, it gives the Analytics singleton the
     * activity and a FirebaseAnalytics instance, turns collection on and sets a session timeout of
     * 1,800,000 ms, which is 30 minutes. A null config skips only that setup; the other methods
     * still need a non-null config.
     */
    public RateUsDialog(Activity activity, RateConfig config) {
        super(activity);
        this.activity = activity;
        this.config = config;
        if (config != null && config.analyticsEnabled) {
            Analytics analytics = Analytics.getInstance();
            analytics.context = activity;
            // The same FirebaseAnalytics instance is stored in the singleton and configured, so
            // later logEvent calls made through Analytics use these settings.
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
            analytics.firebaseAnalytics = instance;
            instance.setAnalyticsCollectionEnabled(true);
            ((FirebaseAnalytics) analytics.firebaseAnalytics).setSessionTimeoutDuration(1800000L);
        }
    }

    /**
     * Static dismissal shared by the sheets' cancel and close handlers. It first notifies
     * onDismissed. Then, according to feedbackMode, it logs the below-base or above-base event for
     * selectedStar, followed by the close event. It clears bottomSheet, dismisses the sheet it was
     * given and resets selectedStar. Example: feedbackMode 1 with selectedStar 2 logs below-base
     * with "2.0" and then close.
     */
    public static void dismissBottomSheet(RateUsDialog rateDialog, BottomSheetDialog sheet) {
        RateConfig.Listener listener = rateDialog.config.listener;
        if (listener != null) {
            listener.onDismissed();
        }
        int mode = rateDialog.feedbackMode;
        if (mode == 1) {
            rateDialog.trackBelowBase(rateDialog.selectedStar);
            rateDialog.trackClose();
        } else if (mode == 2) {
            rateDialog.trackAboveBase(rateDialog.selectedStar);
            rateDialog.trackClose();
        } else {
            rateDialog.trackClose();
        }
        // Cleared before the sheet is dismissed. The sheet that gets dismissed is the parameter,
        // not the field, so callers may pass the field's value or any other sheet.
        rateDialog.bottomSheet = null;
        if (sheet != null) {
            sheet.dismiss();
        }
        // Reset last, after the tracking calls above have read the star count.
        rateDialog.selectedStar = 0;
    }

    /**
     * Redraws the standard bottom sheet for a star count from 0 to 5. It fills that many star
     * images, picks the title, subtitle, emoji and submit text, and sets feedbackMode to 1 for 1
     * to 3 or 2 for 4 and 5. Each branch changes views only when every view it touches is bound.
     * The listener's onShown runs after every call, including values outside 0 to 5, which change
     * nothing else.
     */
    public static void selectStar(RateUsDialog rateDialog, int star, View view) {
        switch (star) {
            case 0:
                // Star 0 resets the sheet to the unrated look and hides the feedback box;
                // feedbackMode keeps its previous value here.
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                if (rateDialog.confirmRateLayout != null && rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null
                        && rateDialog.twoStarImage != null && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null
                        && rateDialog.fiveStarImage != null && rateDialog.submitFeedbackCard != null && rateDialog.emojiLayout != null
                        && rateDialog.bottomCloseButton != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.submitFeedbackText != null) {
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.bottomCloseButton.setVisibility(View.VISIBLE);
                    rateDialog.submitFeedbackCard.setVisibility(View.VISIBLE);
                    rateDialog.bottomFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.emojiLayout.setVisibility(View.INVISIBLE);
                    // Reloads confirmTitle from resources, replacing any caller value in
                    // RateConfig, and then formats ratingName into it.
                    rateDialog.config.confirmTitle = rateDialog.activity.getString(StringRes.obrateus_dialog_confirm_lottie_rating_title);
                    rateDialog.titleText.setText(String.format(rateDialog.config.confirmTitle, rateDialog.config.ratingName));
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_title);
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_feedback));
                }
                break;
            case 1:
                rateDialog.feedbackMode = 1;
                if (rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null && rateDialog.twoStarImage != null
                        && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null && rateDialog.fiveStarImage != null
                        && rateDialog.emojiLayout != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.emojiImage != null && rateDialog.emojiText != null && rateDialog.confirmRateLayout != null
                        && rateDialog.rateLayout != null && rateDialog.thankFeedbackLayout != null && rateDialog.submitFeedbackText != null) {
                    // Keeps the confirm panel and hides the rate and thank-you panels, which
                    // showPostRatingThanks or the thumb-down handler may have revealed.
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.rateLayout.setVisibility(View.GONE);
                    rateDialog.thankFeedbackLayout.setVisibility(View.GONE);
                    // Ratings 1 to 3 show the feedback box, because submit requires text for them.
                    rateDialog.bottomFeedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.emojiLayout.setVisibility(View.VISIBLE);
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.titleText.setText(StringRes.obrateus_dialog_bottom_one_start_title);
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_one_star_title);
                    // Emoji drawables are set as the background of emojiImage, not as its image
                    // content.
                    rateDialog.emojiImage.setBackgroundResource(DrawableResources.ob_rate_us_ic_sad);
                    rateDialog.emojiText.setText(StringRes.obrateus_dialog_bottom_terrible);
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_feedback));
                }
                break;
            case 2:
                rateDialog.feedbackMode = 1;
                if (rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null && rateDialog.twoStarImage != null
                        && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null && rateDialog.fiveStarImage != null
                        && rateDialog.emojiLayout != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.emojiImage != null && rateDialog.emojiText != null && rateDialog.confirmRateLayout != null
                        && rateDialog.rateLayout != null && rateDialog.thankFeedbackLayout != null && rateDialog.submitFeedbackText != null) {
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.rateLayout.setVisibility(View.GONE);
                    rateDialog.thankFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.bottomFeedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.emojiLayout.setVisibility(View.VISIBLE);
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.titleText.setText(StringRes.obrateus_dialog_bottom_two_start_title);
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_two_star_title);
                    rateDialog.emojiImage.setBackgroundResource(DrawableResources.ob_rate_us_ic_happy);
                    rateDialog.emojiText.setText(StringRes.obrateus_dialog_bottom_bed);
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_feedback));
                }
                break;
            case 3:
                rateDialog.feedbackMode = 1;
                if (rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null && rateDialog.twoStarImage != null
                        && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null && rateDialog.fiveStarImage != null
                        && rateDialog.emojiLayout != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.emojiImage != null && rateDialog.emojiText != null && rateDialog.confirmRateLayout != null
                        && rateDialog.rateLayout != null && rateDialog.thankFeedbackLayout != null && rateDialog.submitFeedbackText != null) {
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.rateLayout.setVisibility(View.GONE);
                    rateDialog.thankFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.bottomFeedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.emojiLayout.setVisibility(View.VISIBLE);
                    rateDialog.titleText.setText(StringRes.obrateus_dialog_bottom_three_start_title);
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_three_star_title);
                    rateDialog.emojiImage.setBackgroundResource(DrawableResources.ob_rate_us_ic_confused);
                    rateDialog.emojiText.setText(StringRes.obrateus_dialog_bottom_okay);
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_feedback));
                }
                break;
            case 4:
                rateDialog.feedbackMode = 2;
                // Four and five stars hide the soft keyboard, because their layout removes the
                // feedback input that may have had focus.
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                if (rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null && rateDialog.twoStarImage != null
                        && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null && rateDialog.fiveStarImage != null
                        && rateDialog.emojiLayout != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.emojiImage != null && rateDialog.emojiText != null && rateDialog.confirmRateLayout != null
                        && rateDialog.rateLayout != null && rateDialog.thankFeedbackLayout != null && rateDialog.submitFeedbackText != null) {
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_unfill);
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.rateLayout.setVisibility(View.GONE);
                    rateDialog.thankFeedbackLayout.setVisibility(View.GONE);
                    // Four stars and up hide the feedback input, so submit goes straight to the
                    // thanks panel or the review flow.
                    rateDialog.bottomFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.emojiLayout.setVisibility(View.VISIBLE);
                    rateDialog.titleText.setText(StringRes.obrateus_dialog_bottom_four_star_title);
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_four_star_title);
                    rateDialog.emojiImage.setBackgroundResource(DrawableResources.ob_rate_us_ic_good);
                    rateDialog.emojiText.setText(StringRes.obrateus_dialog_bottom_good);
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_feedback));
                }
                break;
            case 5:
                rateDialog.feedbackMode = 2;
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                if (rateDialog.bottomFeedbackLayout != null && rateDialog.oneStarImage != null && rateDialog.twoStarImage != null
                        && rateDialog.threeStarImage != null && rateDialog.fourStarImage != null && rateDialog.fiveStarImage != null
                        && rateDialog.emojiLayout != null && rateDialog.titleText != null && rateDialog.subTitleText != null
                        && rateDialog.emojiImage != null && rateDialog.emojiText != null && rateDialog.confirmRateLayout != null
                        && rateDialog.rateLayout != null && rateDialog.thankFeedbackLayout != null && rateDialog.submitFeedbackText != null) {
                    rateDialog.oneStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.twoStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.threeStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.fourStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.fiveStarImage.setImageResource(DrawableResources.ob_rate_us_star_icon_fill);
                    rateDialog.confirmRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.rateLayout.setVisibility(View.GONE);
                    rateDialog.thankFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.bottomFeedbackLayout.setVisibility(View.GONE);
                    rateDialog.emojiLayout.setVisibility(View.VISIBLE);
                    rateDialog.titleText.setText(StringRes.obrateus_dialog_bottom_five_star_title);
                    rateDialog.subTitleText.setText(StringRes.obrateus_dialog_bottom_sub_five_star_title);
                    rateDialog.emojiImage.setBackgroundResource(DrawableResources.ob_rate_us_ic_excellent);
                    rateDialog.emojiText.setText(StringRes.obrateus_dialog_bottom_excellent);
                    // Only five stars switch the submit label to the go-rating text; 1 to 4 keep
                    // the feedback label.
                    rateDialog.submitFeedbackText.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_dialog_bottom_submit_go_rating));
                }
                break;
        }
        // Runs for every call, including star 0, so the host gets onShown on each redraw as well
        // as on the first display.
        RateConfig.Listener listener = rateDialog.config.listener;
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Logs obratev6_submit_from_<source> with the source and the rating name. It does so only when
     * analytics are on, the type is nonzero and the source passes isValidSource. Only type 7 adds
     * titleIndex as "id". Example: the source "home" gives the event name
     * obratev6_submit_from_home.
     */
    public static void trackSubmit(RateUsDialog rateDialog) {
        RateConfig config = rateDialog.config;
        if (config != null && config.analyticsEnabled && rateDialog.dialogType != 0) {
            String source = rateDialog.config.source;
            if (source != null && !source.isEmpty() && rateDialog.isValidSource(rateDialog.config.source)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", rateDialog.config.source);
                bundle.putString("name", CommonUtils2.ratingName(rateDialog.dialogType));
                if (rateDialog.dialogType == 7) {
                    bundle.putString("id", String.valueOf(rateDialog.titleIndex));
                }
                String eventName = StringUtils2.newBuilder("obratev6_submit_from_").append(rateDialog.config.source).toString();
                Analytics.getInstance().logEvent(eventName, bundle);
            }
        }
    }

    /**
     * Starts the Play in-app review flow at most once per instance, and only when the activity is
     * alive and both reviewManager and reviewInfo exist. Completion and failure go to
     * BottomSheetCompleteListener and ReviewFlowFailureListener, each with the sheet. If the flow
     * is not started, or anything throws, type 8 reports onRateTapped and dismisses through
     * dismissDialog, while the other types show the thank-you panel instead.
     */
    public static void launchReviewThenFinish(RateUsDialog rateDialog, BottomSheetDialog sheet) {
        Objects.toString(rateDialog.reviewManager);
        try {
            if (DateUtils2.isActivityAlive(rateDialog.activity) && rateDialog.reviewManager != null) {
                ReviewInfo info = rateDialog.reviewInfo;
                if (info != null && !rateDialog.reviewFlowStarted) {
                    info.describeContents();
                    rateDialog.reviewManager.launchReviewFlow(rateDialog.activity, rateDialog.reviewInfo)
                            .addOnCompleteListener(new BottomSheetCompleteListener(rateDialog, sheet))
                            .addOnFailureListener(new ReviewFlowFailureListener(rateDialog, sheet));
                    // Set after the listeners are attached, so a repeat call, such as a second tap
                    // on submit, takes the fallback branch below instead of launching again.
                    rateDialog.reviewFlowStarted = true;
                    rateDialog.reviewFlowStartTime = SystemClock.elapsedRealtime();
                    // Returns without dismissing; closing the sheet is left to the completion and
                    // failure listeners.
                    return;
                }
            }
            if (rateDialog.dialogType == 8) {
                RateConfig.Listener listener = rateDialog.config.listener;
                if (listener != null) {
                    listener.onRateTapped();
                }
                rateDialog.dismissDialog(sheet);
            } else {
                rateDialog.showPostRatingThanks();
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            if (rateDialog.dialogType == 8) {
                RateConfig.Listener listener = rateDialog.config.listener;
                if (listener != null) {
                    listener.onRateTapped();
                }
                rateDialog.dismissDialog(sheet);
            } else {
                rateDialog.showPostRatingThanks();
            }
        }
    }

    /**
     * Hope-sheet counterpart of selectStar. Pairs of selected and unselected star images, toggled
     * by visibility, stand in for filled icons. Ratings 1 to 3 show the feedback layout and a
     * drawable per rating; 4 and 5 hide the feedback and close the keyboard. feedbackMode follows
     * the same split, 1 for low and 2 for high, and onShown runs after every call.
     */
    public static void selectHopeStar(RateUsDialog rateDialog, int star, View view) {
        switch (star) {
            case 0:
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.hopeSubmitText != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null) {
                    // Star 0 returns to the intro state. The subtitle becomes INVISIBLE rather
                    // than GONE, so it keeps its space in the layout, and the submit card is
                    // hidden.
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                    rateDialog.feedbackLayout.setVisibility(View.GONE);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(rateDialog.activity.getResources().getString(StringRes.obrateus_hope_bsd_title));
                    rateDialog.hopeSubTitle.setVisibility(View.INVISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.GONE);
                    rateDialog.firstSelectedStar.setVisibility(View.GONE);
                    rateDialog.firstUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.secondSelectedStar.setVisibility(View.GONE);
                    rateDialog.secondUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.thirdSelectedStar.setVisibility(View.GONE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.forthSelectedStar.setVisibility(View.GONE);
                    rateDialog.forthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.fifthSelectedStar.setVisibility(View.GONE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.introLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                rateDialog.feedbackMode = 1;
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.hopeSubmitText != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null && rateDialog.hopeLottieAnimation != null && rateDialog.hopeEmojiImage != null) {
                    rateDialog.feedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(StringRes.obrateus_hope_bsd_one_star_title);
                    rateDialog.hopeSubTitle.setText(StringRes.obrateus_hope_bsd_one_star_sub_title);
                    rateDialog.hopeSubTitle.setVisibility(View.VISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.firstSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.firstUnselectedStar.setVisibility(View.GONE);
                    rateDialog.secondSelectedStar.setVisibility(View.GONE);
                    rateDialog.secondUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.thirdSelectedStar.setVisibility(View.GONE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.forthSelectedStar.setVisibility(View.GONE);
                    rateDialog.forthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.fifthSelectedStar.setVisibility(View.GONE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.introLayout.setVisibility(View.GONE);
                    // Once any star is picked, the intro Lottie is replaced by a static image for
                    // that rating.
                    rateDialog.hopeLottieAnimation.setVisibility(View.GONE);
                    rateDialog.hopeEmojiImage.setVisibility(View.VISIBLE);
                    rateDialog.hopeEmojiImage.setImageDrawable(ContextCompat.getDrawable(rateDialog.activity, DrawableResources.ob_rate_us_hope_one_rating));
                }
                break;
            case 2:
                rateDialog.feedbackMode = 1;
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.hopeSubmitText != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null && rateDialog.hopeLottieAnimation != null && rateDialog.hopeEmojiImage != null) {
                    rateDialog.feedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(StringRes.obrateus_hope_bsd_two_star_title);
                    rateDialog.hopeSubTitle.setText(StringRes.obrateus_hope_bsd_two_star_sub_title);
                    rateDialog.hopeSubTitle.setVisibility(View.VISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.firstSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.firstUnselectedStar.setVisibility(View.GONE);
                    rateDialog.secondSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.secondUnselectedStar.setVisibility(View.GONE);
                    rateDialog.thirdSelectedStar.setVisibility(View.GONE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.forthSelectedStar.setVisibility(View.GONE);
                    rateDialog.forthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.fifthSelectedStar.setVisibility(View.GONE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.introLayout.setVisibility(View.GONE);
                    rateDialog.hopeLottieAnimation.setVisibility(View.GONE);
                    rateDialog.hopeEmojiImage.setVisibility(View.VISIBLE);
                    rateDialog.hopeEmojiImage.setImageDrawable(ContextCompat.getDrawable(rateDialog.activity, DrawableResources.ob_rate_us_hope_two_rating));
                }
                break;
            case 3:
                rateDialog.feedbackMode = 1;
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.hopeSubmitText != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null && rateDialog.hopeLottieAnimation != null && rateDialog.hopeEmojiImage != null) {
                    rateDialog.feedbackLayout.setVisibility(View.VISIBLE);
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(StringRes.obrateus_hope_bsd_three_star_title);
                    rateDialog.hopeSubTitle.setText(StringRes.obrateus_hope_bsd_three_star_sub_title);
                    rateDialog.hopeSubTitle.setVisibility(View.VISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.firstSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.firstUnselectedStar.setVisibility(View.GONE);
                    rateDialog.secondSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.secondUnselectedStar.setVisibility(View.GONE);
                    rateDialog.thirdSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.GONE);
                    rateDialog.forthSelectedStar.setVisibility(View.GONE);
                    rateDialog.forthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.fifthSelectedStar.setVisibility(View.GONE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.introLayout.setVisibility(View.GONE);
                    rateDialog.hopeLottieAnimation.setVisibility(View.GONE);
                    rateDialog.hopeEmojiImage.setVisibility(View.VISIBLE);
                    rateDialog.hopeEmojiImage.setImageDrawable(ContextCompat.getDrawable(rateDialog.activity, DrawableResources.ob_rate_us_hope_three_rating));
                }
                break;
            case 4:
                rateDialog.feedbackMode = 2;
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                // In case 4 the submit text is set outside the large null check, so it changes
                // even when other hope views are unbound.
                if (rateDialog.hopeSubmitText != null) {
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                }
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null && rateDialog.hopeLottieAnimation != null && rateDialog.hopeEmojiImage != null) {
                    rateDialog.feedbackLayout.setVisibility(View.GONE);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(StringRes.obrateus_hope_bsd_four_star_title);
                    rateDialog.hopeSubTitle.setText(StringRes.obrateus_hope_bsd_four_star_sub_title);
                    rateDialog.hopeSubTitle.setVisibility(View.VISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.firstSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.firstUnselectedStar.setVisibility(View.GONE);
                    rateDialog.secondSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.secondUnselectedStar.setVisibility(View.GONE);
                    rateDialog.thirdSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.GONE);
                    rateDialog.forthSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.forthUnselectedStar.setVisibility(View.GONE);
                    rateDialog.fifthSelectedStar.setVisibility(View.GONE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.VISIBLE);
                    rateDialog.introLayout.setVisibility(View.GONE);
                    rateDialog.hopeLottieAnimation.setVisibility(View.GONE);
                    rateDialog.hopeEmojiImage.setVisibility(View.VISIBLE);
                    rateDialog.hopeEmojiImage.setImageDrawable(ContextCompat.getDrawable(rateDialog.activity, DrawableResources.ob_rate_us_hope_four_rating));
                }
                break;
            case 5:
                rateDialog.feedbackMode = 2;
                if (DateUtils2.isActivityAlive(rateDialog.activity) && view != null) {
                    DateUtils2.hideKeyboard(rateDialog.activity, view);
                }
                if (rateDialog.hopeTitle != null && rateDialog.hopeSubTitle != null && rateDialog.submitHopeRateLayout != null
                        && rateDialog.feedbackLayout != null && rateDialog.hopeSubmitText != null && rateDialog.firstSelectedStar != null
                        && rateDialog.firstUnselectedStar != null && rateDialog.secondSelectedStar != null && rateDialog.secondUnselectedStar != null
                        && rateDialog.thirdSelectedStar != null && rateDialog.thirdUnselectedStar != null && rateDialog.forthSelectedStar != null
                        && rateDialog.forthUnselectedStar != null && rateDialog.fifthSelectedStar != null && rateDialog.fifthUnselectedStar != null
                        && rateDialog.introLayout != null && rateDialog.hopeLottieAnimation != null && rateDialog.hopeEmojiImage != null) {
                    rateDialog.feedbackLayout.setVisibility(View.GONE);
                    // Only five stars use the after-threshold submit text; 1 to 4 keep the
                    // before-threshold label.
                    rateDialog.hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_after_threshould);
                    rateDialog.hopeTitle.setVisibility(View.VISIBLE);
                    rateDialog.hopeTitle.setText(StringRes.obrateus_hope_bsd_five_star_title);
                    rateDialog.hopeSubTitle.setText(StringRes.obrateus_hope_bsd_five_star_sub_title);
                    rateDialog.hopeSubTitle.setVisibility(View.VISIBLE);
                    rateDialog.submitHopeRateLayout.setVisibility(View.VISIBLE);
                    rateDialog.firstSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.firstUnselectedStar.setVisibility(View.GONE);
                    rateDialog.secondSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.secondUnselectedStar.setVisibility(View.GONE);
                    rateDialog.thirdSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.thirdUnselectedStar.setVisibility(View.GONE);
                    rateDialog.forthSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.forthUnselectedStar.setVisibility(View.GONE);
                    rateDialog.fifthSelectedStar.setVisibility(View.VISIBLE);
                    rateDialog.fifthUnselectedStar.setVisibility(View.GONE);
                    rateDialog.introLayout.setVisibility(View.GONE);
                    rateDialog.hopeLottieAnimation.setVisibility(View.GONE);
                    rateDialog.hopeEmojiImage.setVisibility(View.VISIBLE);
                    rateDialog.hopeEmojiImage.setImageDrawable(ContextCompat.getDrawable(rateDialog.activity, DrawableResources.ob_rate_us_hope_five_rating));
                }
                break;
        }
        RateConfig.Listener listener = rateDialog.config.listener;
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Gate used by the threshold policy. It returns true when the stored rate status is 0, or when
     * the status is 1 and the stored app version differs from the current version code. Because &&
     * binds tighter than ||, status 0 passes whatever the version is. Example: status 1, stored
     * version 12 and current version 13 give true; status 2 gives false.
     */
    public static boolean shouldShowRating() {
        return RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0) == 0
                || RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0) == 1
                && RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) != RateUsPrefs.getInstance().getAppVersionCode().intValue();
    }

    /**
     * Instance form of dismissBottomSheet that does not call onDismissed. It logs below-base or
     * above-base for selectedStar according to feedbackMode, then close, clears bottomSheet,
     * dismisses dlg when it is non-null and resets selectedStar. The hope sheet's low-rating
     * submit and launchReviewThenFinish's type 8 fallback close through it.
     */
    public final void dismissDialog(Dialog dlg) {
        int mode = this.feedbackMode;
        if (mode == 1) {
            trackBelowBase(selectedStar);
            trackClose();
        } else if (mode == 2) {
            trackAboveBase(selectedStar);
            trackClose();
        } else {
            trackClose();
        }
        bottomSheet = null;
        if (dlg != null) {
            dlg.dismiss();
        }
        selectedStar = 0;
    }

    /**
     * Notifies onDismissed and then dismisses this dialog. The close, later, cancel and not-now
     * buttons call it after resetting the status to 0 and logging the close click.
     */
    public final void closeDialog() {
        RateConfig.Listener listener = config.listener;
        if (listener != null) {
            listener.onDismissed();
        }
        dismiss();
    }

    /**
     * Loads an asset animation for ratingLottieView through LottieCompositionFactory with the
     * cache key "asset_" plus the file name, so loading the same file again can reuse its cached
     * composition. HopeImageClickListener receives the load result, and RatingCompositionListener
     * is registered for the view's composition-loaded event. Nothing happens when the view is
     * unbound or the activity is not alive.
     */
    public final void playRatingAnimation(String animationName) {
        if (ratingLottieView != null && DateUtils2.isActivityAlive(activity)) {
            Context context = activity;
            String cacheKey = StringHelper.concat("asset_", animationName);
            Context applicationContext = context.getApplicationContext();
            LottieCompositionFactory.fromAsset(applicationContext, animationName, cacheKey)
                    .addListener(new HopeImageClickListener(this));
            LottieAnimationView view = ratingLottieView;
            view.addLottieOnCompositionLoadedListener(new RatingCompositionListener(this));
        }
    }

    /**
     * Same loading path for headerLottieView, but the cache key is the current time in
     * milliseconds. Each call therefore gets a fresh key and does not share a cached composition
     * with earlier loads.
     */
    public final void playHeaderAnimation(String animationName) {
        if (headerLottieView != null && DateUtils2.isActivityAlive(activity)) {
            String cacheKey = "" + System.currentTimeMillis();
            Context context = activity;
            Context applicationContext = context.getApplicationContext();
            LottieCompositionFactory.fromAsset(applicationContext, animationName, cacheKey)
                    .addListener(new ShowAnimationListener(this));
            LottieAnimationView view = headerLottieView;
            view.addLottieOnCompositionLoadedListener(new HeaderCompositionListener(this));
        }
    }

    /**
     * Gate for the default policy. Status 0 goes straight to the launch checks. Status 2 with a
     * stored feedback date goes there once at least 7 days have passed since that date. Otherwise
     * only status 1 with a changed app version goes on, and everything else returns false. The
     * launch checks need at least 2 recorded launches, the present time at least five minutes past
     * RateUsPrefs.dateTime and, when a last-show date exists, at least one day since it.
     */
    public final boolean shouldAskForRating() {
        // Breaking out of this block skips the version check and continues with the launch checks.
        statusCheck:
        {
            if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0) != 0) {
                if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0) == 2
                        && !RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", "").isEmpty()) {
                    Date lastFeedbackDate = DateUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", ""));
                    // Example: feedback given on the 3rd makes the 10th the first allowed day,
                    // because the equals test includes the boundary. A null parsed date fails the
                    // check, and the code moves on to the version test.
                    Date allowedDate = DateUtils2.addDays(7, lastFeedbackDate);
                    Date today;
                    boolean isValidDays;
                    if (lastFeedbackDate != null && allowedDate != null && (today = currentDate) != null
                            && (today.equals(allowedDate) || currentDate.after(allowedDate))) {
                        isValidDays = true;
                    } else {
                        isValidDays = false;
                    }
                    if (isValidDays) {
                        break statusCheck;
                    }
                }
                // Reached for status 1, or for status 2 without enough days. It continues only
                // when the status is exactly 1 and the stored version differs from the current
                // version code.
                if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_rate_status", 0) != 1
                        || RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) == RateUsPrefs.getInstance().getAppVersionCode().intValue()) {
                    return false;
                }
            }
        }
        // Fewer than two recorded launches returns false. This reads the key
        // obrateusdialog_number_of_app_launches, which differs from the
        // obrateusdialog_number_of_app_launch counter that showForType advances.
        if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_number_of_app_launches", 0) >= 2) {
            // An empty stored time leaves date1 null, which fails the minute check below, so the
            // method returns false.
            String dateTime = RateUsPrefs.getInstance().dateTime;
            Date addMinutes = null;
            Date date1;
            try {
                if (!dateTime.isEmpty()) {
                    date1 = DateUtils2.dateTimeFormat.parse(dateTime);
                } else {
                    date1 = null;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
                date1 = null;
            }
            // Adds five minutes through the shared DateUtils2.cal, then formats and reparses
            // the result, so the comparison works at dateTimeFormat's precision. Example: a stored
            // 10:00 becomes 10:05, and the check passes from 10:05 on, equality included.
            if (date1 != null) {
                DateUtils2.cal.setTime(date1);
                DateUtils2.cal.add(Calendar.MINUTE, 5);
                String shifted = DateUtils2.dateTimeFormat.format(DateUtils2.cal.getTime());
                try {
                    if (!shifted.isEmpty()) {
                        addMinutes = DateUtils2.dateTimeFormat.parse(shifted);
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
            Date today;
            boolean isValidMinutes;
            if (date1 != null && addMinutes != null && (today = currentDate) != null
                    && (today.equals(addMinutes) || currentDate.after(addMinutes))) {
                isValidMinutes = true;
            } else {
                isValidMinutes = false;
            }
            if (isValidMinutes) {
                // With no stored last-show date, the five-minute check alone decides and the
                // method returns true.
                if (!RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", "").isEmpty()) {
                    Date lastDate = DateUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", ""));
                    // Example: a last show on the 3rd allows showing again from the same point on
                    // the 4th, compared against currentDate; a null parsed date returns false.
                    Date addDays = DateUtils2.addDays(1, lastDate);
                    Date now;
                    boolean isValidDays;
                    if (lastDate != null && addDays != null && (now = currentDate) != null
                            && (now.equals(addDays) || currentDate.after(addDays))) {
                        isValidDays = true;
                    } else {
                        isValidDays = false;
                    }
                    if (!isValidDays) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a non-null source shorter than 40 characters. Anything else shows an error toast,
     * when the activity is alive, and returns false. Example: a 39-character source passes and a
     * 40-character one fails. Every analytics helper calls it, so an overlong source raises a
     * toast each time an event would have been logged.
     */
    public final boolean isValidSource(String source) {
        if (source != null && source.length() < 40) {
            return true;
        }
        if (DateUtils2.isActivityAlive(activity)) {
            Context context = activity;
            Toast.makeText(context, context.getString(StringRes.obrateus_err_string_lenght), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Logs ob_rate_feedback_click_from_<source>. The ob_rate_ events add titleIndex as "id" for
     * type 6, while the obratev6_ events that the sheets use add it for type 7.
     */
    public final void trackFeedbackClick() {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            if (dialogType == 6) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_feedback_click_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Logs ob_rate_close_from_<source>. The close-style buttons send it just before closeDialog,
     * under the same analytics conditions as the other helpers.
     */
    public final void trackCloseClick() {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            if (dialogType == 6) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_close_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Click handler for the main dialog's buttons, dispatched by view id. No and yes move the
     * dialog to its feedback or rate step in the layout chosen by dialogType. Rate opens the
     * store, the two feedback buttons submit text, and close, later, cancel and not-now reset the
     * status and close. Each branch logs its own ob_rate_ event when the analytics conditions
     * hold; an id matching no branch does nothing.
     */
    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == IdRes.dialog_confirm_rating_no) {
            // Status 2 makes shouldShowRating false, and shouldAskForRating lets it through only
            // once a stored feedback date is at least seven days old.
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(2);
            }
            // Type 1 resets the konfetti, hides the header and the feedback image, shows the app
            // icon, and swaps the confirm buttons for the feedback box and the send button. The
            // texts and visibilities change only when every required view and config string is
            // set.
            if (dialogType == 1) {
                if (this.konfettiView != null) {
                    this.konfettiView.reset();
                }
                if (this.lottieHeaderLayout != null && this.feedbackImage != null) {
                    this.feedbackImage.setVisibility(View.GONE);
                    this.lottieHeaderLayout.setVisibility(View.GONE);
                }
                if (this.appIcon != null) {
                    this.appIcon.setVisibility(View.VISIBLE);
                }
                if (this.titleView != null && this.subTitleView != null && this.rateButton != null && this.feedbackEdit != null && this.buttonsLayout != null && this.feedbackButton != null) {
                    // The subtitle is formatted with ratingName, so feedbackSubTitle should carry
                    // a matching format specifier; String.format ignores extra arguments, so
                    // without one the name is simply dropped.
                    if (config.feedbackTitle != null && config.feedbackSubTitle != null && config.ratingName != null && config.sendFeedbackText != null && config.feedbackHint != null) {
                        titleView.setText(config.feedbackTitle);
                        subTitleView.setText(String.format(config.feedbackSubTitle, config.ratingName));
                        feedbackButton.setText(config.sendFeedbackText);
                        feedbackEdit.setHint(config.feedbackHint);
                        subTitleView.setVisibility(View.VISIBLE);
                        feedbackEdit.setVisibility(View.VISIBLE);
                        this.rateButton.setVisibility(View.GONE);
                        this.buttonsLayout.setVisibility(View.GONE);
                        this.feedbackButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (dialogType == 2) {
                if (this.feedbackIconLayout != null && this.feedbackImage != null && this.appIcon != null) {
                    this.feedbackIconLayout.setVisibility(View.VISIBLE);
                    this.feedbackImage.setImageResource(DrawableResources.ob_rate_us_lottie_img_feedback);
                    this.appIcon.setVisibility(View.GONE);
                }
                if (this.ratingLottieView != null) {
                    this.ratingLottieView.setVisibility(View.GONE);
                }
                // Swaps in the feedback header animation and sets the header ratio to 1:.38 in
                // headerConstraint; a layout without those views keeps its ratio.
                this.playHeaderAnimation("ob_rate_us_header_feedback.json");
                if (this.headerConstraint != null && this.lottieHeaderLayout != null) {
                    // A ConstraintSet failure is printed and does not stop the text and visibility
                    // changes below.
                    try {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(this.headerConstraint);
                        set.setDimensionRatio(this.lottieHeaderLayout.getId(), "1:.38");
                        set.applyTo(this.headerConstraint);
                        this.lottieHeaderLayout.invalidate();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                if (this.titleView != null && this.subTitleView != null && this.rateButton != null && this.feedbackEdit != null && this.buttonsLayout != null) {
                    if (this.config != null && this.config.feedbackTitle != null && this.config.feedbackSubTitle != null && this.config.ratingName != null && this.config.sendFeedbackText != null && this.config.feedbackHint != null) {
                        this.titleView.setText(this.config.feedbackTitle);
                        this.subTitleView.setText(String.format(this.config.feedbackSubTitle, this.config.ratingName));
                        this.feedbackButton.setText(this.config.sendFeedbackText);
                        this.feedbackEdit.setHint(this.config.feedbackHint);
                        this.subTitleView.setVisibility(View.VISIBLE);
                        this.feedbackEdit.setVisibility(View.VISIBLE);
                        this.rateButton.setVisibility(View.GONE);
                        this.buttonsLayout.setVisibility(View.GONE);
                        this.feedbackButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (dialogType == 6) {
                if (this.feedbackIconLayout != null && this.feedbackImage != null && this.appIcon != null) {
                    this.feedbackIconLayout.setVisibility(View.VISIBLE);
                    this.feedbackImage.setImageResource(DrawableResources.ob_rate_us_lottie_img_feedback);
                    this.appIcon.setVisibility(View.GONE);
                }
                if (this.ratingLottieView != null) {
                    this.ratingLottieView.setVisibility(View.GONE);
                }
                if (this.dontAskCheckBox != null) {
                    dontAskCheckBox.setVisibility(View.GONE);
                }
                this.playHeaderAnimation("ob_rate_us_header_feedback.json");
                if (this.headerConstraint != null && this.lottieHeaderLayout != null) {
                    try {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(this.headerConstraint);
                        set.setDimensionRatio(this.lottieHeaderLayout.getId(), "1:.38");
                        set.applyTo(this.headerConstraint);
                        this.lottieHeaderLayout.invalidate();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                if (this.titleView != null && this.subTitleView != null && this.rateButton != null && this.feedbackEdit != null && this.buttonsLayout != null) {
                    if (this.config != null && this.config.feedbackTitle != null && this.config.feedbackSubTitle != null && this.config.ratingName != null && this.config.sendFeedbackText != null && this.config.feedbackHint != null) {
                        this.titleView.setText(this.config.feedbackTitle);
                        this.subTitleView.setText(String.format(this.config.feedbackSubTitle, this.config.ratingName));
                        this.feedbackButton.setText(this.config.sendFeedbackText);
                        this.feedbackEdit.setHint(this.config.feedbackHint);
                        this.subTitleView.setVisibility(View.VISIBLE);
                        this.feedbackEdit.setVisibility(View.VISIBLE);
                        this.rateButton.setVisibility(View.GONE);
                        this.buttonsLayout.setVisibility(View.GONE);
                        this.feedbackButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (dialogType == 3) {
                if (this.feedbackIconLayout != null && this.feedbackImage != null && this.appIcon != null) {
                    this.feedbackIconLayout.setVisibility(View.VISIBLE);
                    this.feedbackImage.setImageResource(DrawableResources.ob_rate_us_lottie_img_feedback);
                    this.appIcon.setVisibility(View.GONE);
                }
                if (this.ratingLottieView != null) {
                    this.ratingLottieView.setVisibility(View.GONE);
                }
                this.playHeaderAnimation("ob_rate_us_full_screen_feedback.json");
                if (this.headerConstraint != null && this.lottieHeaderLayout != null) {
                    try {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(this.headerConstraint);
                        set.setDimensionRatio(this.lottieHeaderLayout.getId(), "1:.65");
                        set.applyTo(this.headerConstraint);
                        this.lottieHeaderLayout.invalidate();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                if (this.titleView != null && this.subTitleView != null && this.rateButton != null && this.feedbackEdit != null && this.buttonsLayout != null) {
                    if (this.config != null && this.config.feedbackTitle != null && this.config.feedbackSubTitle != null && this.config.ratingName != null && this.config.sendFeedbackText != null && this.config.feedbackHint != null) {
                        this.titleView.setText(this.config.feedbackTitle);
                        this.subTitleView.setText(String.format(this.config.feedbackSubTitle, this.config.ratingName));
                        this.feedbackButton.setText(this.config.sendFeedbackText);
                        this.feedbackEdit.setHint(this.config.feedbackHint);
                        this.subTitleView.setVisibility(View.VISIBLE);
                        this.feedbackEdit.setVisibility(View.VISIBLE);
                        this.subImage.setVisibility(View.GONE);
                        this.feedbackIconLayout.setVisibility(View.VISIBLE);
                        this.rateButton.setVisibility(View.GONE);
                        this.buttonsLayout.setVisibility(View.GONE);
                        this.feedbackButton.setVisibility(View.VISIBLE);
                        this.ratingButtonLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The no answer is logged after the UI switch, with titleIndex as "id" for type 6.
            if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", config.source);
                bundle.putString("name", CommonUtils2.ratingName(dialogType));
                if (dialogType == 6) {
                    bundle.putString("id", titleIndex + "");
                }
                Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_answer_no_from_").append(config.source).toString(), bundle);
            }
        } else if (viewId == IdRes.dialog_confirm_rating_yes) {
            if (dialogType == 1) {
                if (this.titleView != null && this.subTitleView != null && this.rateButton != null && this.feedbackEdit != null && this.feedbackButton != null && this.buttonsLayout != null) {
                    // Under useThresholdPolicy, type 1 fires another konfetti burst after 100 ms
                    // and uses the after-purchase subtitle; otherwise it uses the plain rate
                    // subtitle.
                    if (config.useThresholdPolicy) {
                        if (handler != null && konfettiView != null) {
                            handler.postDelayed(new ParticleEmitterRunnable(this), 100L);
                        }
                        String rateAfterSubTitle = config.rateSubTitleAfterPurchase;
                        if (rateAfterSubTitle != null) {
                            subTitleView.setText(rateAfterSubTitle);
                        }
                    } else {
                        String rateSubTitle = config.rateSubTitle;
                        if (rateSubTitle != null) {
                            subTitleView.setText(rateSubTitle);
                        }
                    }
                    if (config != null && config.rateTitle != null && config.rateButtonText != null) {
                        titleView.setText(config.rateTitle);
                        rateButton.setText(config.rateButtonText);
                    }
                    subTitleView.setVisibility(View.VISIBLE);
                    feedbackEdit.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else if (dialogType == 2) {
                // Type 2 plays the thank-you header and the stars animation, shows the rating
                // Lottie in place of the icon, and sets the header ratio to 1:.48 inside
                // fullScreenLottieLayout.
                playHeaderAnimation("ob_rate_us_header_thank_you.json");
                playRatingAnimation("ob_rate_us_stares.json");
                if (appIcon != null) {
                    appIcon.setVisibility(View.GONE);
                }
                if (feedbackIconLayout != null) {
                    feedbackIconLayout.setVisibility(View.GONE);
                }
                if (ratingLottieView != null) {
                    ratingLottieView.setVisibility(View.VISIBLE);
                }
                if (fullScreenLottieLayout != null && lottieHeaderLayout != null) {
                    try {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(fullScreenLottieLayout);
                        set.setDimensionRatio(lottieHeaderLayout.getId(), "1:.48");
                        set.applyTo(fullScreenLottieLayout);
                        lottieHeaderLayout.invalidate();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, -50, 0, 0);
                if (titleView != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                    if (config.rateSubTitle != null) {
                        subTitleView.setText(config.rateSubTitle);
                    }
                    if (config != null && config.rateTitle != null && config.rateButtonText != null) {
                        titleView.setText(config.rateTitle);
                        rateButton.setText(config.rateButtonText);
                    }
                    subTitleView.setVisibility(View.VISIBLE);
                    feedbackEdit.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else if (dialogType == 6) {
                // Like type 2, but with the threshold stars animation and fixed threshold strings
                // from resources. The config null checks here only decide whether those resource
                // texts are applied.
                playHeaderAnimation("ob_rate_us_header_thank_you.json");
                playRatingAnimation("ob_rate_us_threshold_stares.json");
                if (appIcon != null) {
                    appIcon.setVisibility(View.GONE);
                }
                if (dontAskCheckBox != null) {
                    dontAskCheckBox.setVisibility(View.GONE);
                }
                if (feedbackIconLayout != null) {
                    feedbackIconLayout.setVisibility(View.GONE);
                }
                if (ratingLottieView != null) {
                    ratingLottieView.setVisibility(View.VISIBLE);
                }
                if (fullScreenLottieLayout != null && lottieHeaderLayout != null) {
                    try {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(fullScreenLottieLayout);
                        set.setDimensionRatio(lottieHeaderLayout.getId(), "1:.48");
                        set.applyTo(fullScreenLottieLayout);
                        lottieHeaderLayout.invalidate();
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, -50, 0, 0);
                if (titleView != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                    if (config.rateSubTitle != null) {
                        subTitleView.setText(StringRes.obrateus_dialog_threshold_sub_title_rate);
                    }
                    if (config != null && config.rateTitle != null && config.rateButtonText != null) {
                        titleView.setText(StringRes.obrateus_dialog_threshold_title_rate);
                        rateButton.setText(config.rateButtonText);
                    }
                    subTitleView.setVisibility(View.VISIBLE);
                    feedbackEdit.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else if (dialogType == 3) {
                // The full-screen rate step shows the sub image, the stars image and the rating
                // buttons row, and sets the header ratio to 1:.4 inside fullScreenLottieLayout.
                playHeaderAnimation("ob_rate_us_full_screen_rating.json");
                if (appIcon != null) {
                    appIcon.setVisibility(View.GONE);
                }
                if (feedbackIconLayout != null) {
                    feedbackIconLayout.setVisibility(View.GONE);
                }
                if (titleView != null) {
                    ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, 70, 0, 20);
                    titleView.invalidate();
                }
                if (titleView != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null && subImage != null) {
                    if (fullScreenLottieLayout != null && lottieHeaderLayout != null) {
                        try {
                            ConstraintSet set = new ConstraintSet();
                            set.clone(fullScreenLottieLayout);
                            set.setDimensionRatio(lottieHeaderLayout.getId(), "1:.4");
                            set.applyTo(fullScreenLottieLayout);
                            lottieHeaderLayout.invalidate();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (config.rateSubTitle != null) {
                        subTitleView.setText(config.rateSubTitle);
                    }
                    if (config != null && config.rateTitle != null && config.rateButtonText != null) {
                        titleView.setText(config.rateTitle);
                        rateButton.setText(config.rateButtonText);
                    }
                    subTitleView.setVisibility(View.VISIBLE);
                    feedbackEdit.setVisibility(View.GONE);
                    rateButton.setVisibility(View.VISIBLE);
                    feedbackButton.setVisibility(View.GONE);
                    subImage.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                    starsImage.setVisibility(View.VISIBLE);
                    ratingButtonLayout.setVisibility(View.VISIBLE);
                    subImage.setImageResource(DrawableResources.ob_rate_us_full_screen_rate_sub_image);
                }
            } else if (dialogType == 4) {
                if (config != null && config.rateTitle != null && config.rateButtonText != null) {
                    titleView.setText(config.rateTitle);
                    rateButton.setText(config.rateButtonText);
                }
                subTitleView.setVisibility(View.VISIBLE);
                feedbackEdit.setVisibility(View.GONE);
                rateButton.setVisibility(View.VISIBLE);
                feedbackButton.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
            }
            if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", config.source);
                bundle.putString("name", CommonUtils2.ratingName(dialogType));
                if (dialogType == 6) {
                    bundle.putString("id", titleIndex + "");
                }
                Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_answer_yes_from_").append(config.source).toString(), bundle);
            }
        } else if (viewId == IdRes.dialog_rating_btn_rate) {
            if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", config.source);
                bundle.putString("name", CommonUtils2.ratingName(dialogType));
                if (dialogType == 6) {
                    bundle.putString("id", titleIndex + "");
                }
                Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_rate_click_from_").append(config.source).toString(), bundle);
            }
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(1);
                RateUsPrefs.getInstance().setAppVersion(RateUsPrefs.getInstance().getAppVersionCode());
            }
            // Type 6 stores the version even when suppressPrefs is set; the reset step for types 6
            // and 7 in showForType compares against it.
            if (dialogType == 6) {
                RateUsPrefs.getInstance().setAppVersion(RateUsPrefs.getInstance().getAppVersionCode());
            }
            // The store is opened and the dialog dismissed only while the activity is alive;
            // otherwise the dialog stays as it is.
            if (DateUtils2.isActivityAlive(activity)) {
                String storeUrl = config.storeUrl;
                if (storeUrl != null && !storeUrl.isEmpty()) {
                    try {
                        openStore(activity);
                    } catch (ActivityNotFoundException e1) {
                        Toast.makeText(activity, StringRes.ob_rate_us_dialog_err_no_app_found, Toast.LENGTH_SHORT).show();
                    }
                }
                dismiss();
            }
        } else if (viewId == IdRes.dialog_rating_btn_feedback) {
            if (feedbackEdit != null) {
                String feedback = feedbackEdit.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    if (DateUtils2.isActivityAlive(activity)) {
                        Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                        feedbackEdit.startAnimation(animation);
                        return;
                    }
                } else {
                    trackFeedbackClick();
                }
                RateConfig.Listener listener = config.listener;
                if (listener != null) {
                    listener.onFeedbackSubmitted(feedback);
                    if (dialogType != 6) {
                        if (!config.suppressPrefs) {
                            RateUsPrefs.getInstance().setLastFeedbackGivenDate();
                        }
                    } else {
                        RateUsPrefs.getInstance().incrementRatingCount();
                    }
                }
                dismiss();
            }
        } else if (viewId == IdRes.dialog_rating_close) {
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(0);
            }
            trackCloseClick();
            closeDialog();
        } else if (viewId == IdRes.dialog_rateing_later) {
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(0);
            }
            trackCloseClick();
            closeDialog();
        } else if (viewId == IdRes.dialog_rating_button_feedback_cancel) {
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(0);
            }
            trackCloseClick();
            closeDialog();
        } else if (viewId == IdRes.dialog_rating_button_feedback_submit) {
            if (feedbackEdit != null) {
                String feedback = feedbackEdit.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    if (DateUtils2.isActivityAlive(activity)) {
                        Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                        feedbackEdit.startAnimation(animation);
                        return;
                    }
                } else {
                    trackFeedbackClick();
                    RateConfig.Listener listener = config.listener;
                    if (listener != null) {
                        listener.onFeedbackSubmitted(feedback);
                        if (!config.suppressPrefs) {
                            RateUsPrefs.getInstance().setRateStatus(2);
                            RateUsPrefs.getInstance().setLastFeedbackGivenDate();
                        }
                    }
                }
                dismiss();
            }
        } else if (viewId == IdRes.dialog_close_not_now) {
            if (!config.suppressPrefs) {
                RateUsPrefs.getInstance().setRateStatus(0);
            }
            trackCloseClick();
            closeDialog();
        }
    }

    /**
     * Builds the main dialog for the stored dialogType. It picks one of five layouts (types 1, 2,
     * 3, 4 and 6) and binds every view field by id; findViewById returns null for ids a layout
     * lacks. It wires the click listeners and sets up the confirm step with the texts for that
     * type. Any other type gets no content view. The whole body is skipped when config is null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own content is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (config != null) {
            if (dialogType == 1) {
                setContentView(LayoutRes.include_ob_rate_us_dialog_konfttie);
            } else if (dialogType == 2) {
                setContentView(LayoutRes.include_ob_rate_us_dialog_lottie);
            } else if (dialogType == 6) {
                setContentView(LayoutRes.include_ob_rate_us_dialog_threshold);
            } else if (dialogType == 3) {
                setContentView(LayoutRes.include_ob_rate_us_dialog_full_screen);
            } else if (dialogType == 4) {
                setContentView(LayoutRes.include_ob_rate_us_dialog_five_star);
            }

            // A new Handler is made each time onCreate runs; it posts the konfetti bursts.
            handler = new Handler();
            appIcon = (ImageView) findViewById(IdRes.dialog_rating_icon);
            feedbackIconLayout = (RelativeLayout) findViewById(IdRes.lay_feedback_icon);
            feedbackImage = (ImageView) findViewById(IdRes.img_feedback);
            starsImage = (ImageView) findViewById(IdRes.imgRateStars);
            subImage = (ImageView) findViewById(IdRes.dialog_rating_sub_image);
            titleView = (TextView) findViewById(IdRes.dialog_rating_title);
            dontAskCheckBox = (AppCompatCheckBox) findViewById(IdRes.checkboxRE);
            subTitleView = (TextView) findViewById(IdRes.dialog_rating_sub_title);
            feedbackEdit = (EditText) findViewById(IdRes.dialog_rating_feedback);
            buttonsLayout = (LinearLayout) findViewById(IdRes.dialog_confirm_rating_buttons);
            noButton = (Button) findViewById(IdRes.dialog_confirm_rating_no);
            yesButton = (Button) findViewById(IdRes.dialog_confirm_rating_yes);
            rateButton = (Button) findViewById(IdRes.dialog_rating_btn_rate);
            laterButton = (Button) findViewById(IdRes.dialog_rateing_later);
            ratingButtonLayout = (LinearLayout) findViewById(IdRes.lay_rating_btn);
            feedbackButton = (Button) findViewById(IdRes.dialog_rating_btn_feedback);
            konfettiView = (KonfettiView) findViewById(IdRes.viewKonfetti);
            headerLottieView = (LottieAnimationView) findViewById(IdRes.lottie_player);
            headerConstraint = (ConstraintLayout) findViewById(IdRes.lay_constraint_header);
            lottieHeaderLayout = (RelativeLayout) findViewById(IdRes.lay_lottie_header);
            fullScreenLottieLayout = (ConstraintLayout) findViewById(IdRes.lay_full_screen_lottie_player);
            ratingLottieView = (LottieAnimationView) findViewById(IdRes.lottie_player_rating);
            ratingBar = (RatingBar) findViewById(IdRes.dialog_rating_rating_bar);
            feedbackButtons = (LinearLayout) findViewById(IdRes.dialog_rating_feedback_buttons);
            feedbackCancelText = (TextView) findViewById(IdRes.dialog_rating_button_feedback_cancel);
            feedbackSubmitText = (TextView) findViewById(IdRes.dialog_rating_button_feedback_submit);
            notNowButton = (Button) findViewById(IdRes.dialog_close_not_now);
            if (this.ratingBar != null) {
                // Registers onRatingChanged when the layout has a rating bar.
                this.ratingBar.setOnRatingBarChangeListener(this);
            }
            this.closeButton = (ImageView) findViewById(IdRes.dialog_rating_close);
            this.ratingColors.clear();
            this.ratingColors.add(Color.parseColor("#EA3D50"));
            this.ratingColors.add(Color.parseColor("#B4D95F"));
            this.ratingColors.add(Color.parseColor("#0191B4"));
            this.ratingColors.add(Color.parseColor("#FDB813"));
            // Not cancelable and not canceled by outside taps, so back and outside touches do not
            // cancel the dialog themselves; key events go to BackKeyDismissListener.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            this.setOnKeyListener(new BackKeyDismissListener());

            if (DateUtils2.isActivityAlive(activity)) {
                // The system app icon is the fallback for types 1 and 4 when config.icon is null.
                Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
                if (appIcon != null) {
                    appIcon.setVisibility(View.VISIBLE);
                }
                if (feedbackIconLayout != null) {
                    feedbackIconLayout.setVisibility(View.GONE);
                }

                if (dialogType == 1) {
                    if (appIcon != null) {
                        appIcon.setImageDrawable(config.icon != null ? config.icon : icon);
                    }
                } else if (dialogType == 2) {
                    if (this.headerLottieView != null) {
                        // The header Lottie renders in software with merge paths enabled and is
                        // stretched to fill its bounds.
                        this.headerLottieView.setRenderMode(RenderMode.SOFTWARE);
                        this.headerLottieView.enableMergePathsForKitKatAndAbove(true);
                        this.headerLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (this.ratingLottieView != null) {
                        // Image assets for the rating animation are looked up in the
                        // obrateusimages assets folder.
                        this.ratingLottieView.setImageAssetsFolder("obrateusimages");
                        this.ratingLottieView.setRenderMode(RenderMode.SOFTWARE);
                        this.ratingLottieView.enableMergePathsForKitKatAndAbove(true);
                        this.ratingLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (this.titleView != null) {
                        this.titleView.setText(StringRes.obrateus_dialog_confirm_rating_title);
                    }
                    if (this.appIcon != null) {
                        this.appIcon.setImageResource(DrawableResources.ob_rate_us_app_logo_with_shadow);
                    }
                    if (this.ratingLottieView != null) {
                        this.ratingLottieView.setVisibility(View.GONE);
                    }
                } else if (dialogType == 6) {
                    if (this.headerLottieView != null) {
                        this.headerLottieView.setRenderMode(RenderMode.SOFTWARE);
                        this.headerLottieView.enableMergePathsForKitKatAndAbove(true);
                        this.headerLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (this.ratingLottieView != null) {
                        this.ratingLottieView.setImageAssetsFolder("obrateusimages");
                        this.ratingLottieView.setRenderMode(RenderMode.SOFTWARE);
                        this.ratingLottieView.enableMergePathsForKitKatAndAbove(true);
                        this.ratingLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (this.titleView != null) {
                        this.titleView.setText(StringRes.obrateus_dialog_confirm_rating_title);
                    }
                    if (this.appIcon != null) {
                        this.appIcon.setImageResource(DrawableResources.ob_rate_us_app_logo_with_shadow);
                    }
                    if (this.ratingLottieView != null) {
                        this.ratingLottieView.setVisibility(View.GONE);
                    }
                } else if (dialogType == 3) {
                    if (this.appIcon != null) {
                        this.appIcon.setImageResource(DrawableResources.ob_rate_us_app_logo_with_shadow);
                    }
                } else if (dialogType == 4) {
                    if (this.appIcon != null) {
                        this.appIcon.setImageDrawable(config.icon != null ? config.icon : icon);
                    }
                }
                // The main buttons get listeners only when no, yes, rate and close all exist in
                // the layout; the optional buttons below are wired one by one.
                if (this.noButton != null && this.yesButton != null && this.rateButton != null && this.closeButton != null) {
                    this.noButton.setOnClickListener(this);
                    this.yesButton.setOnClickListener(this);
                    this.rateButton.setOnClickListener(this);
                    this.feedbackButton.setOnClickListener(this);
                    this.closeButton.setOnClickListener(this);
                }
                if (feedbackCancelText != null) {
                    feedbackCancelText.setOnClickListener(this);
                }
                if (dontAskCheckBox != null) {
                    dontAskCheckBox.setOnClickListener(this);
                }
                if (feedbackSubmitText != null) {
                    feedbackSubmitText.setOnClickListener(this);
                }
                if (notNowButton != null) {
                    notNowButton.setOnClickListener(this);
                }
                if (laterButton != null) {
                    laterButton.setOnClickListener(this);
                }

                if (dialogType == 1) {
                    // Type 1 opens with a konfetti burst 100 ms after creation and asks the
                    // confirm question with ratingName formatted into confirmTitle. The texts are
                    // applied only when fullScreenSubTitle is also set.
                    if (handler != null && konfettiView != null) {
                        handler.postDelayed(new ParticleEmitterRunnable(this), 100L);
                    }
                    if (titleView != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                        if (config.ratingName != null && config.confirmTitle != null && config.confirmNoText != null && config.confirmYesText != null && config.fullScreenSubTitle != null) {
                            titleView.setText(String.format(config.confirmTitle, config.ratingName));
                            noButton.setText(config.confirmNoText);
                            yesButton.setText(config.confirmYesText);
                            subTitleView.setVisibility(View.GONE);
                            feedbackEdit.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                            feedbackButton.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (dialogType == 2) {
                    playHeaderAnimation("ob_rate_us_header_confirm_rating.json");
                    if (this.titleView != null) {
                        ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).setMargins(0, 0, 0, 10);
                        this.titleView.invalidate();
                    }
                    if (titleView != null && noButton != null && yesButton != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                        if (config.ratingName != null && config.confirmTitle != null && config.confirmNoText != null && config.confirmYesText != null) {
                            // Types 2 and 6 replace confirmTitle with the lottie confirm title
                            // from resources before formatting it, so a caller's custom
                            // confirmTitle is not shown here.
                            config.confirmTitle = activity.getString(StringRes.obrateus_dialog_confirm_lottie_rating_title);
                            titleView.setText(String.format(config.confirmTitle, config.ratingName));
                            noButton.setText(config.confirmNoText);
                            yesButton.setText(config.confirmYesText);
                            subTitleView.setVisibility(View.GONE);
                            feedbackEdit.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                            feedbackButton.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.VISIBLE);
                        }
                        if (fullScreenLottieLayout != null && lottieHeaderLayout != null) {
                            try {
                                ConstraintSet set = new ConstraintSet();
                                set.clone(fullScreenLottieLayout);
                                // The first screen uses a 1:.65 header ratio; the yes step later
                                // changes it.
                                set.setDimensionRatio(lottieHeaderLayout.getId(), "1:.65");
                                set.applyTo(fullScreenLottieLayout);
                                lottieHeaderLayout.invalidate();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } else if (dialogType == 6) {
                    playHeaderAnimation("ob_rate_us_header_confirm_rating.json");
                    if (this.titleView != null) {
                        ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).setMargins(0, 0, 0, 10);
                        this.titleView.invalidate();
                    }
                    if (titleView != null && noButton != null && yesButton != null && subTitleView != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                        if (config.ratingName != null && config.confirmTitle != null && config.confirmNoText != null && config.confirmYesText != null && dontAskCheckBox != null) {
                            config.confirmTitle = activity.getString(StringRes.obrateus_dialog_confirm_lottie_rating_title);
                            titleView.setText(String.format(config.confirmTitle, config.ratingName));
                            dontAskCheckBox.setVisibility(View.GONE);
                            // The don't-ask checkbox is hidden but still gets
                            // DontAskAgainListener.
                            dontAskCheckBox.setOnCheckedChangeListener(new DontAskAgainListener(this));
                            noButton.setText(config.confirmNoText);
                            yesButton.setText(config.confirmYesText);
                            subTitleView.setVisibility(View.GONE);
                            feedbackEdit.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                            feedbackButton.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.VISIBLE);
                        }
                        if (fullScreenLottieLayout != null && lottieHeaderLayout != null) {
                            try {
                                ConstraintSet set = new ConstraintSet();
                                set.clone(fullScreenLottieLayout);
                                set.setDimensionRatio(lottieHeaderLayout.getId(), "1:.65");
                                set.applyTo(fullScreenLottieLayout);
                                lottieHeaderLayout.invalidate();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } else if (dialogType == 3) {
                    playHeaderAnimation("ob_rate_us_full_screen_confirm_rating.json");
                    if (this.titleView != null) {
                        ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).setMargins(0, 0, 0, 10);
                        this.titleView.invalidate();
                    }
                    // The full-screen confirm step shows the configured subtitle and the like
                    // image, and hides the stars image and the rating buttons row until yes is
                    // chosen.
                    if (titleView != null && noButton != null && yesButton != null && subTitleView != null && subImage != null && starsImage != null && rateButton != null && feedbackEdit != null && feedbackButton != null && buttonsLayout != null) {
                        if (config.ratingName != null && config.confirmTitle != null && config.confirmNoText != null && config.confirmYesText != null && config.fullScreenSubTitle != null) {
                            titleView.setText(String.format(config.confirmTitle, config.ratingName));
                            noButton.setText(config.confirmNoText);
                            yesButton.setText(config.confirmYesText);
                            subTitleView.setText(config.fullScreenSubTitle);
                            subTitleView.setVisibility(View.VISIBLE);
                            subImage.setVisibility(View.VISIBLE);
                            starsImage.setVisibility(View.GONE);
                            feedbackEdit.setVisibility(View.GONE);
                            rateButton.setVisibility(View.GONE);
                            feedbackButton.setVisibility(View.GONE);
                            buttonsLayout.setVisibility(View.VISIBLE);
                            ratingButtonLayout.setVisibility(View.GONE);
                            subImage.setImageResource(DrawableResources.ob_rate_us_full_screen_img_like);
                        }
                    }
                } else if (dialogType == 4) {
                    // The five-star layout opens on the rating bar with the title, icon and
                    // not-now button; the feedback views stay hidden until a low rating.
                    if (subTitleView != null && titleView != null && appIcon != null && feedbackEdit != null && ratingBar != null && feedbackButtons != null) {
                        subTitleView.setVisibility(View.GONE);
                        titleView.setVisibility(View.VISIBLE);
                        appIcon.setVisibility(View.VISIBLE);
                        feedbackEdit.setVisibility(View.GONE);
                        notNowButton.setVisibility(View.VISIBLE);
                        ratingBar.setVisibility(View.VISIBLE);
                        feedbackButtons.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles the five-star layout's bar. onShown runs first. A rating at or above
     * config.threshold, 4.0 by default, logs above-base with the value, stores status 1 and the
     * version unless suppressPrefs is set, opens the store and dismisses. A lower rating logs
     * below-base and switches to the feedback form. Example: 3.5 against 4.0 shows the feedback
     * form, and 4.0 opens the store. fromUser is not checked, so setting the rating from code runs
     * the same path.
     */
    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (config != null) {
            RateConfig.Listener listener = config.listener;
            if (listener != null) {
                bar.getRating();
                listener.onShown();
            }
            if (bar.getRating() >= config.threshold) {
                float value = bar.getRating();
                if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", config.source);
                    bundle.putString("name", CommonUtils2.ratingName(dialogType));
                    bundle.putString("extra_parameter_1", "" + value);
                    Analytics.getInstance().logEvent("ob_rate_above_base_from_" + config.source, bundle);
                }
                if (!config.suppressPrefs) {
                    RateUsPrefs.getInstance().setRateStatus(1);
                    RateUsPrefs.getInstance().setAppVersion(RateUsPrefs.getInstance().getAppVersionCode());
                }
                String storeUrl = config.storeUrl;
                if (storeUrl != null && !storeUrl.isEmpty()) {
                    try {
                        openStore(activity);
                    } catch (ActivityNotFoundException e1) {
                        Toast.makeText(activity, StringRes.ob_rate_us_dialog_err_no_app_found, Toast.LENGTH_SHORT).show();
                    }
                }
                // Dismissed whether or not a store URL was set and opened.
                dismiss();
            } else {
                float value = bar.getRating();
                if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", config.source);
                    bundle.putString("name", CommonUtils2.ratingName(dialogType));
                    bundle.putString("extra_parameter_1", "" + value);
                    Analytics.getInstance().logEvent("ob_rate_below_base_from_" + config.source, bundle);
                }
                if (subTitleView != null && titleView != null && appIcon != null && feedbackEdit != null && notNowButton != null && feedbackButtons != null) {
                    subTitleView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    appIcon.setVisibility(View.GONE);
                    feedbackEdit.setVisibility(View.VISIBLE);
                    notNowButton.setVisibility(View.GONE);
                    // The bar is hidden together with the title and icon while the feedback box
                    // and buttons appear.
                    bar.setVisibility(View.GONE);
                    feedbackButtons.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Logs ob_rate_open_from_<source>, adding titleIndex as "id" for type 6.
     */
    public final void trackOpen() {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            if (dialogType == 6) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("ob_rate_open_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Logs obratev6_close_from_<source>. The dismissal helpers call it after any below-base or
     * above-base event, so the close event comes last.
     */
    public final void trackClose() {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            if (dialogType == 7) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_close_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Logs obratev6_above_base_from_<source> with the rating as extra_parameter_1. An int star
     * count arrives widened to float, so 5 is sent as "5.0".
     */
    public final void trackAboveBase(float rating) {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            bundle.putString("extra_parameter_1", "" + rating);
            if (dialogType == 7) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_above_base_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Below-base counterpart: selectedStar 2 sends extra_parameter_1 as "2.0".
     */
    public final void trackBelowBase(float rating) {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            bundle.putString("extra_parameter_1", "" + rating);
            if (dialogType == 7) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_below_base_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Logs obratev6_open_from_<source>, the open event used before the bottom sheets of types 7
     * and 8 appear.
     */
    public final void trackOpenFrom() {
        if (config != null && config.analyticsEnabled && dialogType != 0 && config.source != null && !config.source.isEmpty() && isValidSource(config.source)) {
            Bundle bundle = new Bundle();
            bundle.putString("source", config.source);
            bundle.putString("name", CommonUtils2.ratingName(dialogType));
            if (dialogType == 7) {
                bundle.putString("id", titleIndex + "");
            }
            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_open_from_").append(config.source).toString(), bundle);
        }
    }

    /**
     * Opens config.storeUrl in a Custom Tab whose toolbar colour comes from resources. Play web
     * links go to the Play Store package when it is installed and enabled. Otherwise Chrome is
     * targeted when it is installed, and failing that the system picks a handler. Afterwards type
     * 6 bumps the rating count and onRateTapped is called, even when storeUrl is null and nothing
     * opened.
     */
    public final void openStore(Activity activity) {
        DateUtils2.isActivityAlive(activity);
        Objects.toString(activity);
        if (DateUtils2.isActivityAlive(activity)) {
            String url = config.storeUrl;
            launch:
            {
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    Objects.toString(uri);
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    boolean isInstalled = false;
                    // OR-ing with 0xff000000 sets the alpha byte to full, so a translucent colour
                    // resource still gives an opaque toolbar.
                    builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(activity, ColorRes.obrateus_color_custom_tab_color) | 0xff000000).build());
                    CustomTabsIntent customTabsIntent = builder.build();
                    // A TITLE_VISIBILITY value of 0 is the Custom Tabs no-title state.
                    customTabsIntent.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
                    if (uri.toString().startsWith("http://play.google.com/")
                            || uri.toString().startsWith("https://play.google.com/")) {
                        PackageManager pm = activity.getPackageManager();
                        boolean isStoreInstalled = false;
                        try {
                            // A missing package throws NameNotFoundException, which leaves the
                            // flag false; a disabled package reports enabled as false.
                            isStoreInstalled = pm.getApplicationInfo("com.android.vending", 0).enabled;
                        } catch (PackageManager.NameNotFoundException e1) {
                        }
                        if (isStoreInstalled) {
                            customTabsIntent.intent.setPackage("com.android.vending");
                            customTabsIntent.launchUrl(activity, Uri.parse(uri.toString()));
                            // Breaking out skips the Chrome fallback after a Play Store launch.
                            break launch;
                        }
                    }
                    // Non-web links such as the default market: link, and Play links without an
                    // enabled Play Store, reach this branch.
                    PackageManager pm = activity.getPackageManager();
                    try {
                        isInstalled = pm.getApplicationInfo("com.android.chrome", 0).enabled;
                    } catch (PackageManager.NameNotFoundException e1) {
                    }
                    if (isInstalled) {
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(activity, Uri.parse(uri.toString()));
                    } else {
                        // Without Chrome the intent names no package, so any matching handler may
                        // open it. With no handler at all the launch throws
                        // ActivityNotFoundException, which the callers turn into a toast.
                        customTabsIntent.launchUrl(activity, Uri.parse(uri.toString()));
                    }
                }
            }
            if (dialogType == 6) {
                RateUsPrefs.getInstance().incrementRatingCount();
            }
            RateConfig.Listener listener = config.listener;
            if (listener != null) {
                listener.onRateTapped();
            }
        }
    }

    /**
     * Entry point. It stores type and, when the dialog is not already showing, decides whether and
     * how to show. Type 5 only requests an in-app review. With prefs in use and a type other than
     * 8, the threshold gate or the default gate decides, and types 6 and 7 then go through a
     * launch-count cycle. With suppressPrefs set, or for type 8, type 7 opens its sheet, type 8
     * the hope sheet unless don't-ask-again is stored, and other types show directly.
     */
    public final void showForType(int type) {
        dialogType = type;
        if (!isShowing()) {
            // An empty threshold title array would make the modulo divide by zero and throw
            // ArithmeticException.
            if (type == 6 || type == 7) {
                String[] titleList = activity.getResources().getStringArray(DialogResourceIds.obrateus_dialog_threshold_title_list);
                titleIndex = RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_show_dialog_count", 0) % titleList.length;
            }
            trackOpen();
            // Type 5 returns without calling show. It asks the Play review API for a review flow,
            // hands completion to ReviewRequestListener and only prints failures.
            if (type == 5) {
                trackOpen();
                ReviewManager manager = ReviewManagerFactory.create(activity);
                initialReviewManager = manager;
                if (manager != null) {
                    manager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(this))
                            .addOnFailureListener(Throwable::printStackTrace);
                }
                return;
            }
            RateConfig currentConfig = config;
            // Type 8 is excluded from this block, so it reaches the branch below whatever
            // suppressPrefs is.
            if (!currentConfig.suppressPrefs && type != 8) {
                if (currentConfig.useThresholdPolicy) {
                    if (shouldShowRating()) {
                        RateUsPrefs.getInstance().setLastDialogShowDate();
                        trackOpen();
                        show();
                        // Under the threshold policy, types 6 and 7 continue to the launch-count
                        // cycle below even after showing.
                        if (type != 6 && type != 7) {
                            return;
                        }
                    }
                } else if (shouldAskForRating()) {
                    RateUsPrefs.getInstance().setLastDialogShowDate();
                    // Under the default policy, type 7 shows the bottom sheet instead of the
                    // dialog and returns.
                    if (type == 7) {
                        trackOpenFrom();
                        showBottomSheet();
                        return;
                    }
                    trackOpen();
                    show();
                }
                if (type != 6 && type != 7) {
                    RateConfig latestConfig = config;
                    if (latestConfig.suppressPrefs) {
                        trackOpen();
                        show();
                        return;
                    }
                    if (latestConfig.useThresholdPolicy) {
                        if (shouldShowRating()) {
                            RateUsPrefs.getInstance().setLastDialogShowDate();
                            trackOpen();
                            show();
                        }
                    } else if (shouldAskForRating()) {
                        RateUsPrefs.getInstance().setLastDialogShowDate();
                        trackOpen();
                        show();
                    }
                } else {
                    // When a nonzero stored version differs from the current one, the don't-ask
                    // flag, rating count, launch counter and show count are cleared and the new
                    // version is stored, so each app update restarts the cycle.
                    if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) != 0
                            && RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) != RateUsPrefs.getInstance().getAppVersionCode().intValue()) {
                        RateUsPrefs prefs = RateUsPrefs.getInstance();
                        prefs.editor.putBoolean("obrateusdialog_checked_dont_ask_again", false);
                        prefs.editor.putInt("obrateusdialog_number_of_rating", 0);
                        prefs.editor.putInt("obrateusdialog_number_of_app_launch", 0);
                        prefs.editor.putInt("obrateusdialog_show_dialog_count", 0);
                        prefs.editor.commit();
                        RateUsPrefs.getInstance().setAppVersion(RateUsPrefs.getInstance().getAppVersionCode());
                    }
                    // With no stored counter the first call reads 1, is skipped and stores 2; the
                    // next call reads 2 and shows. After the version reset stores 0, the very next
                    // call shows.
                    int launchCount = RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_number_of_app_launch", 1);
                    // Every second call shows the prompt; the ones between are skipped.
                    if (launchCount % 2 == 0) {
                        RateUsPrefs prefs = RateUsPrefs.getInstance();
                        int nextLaunch = prefs.prefs.getInt("obrateusdialog_number_of_app_launch", 1) + 1;
                        prefs.editor.putInt("obrateusdialog_number_of_app_launch", nextLaunch);
                        prefs.editor.commit();
                        // A nonzero rating count blocks the prompt even on a showing turn; the
                        // counter has already been advanced.
                        if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_number_of_rating", 0) != 0) {
                            return;
                        }
                        if (type == 7) {
                            showBottomSheet();
                        } else {
                            show();
                        }
                        return;
                    }
                    RateUsPrefs prefs = RateUsPrefs.getInstance();
                    int nextLaunch = prefs.prefs.getInt("obrateusdialog_number_of_app_launch", 1) + 1;
                    prefs.editor.putInt("obrateusdialog_number_of_app_launch", nextLaunch);
                    prefs.editor.commit();
                    // A skipped turn advances the counter and tells the host through onSkipped.
                    RateConfig.Listener listener = config.listener;
                    if (listener != null) {
                        listener.onSkipped();
                    }
                }
            } else {
                if (type == 7) {
                    trackOpenFrom();
                    showBottomSheet();
                    return;
                }
                if (type == 8) {
                    // Type 8 honours the stored don't-ask-again flag; when it is set, only
                    // onSkipped runs.
                    if (!RateUsPrefs.getInstance().prefs.getBoolean("obrateusdialog_checked_dont_ask_again", false)) {
                        trackOpenFrom();
                        // hopeVersion 1 uses showHopeBottomSheet and 2 builds the v2 hope sheet
                        // inline below; any other value also falls back to showHopeBottomSheet.
                        int hopeVersion = config.hopeVersion;
                        if (hopeVersion == 1) {
                            showHopeBottomSheet();
                        } else if (hopeVersion == 2) {
                            // Binds the v2 sheet's views into the shared hope fields that
                            // selectHopeStar and the submit listeners read.
                            View view = getLayoutInflater().inflate(LayoutRes.include_ob_rate_us_hope_v2_bottom_dialog, null);
                            belowHighlightImage = (ImageView) view.findViewById(IdRes.imgBelowHighLightUser);
                            closeHopeImage = (ImageView) view.findViewById(IdRes.imgCloseHopeRate);
                            hopeTitle = (TextView) view.findViewById(IdRes.hopeRatingTitle);
                            hopeSubTitle = (TextView) view.findViewById(IdRes.hopeRatingSubTitle);
                            introHopeConstraint = (ConstraintLayout) view.findViewById(IdRes.constraintIntroHopeRating);
                            feedbackLayout = (LinearLayout) view.findViewById(IdRes.linearFeedBackHopeRating);
                            hopeFeedbackEdit = (EditText) view.findViewById(IdRes.editTextFeedBackHopeRating);
                            hopeSubmitText = (TextView) view.findViewById(IdRes.txtSubmitFeedBackHopeRating);
                            submitHopeRateLayout = (RelativeLayout) view.findViewById(IdRes.cardSubmitRateHopeRating);
                            hopeLottieAnimation = (LottieAnimationView) view.findViewById(IdRes.imgLottieAnimation);
                            denyFiveStarCard = (RelativeLayout) view.findViewById(IdRes.cardDenyForFiveStarRating);
                            confirmFiveStarCard = (RelativeLayout) view.findViewById(IdRes.cardConfirmForFiveStarRating);
                            introSubmitLayout = (LinearLayout) view.findViewById(IdRes.linearIntroSubmitHopeRating);
                            starLottieAnimation = (LottieAnimationView) view.findViewById(IdRes.imgLottieStarAnimation);
                            hopeRecycler = (RecyclerView) view.findViewById(IdRes.recyclerHopeRate);
                            hopeTitleV2 = (TextView) view.findViewById(IdRes.hopeRatingTitlev2);
                            // The sheet opens expanded and not draggable and is shown before
                            // outside-touch cancel is turned off. Its window is stretched to full
                            // screen, gets a background drawable from resources, and resizes for
                            // the soft keyboard.
                            bottomSheet = new BottomSheetDialog(activity);
                            FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(activity);
                            flexLayoutManager.setFlexDirection(FlexDirection.ROW);
                            flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
                            bottomSheet.setContentView(view);
                            bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                            bottomSheet.getBehavior().setDraggable(false);
                            bottomSheet.show();
                            bottomSheet.setCanceledOnTouchOutside(false);
                            if (bottomSheet.getWindow() != null) {
                                Window window = bottomSheet.getWindow();
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                // design_bottom_sheet is the Material container inside the sheet's
                                // window; setting its background replaces the default sheet
                                // background.
                                window.findViewById(R.id.design_bottom_sheet)
                                        .setBackground(ContextCompat.getDrawable(activity, ColorRes.obrateus_bg_trans_hope_rating));
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                            hopeRecycler.setLayoutManager(flexLayoutManager);
                            ArrayList<String> dataList = new ArrayList<>();
                            RateConfig hopeConfig = config;
                            ArrayList<String> options;
                            // Suggestion chips come from config.feedbackOptions when that list is
                            // non-empty, otherwise from the built-in list below. The list feeds
                            // SuggestionAdapter in a flexbox layout that runs in rows from the
                            // start edge.
                            if (hopeConfig != null && (options = hopeConfig.feedbackOptions) != null && options.size() > 0) {
                                dataList.addAll(config.feedbackOptions);
                            } else {
                                dataList.add("I love this app \ud83d\ude18");
                                dataList.add("Good \ud83d\udc4d");
                                dataList.add("Very helpfull");
                                dataList.add("It's easy to use");
                                dataList.add("Nice and User Friendly");
                                dataList.add("Great app");
                                dataList.add("Best app for invitation \ud83d\udcaf\ud83c\udf89");
                                dataList.add("Lot of option and category to design");
                            }
                            hopeRecycler.setAdapter(new SuggestionAdapter(dataList));
                            if (DateUtils2.isActivityAlive(activity)) {
                                (reviewManager = ReviewManagerFactory.create(activity)).requestReviewFlow()
                                        .addOnCompleteListener(new ReviewCompleteListener(this, 1));
                                // Back keys go to BackKeyDismissListener and a cancel goes to
                                // RateSheetCancelListener, both created for this dialog.
                                bottomSheet.setOnKeyListener(new BackKeyDismissListener());
                                bottomSheet.setOnCancelListener(new RateSheetCancelListener(this));
                                if (hopeFeedbackEdit != null) {
                                    hopeFeedbackEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    hopeFeedbackEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                if (config != null && closeHopeImage != null) {
                                    // The close image is hidden but still wired to
                                    // ForwardingClickListener.
                                    closeHopeImage.setVisibility(View.GONE);
                                    closeHopeImage.setOnClickListener(new ForwardingClickListener(this));
                                }
                                // Initial intro state: the v1 title is shown with the intro Lottie
                                // and the intro submit row, while the v2 title, subtitle, chips
                                // and highlight image stay hidden.
                                if (hopeTitle != null && hopeTitleV2 != null && feedbackLayout != null && hopeSubmitText != null && introHopeConstraint != null && hopeSubTitle != null && belowHighlightImage != null && hopeRecycler != null && introSubmitLayout != null) {
                                    hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
                                    feedbackLayout.setVisibility(View.GONE);
                                    hopeTitle.setVisibility(View.VISIBLE);
                                    hopeTitleV2.setVisibility(View.GONE);
                                    hopeTitle.setText(activity.getResources().getString(StringRes.obrateus_hope_bsd_title));
                                    introHopeConstraint.setVisibility(View.VISIBLE);
                                    introSubmitLayout.setVisibility(View.VISIBLE);
                                    hopeSubTitle.setVisibility(View.GONE);
                                    hopeLottieAnimation.setVisibility(View.VISIBLE);
                                    hopeRecycler.setVisibility(View.GONE);
                                    belowHighlightImage.setVisibility(View.GONE);
                                }
                                if (denyFiveStarCard != null) {
                                    // The deny, confirm and submit cards get listener classes that
                                    // receive this dialog; the confirm and submit ones also
                                    // receive the sheet's root view.
                                    denyFiveStarCard.setOnClickListener(new HopeDenyListener(this));
                                }
                                if (confirmFiveStarCard != null) {
                                    confirmFiveStarCard.setOnClickListener(new HopeConfirmListener(this, view));
                                }
                                if (submitHopeRateLayout != null) {
                                    submitHopeRateLayout.setOnClickListener(new SearchClickListener(this, view));
                                }
                            }
                        } else {
                            showHopeBottomSheet();
                        }
                    } else {
                        RateConfig.Listener listener = config.listener;
                        if (listener != null) {
                            listener.onSkipped();
                        }
                    }
                    return;
                }
                // The remaining types with suppressPrefs set show directly, with no gate and no
                // preference write.
                trackOpen();
                show();
            }
        }
    }

    /**
     * Builds the type 7 bottom sheet. It inflates the layout, binds the star, emoji, feedback and
     * panel views into this dialog's fields and shows the sheet expanded and fixed. It optionally
     * requests a review flow, pages three images in the ViewPager and wires the star, submit,
     * thumb and close handlers. Star taps go through selectStar, submit routes by selectedStar to
     * feedback, thanks or the review flow, and cancel and close go to dismissBottomSheet.
     */
    public final void showBottomSheet() {
        View view = getLayoutInflater().inflate(LayoutRes.include_ob_rate_us_bottom_dialog, null);
        bottomCloseButton = (ImageView) view.findViewById(IdRes.dialog_bottom_rating_close);
        // Rebinding feedbackEdit points the shared field at this sheet's input, so any later read
        // of feedbackEdit, including onClick's feedback branches, sees this view.
        feedbackEdit = (EditText) view.findViewById(IdRes.edit_text_feedback);
        submitFeedbackCard = (CardView) view.findViewById(IdRes.btn_submit_feedback);
        submitFeedbackText = (TextView) view.findViewById(IdRes.txtSubmitFeedBack);
        bottomFeedbackLayout = (LinearLayout) view.findViewById(IdRes.et_bottom_feedback);
        oneStarImage = (ImageView) view.findViewById(IdRes.oneStar);
        twoStarImage = (ImageView) view.findViewById(IdRes.twoStar);
        threeStarImage = (ImageView) view.findViewById(IdRes.threeStar);
        fourStarImage = (ImageView) view.findViewById(IdRes.fourStar);
        fiveStarImage = (ImageView) view.findViewById(IdRes.fiveStar);
        bottomStarLayout = (LinearLayout) view.findViewById(IdRes.dialog_bottom_rating_star);
        viewPager = (ViewPager) view.findViewById(IdRes.viewPagerMain);
        pageIndicator = (PageIndicatorView) view.findViewById(IdRes.circleAdvIndicator);
        emojiLayout = (LinearLayout) view.findViewById(IdRes.lay_emoji_view);
        emojiImage = (ImageView) view.findViewById(IdRes.img_emoji);
        emojiText = (TextView) view.findViewById(IdRes.txt_emoji);
        titleText = (TextView) view.findViewById(IdRes.dialog_title);
        subTitleText = (TextView) view.findViewById(IdRes.dialog_sub_title);
        confirmRateLayout = (RelativeLayout) view.findViewById(IdRes.lay_confirm_rate);
        rateLayout = (LinearLayout) view.findViewById(IdRes.lay_rate);
        thumbDownCard = (CardView) view.findViewById(IdRes.lay_thumb_down);
        thumbUpCard = (CardView) view.findViewById(IdRes.lay_thumb_up);
        feedbackDoneButton = (Button) view.findViewById(IdRes.btnFeedbackDone);
        thankFeedbackLayout = (LinearLayout) view.findViewById(IdRes.lay_thank_feedback);
        // The checkbox is hidden. Its change listener stores
        // obrateusdialog_checked_dont_ask_again, which type 8 in showForType reads.
        if ((dontAskCheckBox = (AppCompatCheckBox) view.findViewById(IdRes.checkboxRE)) != null) {
            RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_number_of_rating", 0);
            dontAskCheckBox.setVisibility(View.GONE);
            dontAskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean checked) {
                    // setChecked with the value the box already has does not call the listener
                    // again, so this mirror does not recurse.
                    RateUsDialog.this.dontAskCheckBox.setChecked(checked);
                    RateUsPrefs prefs = RateUsPrefs.getInstance();
                    prefs.editor.putBoolean("obrateusdialog_checked_dont_ask_again", checked);
                    prefs.editor.commit();
                }
            });
        }
        (bottomSheet = new BottomSheetDialog(activity, StyleRes.AppBottomSheetDialogTheme)).setContentView(view);
        bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.getBehavior().setDraggable(false);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(false);
        // A cancel, for example from back, goes through dismissBottomSheet, so it logs the same
        // events as the close button.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                RateUsDialog.dismissBottomSheet(RateUsDialog.this, RateUsDialog.this.bottomSheet);
            }
        });
        // A review is requested only when reviewEnabled is TRUE. A null or false value leaves
        // reviewManager as it was, and launchReviewThenFinish then takes its fallback if the
        // manager or info is missing.
        Boolean reviewEnabled = config.reviewEnabled;
        if (reviewEnabled != null && reviewEnabled) {
            (reviewManager = ReviewManagerFactory.create(activity)).requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, 0));
        }
        // The pager and its indicator show starImageIds; the indicator follows the pager with a
        // scale animation.
        RatingPagerAdapter pagerAdapter = new RatingPagerAdapter(activity, starImageIds);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setAnimationType(IndicatorAnimationType.SCALE);
        // confirmTitle is reloaded from resources and formatted with ratingName, replacing any
        // caller value.
        config.confirmTitle = activity.getString(StringRes.obrateus_dialog_confirm_lottie_rating_title);
        titleText.setText(String.format(config.confirmTitle, config.ratingName));
        if (DateUtils2.isActivityAlive(activity)) {
            // Handlers are attached only while the activity is alive; otherwise the sheet shows
            // with no click handling.
            bottomCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Closing resets the status to 0 unless suppressPrefs is set, then dismisses
                    // through the shared helper, which logs and notifies.
                    if (!config.suppressPrefs) {
                        RateUsPrefs.getInstance().setRateStatus(0);
                    }
                    RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                    selectedStar = 0;
                }
            });

            // Each star toggles itself and clears the others. A second tap on the selected star
            // deselects it but leaves selectedStar and the drawn stars unchanged, because
            // selectStar runs only on selection.
            oneStarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    oneStarImage.setSelected(!oneStarImage.isSelected());
                    twoStarImage.setSelected(false);
                    threeStarImage.setSelected(false);
                    fourStarImage.setSelected(false);
                    fiveStarImage.setSelected(false);
                    if (oneStarImage.isSelected()) {
                        selectedStar = 1;
                        RateUsDialog.selectStar(RateUsDialog.this, 1, clicked);
                    }
                }
            });

            twoStarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    oneStarImage.setSelected(false);
                    twoStarImage.setSelected(!twoStarImage.isSelected());
                    threeStarImage.setSelected(false);
                    fourStarImage.setSelected(false);
                    fiveStarImage.setSelected(false);
                    if (twoStarImage.isSelected()) {
                        selectedStar = 2;
                        RateUsDialog.selectStar(RateUsDialog.this, 2, clicked);
                    }
                }
            });

            threeStarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    oneStarImage.setSelected(false);
                    twoStarImage.setSelected(false);
                    threeStarImage.setSelected(!threeStarImage.isSelected());
                    fourStarImage.setSelected(false);
                    fiveStarImage.setSelected(false);
                    if (threeStarImage.isSelected()) {
                        selectedStar = 3;
                        RateUsDialog.selectStar(RateUsDialog.this, 3, clicked);
                    }
                }
            });

            fourStarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    oneStarImage.setSelected(false);
                    twoStarImage.setSelected(false);
                    threeStarImage.setSelected(false);
                    fourStarImage.setSelected(!fourStarImage.isSelected());
                    fiveStarImage.setSelected(false);
                    if (fourStarImage.isSelected()) {
                        selectedStar = 4;
                        RateUsDialog.selectStar(RateUsDialog.this, 4, clicked);
                    }
                }
            });

            fiveStarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    oneStarImage.setSelected(false);
                    twoStarImage.setSelected(false);
                    threeStarImage.setSelected(false);
                    fourStarImage.setSelected(false);
                    fiveStarImage.setSelected(!fiveStarImage.isSelected());
                    if (fiveStarImage.isSelected()) {
                        selectedStar = 5;
                        RateUsDialog.selectStar(RateUsDialog.this, 5, clicked);
                    }
                }
            });

            submitFeedbackCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Submit with no star shakes the star row and sets feedbackMode to 0; the
                    // sheet stays open.
                    if (selectedStar == 0) {
                        feedbackMode = 0;
                        if (DateUtils2.isActivityAlive(activity)) {
                            Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                            bottomStarLayout.startAnimation(animation);
                        }
                    } else if (selectedStar == 1 || selectedStar == 2 || selectedStar == 3) {
                        feedbackMode = 0;
                        EditText text = feedbackEdit;
                        if (text != null) {
                            String feedback = text.getText().toString().trim();
                            if (TextUtils.isEmpty(feedback)) {
                                if (DateUtils2.isActivityAlive(activity)) {
                                    Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                                    feedbackEdit.startAnimation(animation);
                                    return;
                                }
                            } else {
                                trackBelowBase(selectedStar);
                                RateUsDialog.trackSubmit(RateUsDialog.this);
                            }
                            if (config.listener != null) {
                                RateUsPrefs.getInstance().incrementRatingCount();
                                config.listener.onFeedbackSubmitted(feedback);
                                if (!config.suppressPrefs) {
                                    RateUsPrefs.getInstance().setRateStatus(2);
                                    RateUsPrefs.getInstance().setLastFeedbackGivenDate();
                                }
                            }
                            RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                        }
                    } else if (selectedStar == 4) {
                        feedbackMode = 0;
                        RateUsPrefs.getInstance().incrementRatingCount();
                        trackAboveBase(selectedStar);
                        RateUsDialog.trackSubmit(RateUsDialog.this);
                        showPostRatingThanks();
                    } else if (selectedStar == 5) {
                        RateConfig.Listener listener = config.listener;
                        if (listener != null) {
                            listener.onPositiveRated();
                        }
                        Boolean reviewOn = config.reviewEnabled;
                        if (reviewOn != null && reviewOn) {
                            feedbackMode = 0;
                            RateUsPrefs.getInstance().incrementRatingCount();
                            trackAboveBase(selectedStar);
                            RateUsDialog.trackSubmit(RateUsDialog.this);
                            RateUsDialog.launchReviewThenFinish(RateUsDialog.this, bottomSheet);
                        } else {
                            feedbackMode = 0;
                            RateUsPrefs.getInstance().incrementRatingCount();
                            trackAboveBase(selectedStar);
                            RateUsDialog.trackSubmit(RateUsDialog.this);
                            showPostRatingThanks();
                        }
                    }
                }
            });

            // Thumb down logs obratev6_answer_no and shows the thank-you-for-feedback panel; the
            // sheet stays open until the done button is tapped.
            thumbDownCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (config != null && config.analyticsEnabled && dialogType != 0) {
                        String source = config.source;
                        if (source != null && !source.isEmpty() && isValidSource(config.source)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("source", config.source);
                            bundle.putString("name", CommonUtils2.ratingName(dialogType));
                            if (dialogType == 7) {
                                bundle.putString("id", titleIndex + "");
                            }
                            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_answer_no_from_").append(config.source).toString(), bundle);
                        }
                    }
                    if (confirmRateLayout != null && rateLayout != null && thankFeedbackLayout != null) {
                        confirmRateLayout.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.GONE);
                        thankFeedbackLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Thumb up logs obratev6_answer_yes, stores status 1 and the version unless
            // suppressPrefs is set, calls onRateTapped, opens the store and dismisses. openStore
            // also calls onRateTapped when the activity is alive.
            thumbUpCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (config != null && config.analyticsEnabled && dialogType != 0) {
                        String source = config.source;
                        if (source != null && !source.isEmpty() && isValidSource(config.source)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("source", config.source);
                            bundle.putString("name", CommonUtils2.ratingName(dialogType));
                            if (dialogType == 7) {
                                bundle.putString("id", titleIndex + "");
                            }
                            Analytics.getInstance().logEvent(StringUtils2.newBuilder("obratev6_answer_yes_from_").append(config.source).toString(), bundle);
                        }
                    }
                    if (!config.suppressPrefs) {
                        RateUsPrefs.getInstance().setRateStatus(1);
                        RateUsPrefs.getInstance().setAppVersion(RateUsPrefs.getInstance().getAppVersionCode());
                    }
                    if (config.listener != null) {
                        config.listener.onRateTapped();
                    }
                    String storeUrl = config.storeUrl;
                    if (storeUrl != null && !storeUrl.isEmpty()) {
                        try {
                            openStore(activity);
                        } catch (ActivityNotFoundException e1) {
                            Toast.makeText(activity, StringRes.ob_rate_us_dialog_err_no_app_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                    RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                }
            });

            // Done resets the status to 0 unless suppressPrefs is set and dismisses through the
            // shared helper.
            feedbackDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (!config.suppressPrefs) {
                        RateUsPrefs.getInstance().setRateStatus(0);
                    }
                    RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                }
            });
        }
    }

    /**
     * Builds the v1 hope sheet. It binds the star layouts, the pairs of selected and unselected
     * star images, and the emoji, feedback and submit views into shared fields, and shows the
     * sheet expanded, fixed and full screen. It requests a review flow and sets the intro state.
     * Star layouts call selectHopeStar only when the star differs from selectedStar. Submit sends
     * ratings below 4 to required feedback, 4 to a closing thank-you and 5 to the review flow.
     */
    public final void showHopeBottomSheet() {
        View hopeView = getLayoutInflater().inflate(LayoutRes.include_ob_rate_us_hope_bottom_dialog, null);
        closeHopeImage = (ImageView) hopeView.findViewById(IdRes.imgCloseHopeRate);
        hopeEmojiImage = (ImageView) hopeView.findViewById(IdRes.imgCurrHopeRateEmoji);
        hopeTitle = (TextView) hopeView.findViewById(IdRes.hopeRatingTitle);
        hopeSubTitle = (TextView) hopeView.findViewById(IdRes.hopeRatingSubTitle);
        hopeRatingLayout = (RelativeLayout) hopeView.findViewById(IdRes.relHopeRating);
        oneStarLayout = (RelativeLayout) hopeView.findViewById(IdRes.layOneStar);
        firstSelectedStar = (ImageView) hopeView.findViewById(IdRes.firstSelectedStar);
        firstUnselectedStar = (ImageView) hopeView.findViewById(IdRes.firstUnSelectedStar);
        twoStarLayout = (RelativeLayout) hopeView.findViewById(IdRes.layTwoStar);
        secondSelectedStar = (ImageView) hopeView.findViewById(IdRes.secondSelectedStar);
        secondUnselectedStar = (ImageView) hopeView.findViewById(IdRes.secondUnSelectedStar);
        threeStarLayout = (RelativeLayout) hopeView.findViewById(IdRes.layThreeStar);
        thirdSelectedStar = (ImageView) hopeView.findViewById(IdRes.thirdSelectedStar);
        thirdUnselectedStar = (ImageView) hopeView.findViewById(IdRes.thirdUnSelectedStar);
        fourStarLayout = (RelativeLayout) hopeView.findViewById(IdRes.layFourStar);
        forthSelectedStar = (ImageView) hopeView.findViewById(IdRes.forthSelectedStar);
        forthUnselectedStar = (ImageView) hopeView.findViewById(IdRes.forthUnSelectedStar);
        fiveStarLayout = (RelativeLayout) hopeView.findViewById(IdRes.layFiveStar);
        fifthSelectedStar = (ImageView) hopeView.findViewById(IdRes.fifthSelectedStar);
        fifthUnselectedStar = (ImageView) hopeView.findViewById(IdRes.fifthUnSelectedStar);
        introLayout = (LinearLayout) hopeView.findViewById(IdRes.linearIntroHopeRating);
        feedbackLayout = (LinearLayout) hopeView.findViewById(IdRes.linearFeedBackHopeRating);
        hopeFeedbackEdit = (EditText) hopeView.findViewById(IdRes.editTextFeedBackHopeRating);
        hopeSubmitText = (TextView) hopeView.findViewById(IdRes.txtSubmitFeedBackHopeRating);
        submitHopeRateLayout = (RelativeLayout) hopeView.findViewById(IdRes.cardSubmitRateHopeRating);
        hopeLottieAnimation = (LottieAnimationView) hopeView.findViewById(IdRes.imgLottieAnimation);
        (bottomSheet = new BottomSheetDialog(activity)).setContentView(hopeView);
        bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.getBehavior().setDraggable(false);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(false);
        if (bottomSheet.getWindow() != null) {
            Window window = bottomSheet.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.findViewById(R.id.design_bottom_sheet)
                    .setBackground(ContextCompat.getDrawable(activity, ColorRes.obrateus_bg_trans_hope_rating));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        (reviewManager = ReviewManagerFactory.create(activity)).requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, 1));
        // Back is consumed while config is set, so back does not cancel this sheet.
        bottomSheet.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (config != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
            }
        });
        if (hopeFeedbackEdit != null) {
            hopeFeedbackEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            hopeFeedbackEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The close image is hidden but still wired to the shared dismissal helper.
        if (config != null && closeHopeImage != null) {
            closeHopeImage.setVisibility(View.GONE);
            closeHopeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                }
            });
        }

        // Starts in the intro state: no star drawn as selected, subtitle invisible, submit card
        // hidden.
        if (hopeTitle != null && hopeSubTitle != null && submitHopeRateLayout != null && feedbackLayout != null && hopeSubmitText != null && firstSelectedStar != null && firstUnselectedStar != null && secondSelectedStar != null && secondUnselectedStar != null && thirdSelectedStar != null && thirdUnselectedStar != null && forthSelectedStar != null && forthUnselectedStar != null && fifthSelectedStar != null && fifthUnselectedStar != null && hopeRatingLayout != null && introLayout != null) {
            hopeSubmitText.setText(StringRes.obrateus_hope_bsd_text_before_threshould);
            feedbackLayout.setVisibility(View.GONE);
            hopeTitle.setVisibility(View.VISIBLE);
            hopeTitle.setText(activity.getResources().getString(StringRes.obrateus_hope_bsd_title));
            hopeSubTitle.setVisibility(View.INVISIBLE);
            submitHopeRateLayout.setVisibility(View.GONE);
            firstSelectedStar.setVisibility(View.GONE);
            firstUnselectedStar.setVisibility(View.VISIBLE);
            secondSelectedStar.setVisibility(View.GONE);
            secondUnselectedStar.setVisibility(View.VISIBLE);
            thirdSelectedStar.setVisibility(View.GONE);
            thirdUnselectedStar.setVisibility(View.VISIBLE);
            forthSelectedStar.setVisibility(View.GONE);
            forthUnselectedStar.setVisibility(View.VISIBLE);
            fifthSelectedStar.setVisibility(View.GONE);
            fifthUnselectedStar.setVisibility(View.VISIBLE);
            introLayout.setVisibility(View.VISIBLE);
        }

        if (DateUtils2.isActivityAlive(activity)) {
            if (oneStarLayout != null) {
                oneStarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // Re-tapping the current star is ignored; unlike the standard sheet there
                        // is no deselect.
                        if (RateUsDialog.this.selectedStar != 1) {
                            RateUsDialog.this.selectedStar = 1;
                            RateUsDialog.selectHopeStar(RateUsDialog.this, 1, clicked);
                        }
                    }
                });
            }

            if (twoStarLayout != null) {
                twoStarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        if (RateUsDialog.this.selectedStar != 2) {
                            RateUsDialog.this.selectedStar = 2;
                            RateUsDialog.selectHopeStar(RateUsDialog.this, 2, clicked);
                        }
                    }
                });
            }

            if (threeStarLayout != null) {
                threeStarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        if (RateUsDialog.this.selectedStar != 3) {
                            RateUsDialog.this.selectedStar = 3;
                            RateUsDialog.selectHopeStar(RateUsDialog.this, 3, clicked);
                        }
                    }
                });
            }

            if (fourStarLayout != null) {
                fourStarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        if (RateUsDialog.this.selectedStar != 4) {
                            RateUsDialog.this.selectedStar = 4;
                            RateUsDialog.selectHopeStar(RateUsDialog.this, 4, clicked);
                        }
                    }
                });
            }

            if (fiveStarLayout != null) {
                fiveStarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        if (RateUsDialog.this.selectedStar != 5) {
                            RateUsDialog.this.selectedStar = 5;
                            RateUsDialog.selectHopeStar(RateUsDialog.this, 5, clicked);
                        }
                    }
                });
            }

            if (submitHopeRateLayout != null) {
                submitHopeRateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // A selectedStar of 0 or less shakes the star block and sets feedbackMode
                        // to 0.
                        if (selectedStar <= 0) {
                            feedbackMode = 0;
                            if (hopeRatingLayout != null && DateUtils2.isActivityAlive(activity)) {
                                Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                                hopeRatingLayout.startAnimation(animation);
                            }
                        } else if (selectedStar == 4) {
                            if (DateUtils2.isActivityAlive(activity) && hopeView != null) {
                                DateUtils2.hideKeyboard(activity, hopeView);
                            }
                            feedbackMode = 2;
                            RateUsPrefs.getInstance().incrementRatingCount();
                            trackAboveBase(selectedStar);
                            RateUsDialog.trackSubmit(RateUsDialog.this);
                            if (config.listener != null) {
                                config.listener.onHopeClosed();
                            }
                            RateUsDialog.dismissBottomSheet(RateUsDialog.this, bottomSheet);
                        } else if (selectedStar >= 5) {
                            if (config.listener != null) {
                                config.listener.onPositiveRated();
                            }
                            if (DateUtils2.isActivityAlive(activity) && hopeView != null) {
                                DateUtils2.hideKeyboard(activity, hopeView);
                            }
                            feedbackMode = 2;
                            RateUsPrefs.getInstance().incrementRatingCount();
                            trackAboveBase(selectedStar);
                            RateUsDialog.trackSubmit(RateUsDialog.this);
                            RateUsDialog.launchReviewThenFinish(RateUsDialog.this, bottomSheet);
                        } else {
                            feedbackMode = 1;
                            EditText text = hopeFeedbackEdit;
                            if (text != null) {
                                String feedback = text.getText().toString().trim();
                                if (TextUtils.isEmpty(feedback)) {
                                    if (DateUtils2.isActivityAlive(activity)) {
                                        Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.shake);
                                        hopeFeedbackEdit.startAnimation(animation);
                                        return;
                                    }
                                } else {
                                    trackBelowBase(selectedStar);
                                    RateUsDialog.trackSubmit(RateUsDialog.this);
                                }
                                if (DateUtils2.isActivityAlive(activity) && hopeView != null) {
                                    DateUtils2.hideKeyboard(activity, hopeView);
                                }
                                if (config.listener != null) {
                                    RateUsPrefs.getInstance().incrementRatingCount();
                                    config.listener.onFeedbackSubmitted(feedback);
                                    if (!config.suppressPrefs) {
                                        RateUsPrefs.getInstance().setRateStatus(2);
                                        RateUsPrefs.getInstance().setLastFeedbackGivenDate();
                                    }
                                }
                                dismissDialog(bottomSheet);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the rate panel of the standard sheet in place of the confirm and thank-you panels. It
     * then posts an AutoSlideTask on mainHandler 1500 ms later, on the first call only. Each call
     * still builds a new task and stores it in hideRunnable.
     */
    public final void showPostRatingThanks() {
        if (confirmRateLayout != null && rateLayout != null && thankFeedbackLayout != null) {
            confirmRateLayout.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            thankFeedbackLayout.setVisibility(View.GONE);
        }
        try {
            AutoSlideTask task = hideRunnable = new AutoSlideTask(this);
            if (hideScheduled == 0) {
                mainHandler.postDelayed(task, 1500L);
                hideScheduled = 1;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Settings holder. The constructor defaults storeUrl to a market details link for the app's
     * package and, when the activity is alive, loads every text from resources. Callers then
     * change public fields and call createDialog. The dialog reads these fields directly and
     * overwrites confirmTitle in several show paths.
     */
    public static final class RateConfig {
        public String ratingName;
        public Listener listener;
        public Drawable icon;
        public String source;
        public Boolean analyticsEnabled;
        /**
         * The chained assignment sets both analyticsEnabled and reviewEnabled to FALSE.
         * analyticsEnabled is unboxed in conditions, so assigning null to it would throw there.
         */
        public Boolean reviewEnabled = analyticsEnabled = Boolean.FALSE;
        public ArrayList<String> feedbackOptions = new ArrayList<>();
        /**
         * Compared against the rating bar value in onRatingChanged; a rating equal to it counts as
         * above base.
         */
        public float threshold = 4.0F;
        /**
         * 2 selects the inline v2 sheet in showForType; other values use showHopeBottomSheet.
         */
        public int hopeVersion = 1;
        public long delayMillis = 1000L;
        /**
         * Makes showForType use shouldShowRating instead of shouldAskForRating, and on type 1's
         * yes step switches to the after-purchase subtitle with a konfetti burst.
         */
        public boolean useThresholdPolicy = false;
        /**
         * When true, status and feedback-date writes are skipped and showForType shows without any
         * gate. Some counters, such as incrementRatingCount in the sheet submit handlers, still
         * run.
         */
        public boolean suppressPrefs = false;
        /** Home asks for a dialog that neither back nor an outside tap closes, as onCreate keeps it. */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public final Activity activity;
        public String storeUrl;
        /**
         * Used as a format string with ratingName; several show paths replace it with a resource
         * string first.
         */
        public String confirmTitle;
        public String fullScreenSubTitle;
        public String confirmNoText;
        public String confirmYesText;
        public String rateTitle;
        public String rateSubTitle;
        public String rateButtonText;
        public String rateSubTitleAfterPurchase;
        public String feedbackTitle;
        public String feedbackSubTitle;
        public String sendFeedbackText;
        public String feedbackHint;

        public RateConfig(Activity activity) {
            this.activity = activity;
            // A market: link does not start with the Play web prefixes that openStore checks, so
            // it takes the Chrome-or-default branch there.
            storeUrl = StringUtils2.newBuilder("market://details?id=").append(activity.getPackageName()).toString();
            // With an activity that is not alive, the texts stay null, and the show paths that
            // need them skip their text changes.
            if (DateUtils2.isActivityAlive(activity)) {
                confirmTitle = activity.getString(StringRes.obrateus_dialog_confirm_rating_title);
                fullScreenSubTitle = activity.getString(StringRes.obrateus_dialog_full_screen_confirm_sub_title);
                confirmNoText = activity.getString(StringRes.obrateus_dialog_confirm_no);
                confirmYesText = activity.getString(StringRes.obrateus_dialog_confirm_yes);
                rateTitle = activity.getString(StringRes.obrateus_dialog_title_rate);
                rateSubTitle = activity.getString(StringRes.obrateus_dialog_sub_title_rate);
                rateButtonText = activity.getString(StringRes.obrateus_dialog_rate);
                rateSubTitleAfterPurchase = activity.getString(StringRes.obrateus_dialog_sub_title_rate_after_purchase);
                feedbackTitle = activity.getString(StringRes.obrateus_dialog_title_feedback);
                feedbackSubTitle = activity.getString(StringRes.obrateus_dialog_sub_title_feedback);
                sendFeedbackText = activity.getString(StringRes.obrateus_dialog_send_feedback);
                feedbackHint = activity.getString(StringRes.obrateus_dialog_feedback_hint);
            }
        }

        /**
         * Each call returns a new dialog that shares this config, so changes made to it later are
         * seen by dialogs already built.
         */
        public final RateUsDialog createDialog() {
            return new RateUsDialog(activity, this);
        }

        /**
         * Callbacks to the host. onShown runs on every star redraw and rating change as well as on
         * display, and onRateTapped can come from openStore, the thumb-up handler and the type 8
         * review fallback.
         */
        public interface Listener {
            void onShown();

            void onRateTapped();

            void onHopeClosed();

            void onPositiveRated();

            void onSkipped();

            void onDismissed();

            void onFeedbackSubmitted(String feedback);
        }
    }

    /**
     * Pages one inflated item per drawable id. Clicks and touches on each image remove the pending
     * hideRunnable from mainHandler, so touching the pager cancels that scheduled task.
     */
    public final class RatingPagerAdapter extends PagerAdapter {
        public int[] imageResIds;
        public LayoutInflater inflater;

        public RatingPagerAdapter(Activity activity, int[] resIds) {
            imageResIds = resIds;
            // The inflater comes from the activity, so items inherit the activity's theme.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the root that instantiateItem added and returned.
            container.removeView((LinearLayout) object);
        }

        @Override
        public final int getCount() {
            // The page count equals the number of ids passed in; starImageIds gives three.
            return imageResIds.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(LayoutRes.include_ob_rate_us_playstore, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(IdRes.imageViewMain);
            LinearLayout linearView = (LinearLayout) itemView.findViewById(IdRes.mainView);
            // position is within 0 to getCount() minus 1, so it indexes the array directly.
            imageView.setImageResource(imageResIds[position]);
            container.addView(itemView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RateUsDialog.this.mainHandler.removeCallbacks(RateUsDialog.this.hideRunnable);
                }
            });
            // Returning true for down, up and cancel consumes those events before the view's own
            // touch handling, so the click listener above does not receive the tap.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motion) {
                    switch (motion.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            RateUsDialog.this.mainHandler.removeCallbacks(RateUsDialog.this.hideRunnable);
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            RateUsDialog.this.mainHandler.removeCallbacks(RateUsDialog.this.hideRunnable);
                            return true;
                        default:
                            return false;
                    }
                }
            });
            return itemView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the root view that instantiateItem returns.
            return view == object;
        }
    }
}

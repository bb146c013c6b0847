/*
 * Shows the about screen: the version code, a tappable support email, the current year in the
 * rights notice and, unless ad-free was purchased, a pager of advertise items from
 * AppInstallAnalytics with a dot indicator and a one-time auto-scroll runnable posted after ten
 * seconds. Views are bound in onCreateView, filled in onViewCreated and released in onDestroyView.
 * Taps on the logo feed a counter. At the ApiConstants thresholds the counter opens either an
 * interval-disable dialog or the mediation test suite after a one-second delay, and taps above six
 * show a countdown toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.ads.AdSettings;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.MG_MyCardViewNew;

import java.util.ArrayList;
import java.util.Calendar;

import me.relex.circleindicator.CircleIndicator3;

/**
 * about us
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = AboutUsFragment.class.getSimpleName();
    private TextView abtEmail, verCode;
    private TextView abtPhn;
    private RelativeLayout rootView;
    /**
     * Posts the one-second delayed actions for the logo tap thresholds; the auto-scroll runnable
     * goes through timerHandler instead.
     */
    private Handler handler = new Handler();
    private ImageLoader imageLoader;
    Activity activity;
    private ImageView imgLogo;
    private LinearLayout layAdvertise;
    ViewPager2 pagerAdvertise;
    private CircleIndicator3 circleAdvIndicator;
    private MG_MyCardViewNew layAdvertisePager;
    private TextView tvAllRightsRes;
    private Runnable runnable;
    public final long delayMillis = 1000L;
    /**
     * Logo tap counter read by onClick and by its delayed lambdas; it lives on the fragment, so
     * taps keep adding up while the fragment instance survives view recreation.
     */
    public int count = 0;
    public final Handler timerHandler = new Handler();
    int sliderPosition = 0;
    /**
     * Set to 1 after the first auto-scroll post, so onViewCreated schedules at most one delayed
     * scroll per fragment instance.
     */
    private int runnableIntCount = 0;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment; this copy is what the ad adapter and the click
        // lambdas check with AppUtils.isContextAlive.
        activity = baseActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_about_us, container, false);
        imageLoader = new GlideImageLoader(baseActivity.getApplicationContext());
        abtEmail = view.findViewById(R.id.abtEmail);
        verCode = view.findViewById(R.id.verCode);
        rootView = view.findViewById(R.id.rootView);
        layAdvertise = view.findViewById(R.id.layAdvertise);
        imgLogo = view.findViewById(R.id.img_logo);
        pagerAdvertise = view.findViewById(R.id.pagerAdvertise);
        layAdvertisePager = view.findViewById(R.id.layAdvertisePager);
        circleAdvIndicator = view.findViewById(R.id.advertiseIndicator);
        tvAllRightsRes = view.findViewById(R.id.tvAllRightsRes);
        // 1024 by 500 gives the same 2.048 ratio (1024 / 500 = 2.048), so the pager card keeps
        // that banner shape.
        layAdvertisePager.setAspectRatio(2.048f, 1024, 500);
        return view;
    }

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.drawer_about_us);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume so an ad-free purchase made while the fragment was paused
        // hides the ad section without rebuilding the view.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (layAdvertise != null) {
                layAdvertise.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeviceInfo deviceInfo2 = DeviceInfo.getInstance();
        int versionCode = deviceInfo2.getVersionCode();
        // Shows the integer version code, so a version code of 42 reads Version: 42.
        verCode.setText("Version: " + versionCode);
        abtEmail.setText(String.valueOf("info@company.example"));

        if (abtEmail != null) {
            abtEmail.setOnClickListener(this);
        }

        if (imgLogo != null) {
            imgLogo.setOnClickListener(this);
        }

        // Every path that cannot show a filled pager (ad-free, dead context, no items or an
        // exception) hides layAdvertise instead.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            if (pagerAdvertise != null) {
                pagerAdvertise.setClipChildren(false);
            }

            // Copies the analytics items so the adapter works on its own list rather than the one
            // the singleton returns.
            ArrayList<AdvertiseItem> arrayList = new ArrayList<>(AppInstallAnalytics.getInstance().getItems());
            if (AppUtils.isContextAlive(activity)) {
                if (arrayList.size() > 0) {
                    AdvertiseAdapter advertiseAdapter = new AdvertiseAdapter(activity, new GlideImageLoader(activity), arrayList);
                    pagerAdvertise.setAdapter(advertiseAdapter);
                    if (circleAdvIndicator != null) {
                        if (pagerAdvertise != null) {
                            circleAdvIndicator.setViewPager(pagerAdvertise);
                        }
                    }
                    try {
                        int count = 0;

                        if (pagerAdvertise != null) {
                            count = pagerAdvertise.getChildCount();
                        }

                        if (!SessionManager.getInstance().isPurchasedAdFree()) {
                            // A runnable already stored on the fragment means an earlier view set
                            // up the scroller, so no second one is added.
                            if (timerHandler != null && runnable != null) {

                            } else {
                                runnable = new SliderAutoScroll(this);
                                if (runnableIntCount == 0) {
                                    // The first auto-scroll fires 10000 ms, ten seconds, after the
                                    // view is created.
                                    timerHandler.postDelayed(runnable, 10000);
                                    runnableIntCount = 1;
                                }


                            }
                        } else {
                            if (layAdvertise != null) {
                                layAdvertise.setVisibility(View.GONE);
                            }
                        }

                    } catch (Throwable throwable) {
                        // Any failure while counting pages or scheduling the scroll is logged, and
                        // the whole ad section is hidden rather than left half set up.
                        throwable.printStackTrace();
                        if (layAdvertise != null) {
                            layAdvertise.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (layAdvertise != null) {
                        layAdvertise.setVisibility(View.GONE);
                    }
                }
            } else {
                if (layAdvertise != null) {
                    layAdvertise.setVisibility(View.GONE);
                }
            }
        } else {
            if (layAdvertise != null) {
                layAdvertise.setVisibility(View.GONE);
            }
        }

        if (tvAllRightsRes != null) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Formats all_rights_reserved_new with the device's current calendar year, so the
            // notice follows the clock.
            tvAllRightsRes.setText(String.format(this.getString(R.string.all_rights_reserved_new), year));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the view references and the email click listener so the fragment does not hold the
        // destroyed hierarchy; removeAllViews detaches the root's children first.
        super.onDestroyView();
        if (verCode != null) {
            verCode = null;
        }

        if (abtEmail != null) {
            abtEmail.setOnClickListener(null);
            abtEmail = null;
        }

        if (abtPhn != null) {
            abtPhn = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
    }


    @Override
    public void onClick(View v) {
// Handle item clicks here.
        int id = v.getId();
        // Only the email text and the logo register this fragment as their listener, so these two
        // ids are the only cases.
        switch (id) {
            case R.id.abtEmail:
                // Opens a support email with empty subject and body arguments and 0 as the last
                // argument.
                AppUtils.sendSupportEmail(baseActivity, "", "", 0);
                break;
            case R.id.img_logo:
                // Each logo tap raises the counter before the thresholds are tested, so the first
                // tap makes it 1.
                count++;

                if (count == ApiConstants.TEST_SUITE_TAP_COUNT) {
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            // Checked again after the delay, so a further tap within that second
                            // moves count past the threshold and the launch is skipped.
                            if (count == ApiConstants.TEST_SUITE_TAP_COUNT) {
                                if (AppUtils.isContextAlive(activity)) {
                                    // The lambda runs a second later, so both a live activity and
                                    // a still-added fragment are required before any UI is shown.
                                    if (isAdded()) {
                                        Toast.makeText(activity, "Test suite has been enabled.", Toast.LENGTH_SHORT).show();
                                        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
                                        MediationTestSuite.launch(activity);
                                        // TestSuiteDismissListener ignores the dismissal callback.
                                        MediationTestSuite.setListener(new TestSuiteDismissListener());
                                    }
                                }
                            }
                        }, 1000);
                    }
                } else {
                    if (count == ApiConstants.DISABLE_INTERVAL_TAP_COUNT) {
                        if (handler != null) {
                            handler.postDelayed(() -> {
                                if (AppUtils.isContextAlive(activity)) {
                                    if (isAdded()) {
                                        // The dialog gets its title, message and three button
                                        // labels as arguments under these keys, and a
                                        // CacheClearDialogListener built with this fragment is set
                                        // as its dialogState.
                                        MessageDialogFragment dialogFactory = new MessageDialogFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("TITLE", "Confirm");
                                        bundle.putString("MSG", "Do you want to disabled API's interval time?");
                                        bundle.putString("OK", "Disable");
                                        bundle.putString("CANCEL", "Enable");
                                        bundle.putString("NEUTRAL", "Cancel");
                                        dialogFactory.setArguments(bundle);
                                        dialogFactory.dialogState = new CacheClearDialogListener(this);
                                        AbstractDialogFragment.showDialog(dialogFactory, activity);
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        // Countdown for taps above six up to the test-suite count, apart from
                        // counts already taken by the two branches above; with a target of 10, the
                        // 8th tap reads You are now 2 steps away.
                        if (count > 6 && count <= ApiConstants.TEST_SUITE_TAP_COUNT) {
                            if (AppUtils.isContextAlive(activity)) {
                                if (isAdded()) {
                                    String msg = "You are now " + (ApiConstants.TEST_SUITE_TAP_COUNT - count) + " steps away.";
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }


}

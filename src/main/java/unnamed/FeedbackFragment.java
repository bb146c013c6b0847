/*
 * Collects a feedback message with up to three attached reference images and hands it to a mail
 * app as a send-multiple intent. The radio buttons set SELECTED_OPTION: 1 is general feedback, 2
 * is a content request and 3 is a feature request. That value decides the prompt text, whether the
 * category spinner shows, and which checks run on submit. Tapping an image slot stores the slot
 * number in SET_REF_IMG_FOR, then runs a permission request, the image picker, type and size
 * checks and a crop. The cropped path is stored in IMG_PATH1, IMG_PATH2 or IMG_PATH3 by
 * showReferenceImage. Submit validates the text and category, appends app and device details and
 * attaches the stored images through a FileProvider.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Checked state and text colour of the three option buttons are set by hand in
     * clearRadioSelection and in each option handler.
     */
    private RadioButton btnRadioFeedback;
    private RadioButton btnRadioContent;
    private RadioButton btnRadioFeature;
    private EditText edttxFeedback;
    /**
     * Container of the category spinner: hidden for option 1, and its background switched to an
     * error drawable when submit finds no category chosen.
     */
    RelativeLayout laySpinner;
    private Spinner spinnerFeedback;
    private Button btnFeedbackSubmit;
    private CardView cardRefImg1;
    private CardView cardRefImg2;
    private CardView cardRefImg3;
    /**
     * Tap targets for the three image slots; each one sets SET_REF_IMG_FOR before anything else
     * runs.
     */
    private LinearLayout layRefImg1;
    private LinearLayout layRefImg2;
    private LinearLayout layRefImg3;
    /**
     * Preview views for the slots. showReferenceImage stretches them to MATCH_PARENT, and the
     * delete action in showRefImageMenu shrinks them back to WRAP_CONTENT.
     */
    private ImageView refImg1;
    private ImageView refImg2;
    private ImageView refImg3;

    /**
     * Question label retexted per option; the list label is shown together with the spinner only
     * for options 2 and 3.
     */
    private TextView txtOptQueLable;
    private TextView txtOptListLable;

    // -------------------------------------------------------------------------
    // IMG LOADER
    // -------------------------------------------------------------------------
    private ImageLoader imageLoader;

    // -------------------------------------------------------------------------
    // Picker
    // -------------------------------------------------------------------------
    private ActivityTask imagePicker;

    /**
     * Returns the empty extras object, so a view model created through this fragment's default
     * factory receives no creation extras instead of the defaults.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.feedback);

        // Built once per fragment instance; showReferenceImage casts it back to GlideImageLoader
        // to reach loadBitmapSized.
        imageLoader = new GlideImageLoader(baseActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, as the fragment framework adds the returned
        // view itself.
        View mView = inflater.inflate(R.layout.mg_fragment_feedback, container, false);
        btnRadioFeedback = mView.findViewById(R.id.btn_radio_feedback);
        btnRadioContent = mView.findViewById(R.id.btn_radio_content);
        btnRadioFeature = mView.findViewById(R.id.btn_radio_feature);
        txtOptQueLable = mView.findViewById(R.id.txt_opt_que_lable);
        txtOptListLable = mView.findViewById(R.id.txt_opt_list_lable);
        // FeedBack Button
        btnFeedbackSubmit = mView.findViewById(R.id.btn_feedback_submit);

        cardRefImg1 = mView.findViewById(R.id.card_view_ref_img1);
        cardRefImg2 = mView.findViewById(R.id.card_view_ref_img2);
        cardRefImg3 = mView.findViewById(R.id.card_view_ref_img3);

        // FeedBack EditText
        edttxFeedback = mView.findViewById(R.id.edttx_feedback);
        spinnerFeedback = mView.findViewById(R.id.spinner_feedback);
        laySpinner = mView.findViewById(R.id.lay_spinner);

        layRefImg1 = mView.findViewById(R.id.lay_ref_img1);
        layRefImg2 = mView.findViewById(R.id.lay_ref_img2);
        layRefImg3 = mView.findViewById(R.id.lay_ref_img3);

        refImg1 = mView.findViewById(R.id.ref_img1);
        refImg2 = mView.findViewById(R.id.ref_img2);
        refImg3 = mView.findViewById(R.id.ref_img3);
        // onDestroyView sets both lists to null, so they are recreated here; without this, the
        // clear() calls in the option handlers would throw after the view is rebuilt.
        if (contentItemList == null) contentItemList = new ArrayList<>();
        if (featureItemList == null) featureItemList = new ArrayList<>();
        return mView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though the feedback field is
        // present.
        if (AppUtils.isContextAlive(baseActivity)) baseActivity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // On API 26 and 27 the feedback field is drawn with a software layer instead of hardware
        // rendering.
        if (edttxFeedback != null && android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            edttxFeedback.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Touch handling lets the multi-line feedback field scroll inside a scrolling parent.
        edttxFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the field removes the red error background that a failed submit
                // set.
                edttxFeedback.setBackgroundResource(R.drawable.bg_ip_white);
                if (edttxFeedback.hasFocus()) {
                    // While the field has focus, the parent is told not to intercept, so vertical
                    // drags scroll the text instead of the page.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                // Returning false leaves the EditText's own handling of the touch in place, so
                // cursor and focus keep working.
                return false;
            }
        });

        // btn_radio_feedback
        btnRadioFeedback.setOnClickListener(this);
        btnRadioContent.setOnClickListener(this);
        btnRadioFeature.setOnClickListener(this);

        layRefImg1.setOnClickListener(this);
        layRefImg2.setOnClickListener(this);
        layRefImg3.setOnClickListener(this);

        // btn_feedback_submit
        btnFeedbackSubmit.setOnClickListener(this);
        // Each new view starts on the general feedback option, with the spinner hidden.
        selectFeedbackOption();

    }

    @Override
    public void onClick(View v) {
        // A single listener serves the three option buttons, the three image slots and the submit
        // button, dispatched by view id.
        int id = v.getId();

        if (id == R.id.btn_radio_feedback) {
            selectFeedbackOption();

        } else if (id == R.id.btn_radio_content) {

            // Content request: option 2 shows the spinner and fills it with content categories.
            SELECTED_OPTION = 2;
            clearRadioSelection();

            if (btnRadioContent != null && isAdded()) {
                btnRadioContent.setChecked(true);
                btnRadioContent.setTextColor(getResources().getColor(R.color.color_unselected_text));
            }

            if (txtOptQueLable != null && isAdded()) txtOptQueLable.setText(getString(R.string.que_content));
            if (edttxFeedback != null && isAdded()) edttxFeedback.setHint(getString(R.string.etd_tx_type_something_content));

            if (txtOptListLable != null && laySpinner != null) {
                txtOptListLable.setVisibility(View.VISIBLE);
                laySpinner.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                if (spinnerFeedback != null) {
                    // selectedPosition is reset to -1 so no row is highlighted, and the old
                    // adapter is removed before the list is refilled.
                    selectedPosition = -1;
                    spinnerFeedback.setAdapter(null);

                    // The list is cleared and rebuilt on every tap, so repeated taps never
                    // duplicate entries. Index 0 is the placeholder, which submit treats as no
                    // choice.
                    contentItemList.clear();
                    contentItemList.add(new SpinnerItem(getString(R.string.please_select)));
                    contentItemList.add(new SpinnerItem("Templates"));
                    contentItemList.add(new SpinnerItem("Category"));
                    contentItemList.add(new SpinnerItem("Fonts"));
                    contentItemList.add(new SpinnerItem("Backgrounds"));
                    contentItemList.add(new SpinnerItem("Graphics"));
                    contentItemList.add(new SpinnerItem("Shapes"));
                    contentItemList.add(new SpinnerItem("Text Arts"));
                    contentItemList.add(new SpinnerItem("Shape Crop"));
                    contentItemList.add(new SpinnerItem("Other"));

                    // The constructor takes MG_BaseActivity, so baseActivity must be that type or
                    // this cast throws.
                    SpinnerAdapter2 adapter = new SpinnerAdapter2((MG_BaseActivity) baseActivity, contentItemList);
                    spinnerFeedback.setAdapter(adapter);
                    spinnerFeedback.setOnItemSelectedListener(new ContentSpinnerListener(this, adapter));
                }
            }

        } else if (id == R.id.btn_radio_feature) {
            // Feature request: same steps as the content branch, with feature categories and a
            // different listener.
            SELECTED_OPTION = 3;
            clearRadioSelection();

            if (btnRadioFeature != null && isAdded()) {
                btnRadioFeature.setChecked(true);
                btnRadioFeature.setTextColor(getResources().getColor(R.color.color_unselected_text));
            }

            if (txtOptQueLable != null && isAdded()) txtOptQueLable.setText(getString(R.string.que_feature));
            if (edttxFeedback != null && isAdded()) edttxFeedback.setHint(getString(R.string.etd_tx_type_something_feature));

            if (txtOptListLable != null && laySpinner != null) {
                txtOptListLable.setVisibility(View.VISIBLE);
                laySpinner.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                if (spinnerFeedback != null) {
                    selectedPosition = -1;
                    spinnerFeedback.setAdapter(null);

                    featureItemList.clear();
                    featureItemList.add(new SpinnerItem(getString(R.string.please_select)));
                    featureItemList.add(new SpinnerItem("Create Your Own"));
                    featureItemList.add(new SpinnerItem("Search"));
                    featureItemList.add(new SpinnerItem("Editor"));
                    featureItemList.add(new SpinnerItem("Export"));
                    featureItemList.add(new SpinnerItem("Share"));
                    featureItemList.add(new SpinnerItem("Projects"));
                    featureItemList.add(new SpinnerItem("Premium Access"));
                    featureItemList.add(new SpinnerItem("Other"));

                    SpinnerAdapter2 adapter = new SpinnerAdapter2((MG_BaseActivity) baseActivity, featureItemList);
                    spinnerFeedback.setAdapter(adapter);
                    spinnerFeedback.setOnItemSelectedListener(new FeatureSpinnerListener(this, adapter));
                }
            }
        } else if (id == R.id.lay_ref_img1) {
            // The slot number must be set before picking, because the crop result and the delete
            // action both read it. An empty path goes straight to the permission and picker flow;
            // a filled slot shows the replace/delete menu.
            SET_REF_IMG_FOR = 1;
            if (IMG_PATH1.isEmpty()) requestStoragePermission();
            else showRefImageMenu();

        } else if (id == R.id.lay_ref_img2) {

            SET_REF_IMG_FOR = 2;
            if (IMG_PATH2.isEmpty()) requestStoragePermission();
            else showRefImageMenu();

        } else if (id == R.id.lay_ref_img3) {
            SET_REF_IMG_FOR = 3;
            if (IMG_PATH3.isEmpty()) requestStoragePermission();
            else showRefImageMenu();

        } else if (id == R.id.btn_feedback_submit) {
            // feedbackTx starts as the typed text and ends as the whole mail body, or as "" when
            // validation fails.
            String feedbackTx = "";

            // ERROR_1 marks empty feedback text; ERROR_2 marks a missing category, which only
            // options 2 and 3 can raise.
            boolean ERROR_1_FOUND = false;
            boolean ERROR_2_FOUND = false;

            // When the fragment is detached, the checks are skipped and feedbackTx stays "", so
            // the send branch below never runs.
            if (isAdded()) {
                String feedback_content = "";
                if (edttxFeedback != null) {
                    feedbackTx = edttxFeedback.getText().toString().trim();
                    if (feedbackTx.isEmpty()) {
                        edttxFeedback.setBackgroundResource(R.drawable.bg_edttx_error);
                        ERROR_1_FOUND = true;
                    }
                }

                // Example for option 2 with text "Love it" and category "Fonts": the content is
                // "Option: " plus the content_req_mail string, then "\n \nContent: Fonts", then
                // "\n \nFeedback/Request: Love it" is appended below.
                if (SELECTED_OPTION == 1) {
                    feedback_content = "Option: " + getString(R.string.feedback_issue_mail);
                } else if (SELECTED_OPTION == 2) {
                    // A category counts as chosen only if it is non-empty and differs from the
                    // placeholder string at index 0.
                    if (!selectedContent.isEmpty() && !selectedContent.equals(getString(R.string.please_select))) {
                        String cat = "Content";
                        feedback_content = "Option: " + getString(R.string.content_req_mail) + "\n \n" + cat + ": " + selectedContent;
                    } else {
                        if (laySpinner != null) {
                            laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner_error);
                        }
                        ERROR_2_FOUND = true;
                    }
                } else if (SELECTED_OPTION == 3) {
                    if (!selectedfeature.isEmpty() && !selectedfeature.equals(getString(R.string.please_select))) {
                        String cat = "Feature";
                        feedback_content = "Option: " + getString(R.string.feature_req_mail) + "\n \n" + cat + ": " + selectedfeature;
                    } else {
                        if (laySpinner != null) {
                            laySpinner.setBackgroundResource(R.drawable.bg_feedback_spinner_error);
                        }
                        ERROR_2_FOUND = true;
                    }
                }

                // Picks one message for the snackbar from the option and the error pair. Option 1
                // can only reach the text-only case, because ERROR_2 is never set for it.
                if (ERROR_1_FOUND && ERROR_2_FOUND) {
                    if (SELECTED_OPTION == 2) ERROR_MSG = getString(R.string.content_error_msg);
                    else if (SELECTED_OPTION == 3) ERROR_MSG = getString(R.string.feature_error_msg);

                } else if (ERROR_1_FOUND && !ERROR_2_FOUND) {
                    if (SELECTED_OPTION == 1) ERROR_MSG = getString(R.string.feedback_edttx_error_msg);
                    else if (SELECTED_OPTION == 2)
                        ERROR_MSG = getString(R.string.content_edtxt_error_msg);
                    else if (SELECTED_OPTION == 3)
                        ERROR_MSG = getString(R.string.feature_edtxt_error_msg);

                } else if (ERROR_2_FOUND && !ERROR_1_FOUND) {
                    if (SELECTED_OPTION == 2)
                        ERROR_MSG = getString(R.string.content_category_error_msg);
                    else if (SELECTED_OPTION == 3)
                        ERROR_MSG = getString(R.string.feature_category_error_msg);
                }

                // The feedback line is appended only when both checks pass. Otherwise the body is
                // emptied, which routes control to the snackbar branch.
                if (!ERROR_1_FOUND && !ERROR_2_FOUND) {
                    feedback_content = feedback_content + "\n \n" + "Feedback/Request: " + feedbackTx;
                } else feedback_content = "";

                feedbackTx = feedback_content;
            }

            // Sending needs a non-empty body, a live activity and an attached fragment.
            if (feedbackTx.length() > 0 && AppUtils.isContextAlive(baseActivity) && isAdded()) {

                String feedbackMailStr = "support@company.example";
                String subject = "FeedBack Support ("
                        + getString(com.karumi.dexter.R.string.app_name) + ")";

                String fp1 = IMG_PATH1;
                String fp2 = IMG_PATH2;
                String fp3 = IMG_PATH3;

                Uri photoURL1 = null;
                Uri photoURL2 = null;
                Uri photoURL3 = null;

                if (!fp1.isEmpty()) {
                    photoURL1 = FileProvider.getUriForFile(baseActivity, "com.veldavex.generator.provider", new File(fp1.replace("file://", "").trim()));
                }
                if (!fp2.isEmpty()) {
                    photoURL2 = FileProvider.getUriForFile(baseActivity, "com.veldavex.generator.provider", new File(fp2.replace("file://", "").trim()));
                }
                if (!fp3.isEmpty()) {
                    photoURL3 = FileProvider.getUriForFile(baseActivity, "com.veldavex.generator.provider", new File(fp3.replace("file://", "").trim()));
                }

                // Attachments keep slot order and skip empty slots; only slot 2 filled gives a
                // one-element list.
                ArrayList<Uri> photoURIs = new ArrayList<>();
                if (photoURL1 != null) photoURIs.add(photoURL1);
                if (photoURL2 != null) photoURIs.add(photoURL2);
                if (photoURL3 != null) photoURIs.add(photoURL3);

                // SEND_MULTIPLE with the message/rfc822 type addresses mail apps, and setPackage
                // pins the intent to one app package.
                final Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackMailStr});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.setPackage("com.google.android.gm");

                feedbackTx += "";

                // Example: network ISO "us" and no ad-free purchase gives "[ US ][ F ]". Without a
                // TelephonyManager the code is a single space, giving "[   ][ F ]".
                TelephonyManager telephonyManager = (TelephonyManager) baseActivity.getSystemService(Context.TELEPHONY_SERVICE);
                String cCode = (telephonyManager != null ?
                        telephonyManager.getNetworkCountryIso().toUpperCase() : " ");
                cCode = "[ " + cCode + " ][ " + (SessionManager.getInstance().isPurchasedAdFree() ? "P" : "F") + " ]";

                // Appends app name, package, version with the country and purchase tag, device
                // model and OS release after the validated body.
                feedbackTx = feedbackTx + "\n\nApp Name: " + baseActivity.getString(R.string.display_name)
                        + "\nApp Package Name: " + DeviceInfo.getInstance().context.getApplicationContext().getPackageName()
                        + "\nApp Version: " + DeviceInfo.getInstance().getVersionString() + " " + "" + " " + cCode
                        + "\nDevice Platform: Android(" + Build.MODEL + ")"
                        + "\nDevice OS: " + Build.VERSION.RELEASE;

                emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackTx);

                // EXTRA_STREAM is added only when at least one slot holds an image.
                if (photoURIs.size() > 0) emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoURIs);
                // If the pinned mail app cannot handle the intent, nothing starts and no message
                // is shown.
                if (emailIntent.resolveActivity(baseActivity.getPackageManager()) != null) baseActivity.startActivity(emailIntent);

            } else if (!ERROR_MSG.isEmpty()) {
                // Show Snackbar with error msg
                showSnackbar(ERROR_MSG);
            }
        }

    }

    /**
     * Unchecks all three buttons, but only when every one of them exists and the fragment is
     * attached; otherwise it does nothing.
     */
    public final void clearRadioSelection() {
        if (btnRadioFeedback != null
                && btnRadioContent != null
                && btnRadioFeature != null
                && isAdded()) {
            btnRadioFeedback.setChecked(false);
            btnRadioContent.setChecked(false);
            btnRadioFeature.setChecked(false);

            btnRadioFeedback.setTextColor(getResources().getColor(R.color.color_unselected_text));
            btnRadioContent.setTextColor(getResources().getColor(R.color.color_unselected_text));
            btnRadioFeature.setTextColor(getResources().getColor(R.color.color_unselected_text));
        }
    }

    /**
     * Option 1: sets the prompt and hint and hides the spinner and its label. The spinner's
     * adapter and selectedPosition are left as they were.
     */
    public final void selectFeedbackOption() {

        SELECTED_OPTION = 1;
        clearRadioSelection();

        if (btnRadioFeedback != null && isAdded()) {
            btnRadioFeedback.setChecked(true);
            btnRadioFeedback.setTextColor(getResources().getColor(R.color.color_unselected_text));
        }

        if (txtOptQueLable != null && isAdded()) txtOptQueLable.setText(getString(R.string.que_feedback));
        if (edttxFeedback != null && isAdded()) edttxFeedback.setHint(getString(R.string.etd_tx_type_something));

        if (txtOptListLable != null && laySpinner != null) {
            txtOptListLable.setVisibility(View.GONE);
            laySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment can outlive its view, so listeners and view references are dropped here. The
     * two lists are also nulled, and onCreateView recreates them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (btnFeedbackSubmit != null) {
            btnFeedbackSubmit.setOnClickListener(null);
            btnFeedbackSubmit = null;
        }

        if (btnRadioFeedback != null) {
            btnRadioFeedback.setOnClickListener(null);
            btnRadioFeedback = null;
        }

        if (btnRadioContent != null) {
            btnRadioContent.setOnClickListener(null);
            btnRadioContent = null;
        }

        if (btnRadioFeature != null) {
            btnRadioFeature.setOnClickListener(null);
            btnRadioFeature = null;
        }

        if (edttxFeedback != null) {
            edttxFeedback.setOnClickListener(null);
            edttxFeedback = null;
        }

        if (txtOptQueLable != null) {
            txtOptQueLable = null;
        }

        if (txtOptListLable != null) {
            txtOptListLable = null;
        }

        if (spinnerFeedback != null) {
            spinnerFeedback.setAdapter(null);
            spinnerFeedback = null;
        }

        if (cardRefImg1 != null) {
            cardRefImg1 = null;
        }

        if (cardRefImg2 != null) {
            cardRefImg2 = null;
        }

        if (cardRefImg3 != null) {
            cardRefImg3 = null;
        }

        if (laySpinner != null) {
            laySpinner = null;
        }

        if (layRefImg1 != null) {
            layRefImg1.setOnClickListener(null);
            layRefImg1 = null;
        }

        if (layRefImg2 != null) {
            layRefImg2.setOnClickListener(null);
            layRefImg2 = null;
        }

        if (layRefImg3 != null) {
            layRefImg3.setOnClickListener(null);
            layRefImg3 = null;
        }

        if (refImg1 != null) {
            refImg1 = null;
        }

        if (refImg2 != null) {
            refImg2 = null;
        }

        if (refImg3 != null) {
            refImg3 = null;
        }

        if (contentItemList != null) {
            contentItemList.clear();
            contentItemList = null;
        }

        if (featureItemList != null) {
            featureItemList.clear();
            featureItemList = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroy and onDetach drop the same three references, so whichever runs second finds
        // them already null.
        if (TAG != null) TAG = null;
        if (imageLoader != null) imageLoader = null;
        if (imagePicker != null) imagePicker = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (TAG != null) TAG = null;
        if (imageLoader != null) imageLoader = null;
        if (imagePicker != null) imagePicker = null;

    }

    // Opens the app's system settings page so denied permissions can be granted there
    public static void openAppSettings(FeedbackFragment fragment) {
        // Any Throwable, such as no activity handling the settings intent, is only printed, so the
        // caller never sees a failure.
        try {
            if (AppUtils.isContextAlive(fragment.baseActivity)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", fragment.baseActivity.getPackageName(), null));
                fragment.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // SNACK BAR
    // -------------------------------------------------------------------------
    public final void showSnackbar(String msg) {
        // The snackbar is anchored to the submit button. Once onDestroyView has nulled that
        // button, calls do nothing.
        if (btnFeedbackSubmit != null) {
            try {
                if (AppUtils.isContextAlive(baseActivity)) {
                    Snackbar.make(btnFeedbackSubmit, msg, Snackbar.LENGTH_LONG).show();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // image picker result
        if (requestCode == 3111) {
            // The progress bar is shown first, and every later path must hide it: the cancel
            // branch below does, and otherwise pickerCallback does.
            showDefaultProgressBarWithoutHide();

            if (resultCode == Activity.RESULT_OK && data != null) {

                // Rebuilds the picker when the reference is null, as after onDestroy or onDetach
                // cleared it, so the result still reaches pickerCallback.
                if (imagePicker == null && AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    imagePicker = new ActivityTask(baseActivity);
                    imagePicker.callback = pickerCallback;
                }

                // handleResult forwards to pickerCallback, which validates the pick and starts the
                // crop.
                if (imagePicker != null) imagePicker.handleResult(data);
            } else hideProgressBar();

        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped file is converted to a file URI string; that form is what
                // showReferenceImage stores and submit later strips.
                final Uri resultUri = UCrop.getOutput(data);

                if (resultUri != null) {
                    try {
                        if (resultUri.toString().length() > 0) {
                            String path = FileUtils2.toFileUri(resultUri.toString());
                            showReferenceImage(path);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                try {
                    final Throwable cropError = UCrop.getError(data);
                    // The progress bar is hidden and the error snackbar shown only when the crop
                    // error carries a message.
                    if (cropError != null && cropError.getMessage() != null) {
                        hideProgressBar();

                        if (btnFeedbackSubmit != null && isAdded()) showSnackbar(getString(R.string.err_no_unable_to_connect));
                        cropError.getMessage();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The crop output is PNG, so the quality value of 100 has no effect on size. Free-style crop
     * lets the user change the aspect ratio freely, and the colours follow the app theme.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        final UCrop.Options opts = new UCrop.Options();
        opts.setCompressionFormat(Bitmap.CompressFormat.PNG);
        opts.setCompressionQuality(100);
        opts.setHideBottomControls(false);
        opts.setFreeStyleCropEnabled(true);

        opts.setToolbarColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        opts.setStatusBarColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        opts.setActiveWidgetColor(ContextCompat.getColor(baseActivity, R.color.colorAccent));
        opts.setToolbarWidgetColor(ContextCompat.getColor(baseActivity, R.color.color_app_font_secondary));
        return uCrop.withOptions(opts);
    }

    /**
     * Receives picked items from ActivityTask, both from execute in openImagePicker and from
     * handleResult in onActivityResult.
     */
    public ItemsCallback pickerCallback = new ItemsCallback() {
        @Override
        public void onPickCancelled() {
            // Hides the progress bar that onActivityResult showed when the request code matched.
            hideProgressBar();
        }

        @Override
        public void onItemsLoaded(final List<PickedItem> items) {

            try {
                String TAG = FeedbackFragment.this.TAG;

                int itemCount = items.size();

                // An empty list shows an error. If the fragment is detached, control instead
                // reaches get(0), which throws, and the outer catch hides the progress bar.
                if (items.size() == 0 && isAdded()) {
                    hideProgressBar();
                    showSnackbar(getString(R.string.err_failed_to_pick_img));
                    return;
                }

                // Only the first picked item is used; any further items are ignored.
                final PickedItem item = items.get(0);

                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                    // Checks, snackbars and the crop start are posted to the UI thread of the host
                    // activity.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (item != null) {
                                // The original path is preferred; the thumbnail path in the else
                                // branch is used only when it is null or empty.
                                if (item.originalPath != null && !item.originalPath.isEmpty()) {
                                    String sCheckImgPath = item.originalPath;

                                    String imgExt = FileUtils2.getFileExtension(sCheckImgPath);

                                    // Only the extensions jpg, jpeg and png pass, compared exactly
                                    // as getFileExtension returns them.
                                    if (!(imgExt.equals("jpg") || imgExt.equals("png") || imgExt.equals("jpeg"))) {
                                        hideProgressBar();

                                        if (isAdded()) showSnackbar(getString(R.string.plz_select_valid_file));
                                    } else {
                                        if (!item.originalPath.isEmpty() && isAdded()) {

                                            // The limit is 20 × 1024 × 1024 = 20971520 bytes, so a
                                            // 25 MB file is rejected and its path is passed to
                                            // deleteLocalFile. File.length() returns 0 for a
                                            // missing file, which passes.
                                            File chkFile = new File(sCheckImgPath);
                                            // 20 MB limit
                                            if (chkFile.length() > 20971520) {
                                                hideProgressBar();

                                                Snackbar.make(layRefImg1, getString(R.string.err_img_too_large), Snackbar.LENGTH_LONG).show();
                                                FileUtils2.deleteLocalFile(sCheckImgPath);
                                            } else {
                                                if (AppUtils.isContextAlive(baseActivity)) {
                                                    String sPath = item.originalPath;
                                                    if (!sPath.isEmpty()) {
                                                        hideProgressBar();
                                                        try {
                                                            Uri sourceUri = null;
                                                            // Remote http or https paths go through
                                                            // ensureHttpPrefix; local paths are turned into file
                                                            // URIs.
                                                            if (sPath.startsWith("https://") || sPath.startsWith("http://")) {
                                                                sourceUri = Uri.parse(AppUtils.ensureHttpPrefix(sPath));
                                                            } else sourceUri = Uri.parse(FileUtils2.toFileUri(sPath));

                                                            // The timestamped name keeps each crop output
                                                            // distinct inside the app's private files directory,
                                                            // and the .png suffix matches the compression
                                                            // format.
                                                            String sDestinationFileName = "U_Crop_Image_" + System.currentTimeMillis() + ".png";
                                                            Uri destinationUri = Uri.fromFile(new File(baseActivity.getFilesDir(), sDestinationFileName));

                                                            if (sourceUri != null && destinationUri != null) {
                                                                // Output is capped at 1024 by 1024 pixels. The crop
                                                                // screen is started from the host activity, and
                                                                // onActivityResult handles its result under
                                                                // UCrop.REQUEST_CROP.
                                                                applyCropOptions(UCrop.of(sourceUri, destinationUri).withMaxResultSize(1024, 1024)).start(baseActivity);
                                                            }
                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }

                                            }

                                        } else {
                                            // Reached when the fragment is not attached, after the
                                            // type check has passed.
                                            hideProgressBar();
                                            if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                                Toast.makeText(baseActivity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                } else {
                                    // Fallback path: the same extension, size and crop steps are
                                    // applied to the thumbnail path.
                                    String sThumbImgPath = item.thumbnailPath;
                                    if (sThumbImgPath != null && !sThumbImgPath.isEmpty()) {
                                        String imgExt2 = FileUtils2.getFileExtension(sThumbImgPath);

                                        if (!(imgExt2.equals("jpg") || imgExt2.equals("png") || imgExt2.equals("jpeg"))) {
                                            hideProgressBar();

                                            if (isAdded()) showSnackbar(getString(R.string.plz_select_valid_file));
                                        } else {
                                            if (!sThumbImgPath.isEmpty() && isAdded()) {

                                                File chkFile = new File(sThumbImgPath);
                                                // 20 MB limit
                                                if (chkFile.length() > 20971520) {
                                                    hideProgressBar();

                                                    Snackbar.make(layRefImg1, getString(R.string.err_img_too_large), Snackbar.LENGTH_LONG).show();
                                                    FileUtils2.deleteLocalFile(sThumbImgPath);
                                                } else {
                                                    if (AppUtils.isContextAlive(baseActivity)) {
                                                        if (!sThumbImgPath.isEmpty()) {
                                                            hideProgressBar();
                                                            try {
                                                                Uri sourceUri = null;
                                                                if (sThumbImgPath.startsWith("https://") || sThumbImgPath.startsWith("http://")) {
                                                                    sourceUri = Uri.parse(AppUtils.ensureHttpPrefix(sThumbImgPath));
                                                                } else sourceUri = Uri.parse(FileUtils2.toFileUri(sThumbImgPath));

                                                                String sDestinationFileName = "U_Crop_Image_" + System.currentTimeMillis() + ".png";
                                                                Uri destinationUri = Uri.fromFile(new File(baseActivity.getFilesDir(), sDestinationFileName));

                                                                if (sourceUri != null && destinationUri != null) {
                                                                    applyCropOptions(UCrop.of(sourceUri, destinationUri).withMaxResultSize(1024, 1024)).start(baseActivity);
                                                                }
                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    }

                                                }

                                            } else {
                                                hideProgressBar();
                                                if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                                                    Toast.makeText(baseActivity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } else {
                                        // Neither an original nor a thumbnail path was supplied.
                                        hideProgressBar();
                                        showSnackbar(getString(R.string.plz_select_valid_file));
                                    }
                                }

                            } else {
                                // A null first item gets its own error message.
                                hideProgressBar();
                                showSnackbar(getString(R.string.failed_to_choose_img));
                            }

                        }
                    });

                } else hideProgressBar();

            } catch (Throwable e) {
                // Any failure in this callback still hides the progress bar so the screen is not
                // left blocked.
                hideProgressBar();
                e.printStackTrace();
            }
        }

    };

    /**
     * SET_REF_IMG_FOR chooses both the stored path and the preview. A value outside 1 to 3 gives
     * no view, so the path is not stored and only the progress bar is hidden.
     */
    public final void showReferenceImage(String path) {

        if (path != null && !path.isEmpty()) {

            ImageView imageView = null;

            if (SET_REF_IMG_FOR == 1) {
                IMG_PATH1 = path;
                imageView = refImg1;
            } else if (SET_REF_IMG_FOR == 2) {
                IMG_PATH2 = path;
                imageView = refImg2;
            } else if (SET_REF_IMG_FOR == 3) {
                IMG_PATH3 = path;
                imageView = refImg3;
            }

            if (imageView != null) {
                // The preview is stretched to fill its slot, replacing the WRAP_CONTENT
                // placeholder size.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);

                try {
                    // The view stays hidden while the bitmap loads; both callbacks make it visible
                    // again.
                    imageView.setVisibility(View.GONE);
                    final ImageView targetView = imageView;
                    ((GlideImageLoader) imageLoader).loadBitmapSized(FileUtils2.toFileUri(path), new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(final Bitmap bitmap) {
                            hideProgressBar();

                            String TAG = FeedbackFragment.this.TAG;
                            targetView.setVisibility(View.VISIBLE);
                            // A mutable ARGB_8888 copy is set, so the view holds its own bitmap
                            // rather than the loader's instance.
                            targetView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

                            return false;
                        }

                        @Override
                        public void onLoadFailed(final LoadException e) {
                            targetView.setVisibility(View.VISIBLE);
                            hideProgressBar();

                            String TAG = FeedbackFragment.this.TAG;
                        }
                    }, new ReferenceImageTarget(), getClampedImageSize(path, false), getClampedImageSize(path, true), Priority.IMMEDIATE);

                } catch (Throwable e) {
                    // If the loader call throws, the preview stays hidden and only the progress
                    // bar is cleared.
                    hideProgressBar();
                }

            } else {
                hideProgressBar();
            }

        } else {
            hideProgressBar();
        }
    }

    /**
     * Reads the EXIF size tags and clamps them to 1920. For example, width 4000 gives 1920, width
     * 800 gives 800, a missing tag gives 0, and an IOException also returns 0.
     */
    public final int getClampedImageSize(String fullPath, boolean forHeight) {
        try {
            File file = new File(fullPath);
            int width, height;
            ExifInterface exifReaderWidth = new ExifInterface(file.getAbsolutePath().replace("file:/", ""));
            width = exifReaderWidth.getAttributeInt("ImageWidth", 0);
            ExifInterface exifReaderHeight = new ExifInterface(file.getAbsolutePath().replace("file:/", ""));
            height = exifReaderHeight.getAttributeInt("ImageLength", 0);

            if (!forHeight) return width > 1920 ? 1920 : width; // Clamp over width
            return height > 1920 ? 1920 : height; // Clamp over height
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Open picker
    public final void openImagePicker() {

        // A fresh picker is built on every call, wired to pickerCallback and told to write into a
        // folder named after app_name.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            imagePicker = new ActivityTask(baseActivity);
            imagePicker.callback = pickerCallback;
            imagePicker.setFolderName(getString(com.karumi.dexter.R.string.app_name));
            imagePicker.generateMetadata = true;
            imagePicker.generateThumbnails = true;
            imagePicker.execute();

        } else hideProgressBar();

    }

    /**
     * Requests the storage permissions for this API level and opens the picker once they are
     * granted.
     */
    public final void requestStoragePermission() {

        if (AppUtils.isContextAlive(baseActivity)) {
            // On API 34 and above the picker opens with no runtime permission request.
            if (Build.VERSION.SDK_INT >= 34) {
                openImagePicker();
                return;
            }
            // Example permission sets: API 33 asks for READ_EXTERNAL_STORAGE and
            // READ_MEDIA_IMAGES; API 28 asks for READ and WRITE_EXTERNAL_STORAGE; API 29 to 32 ask
            // for READ only.
            ArrayList<String> permArray = new ArrayList<>();
            permArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT == 33) permArray.add(Manifest.permission.READ_MEDIA_IMAGES);
            else if (Build.VERSION.SDK_INT < 29) permArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Dexter.withContext(baseActivity)
                    .withPermissions(permArray)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // On API 33 only the READ_MEDIA_IMAGES grant decides; the report's
                            // result for READ_EXTERNAL_STORAGE is not consulted.
                            if (Build.VERSION.SDK_INT == 33) {
                                if (AppUtils.isContextAlive(baseActivity)) {
                                    if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                        openImagePicker();
                                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                                        if (AppUtils.isContextAlive(baseActivity)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
                                            builder.setTitle("Permission Required");
                                            builder.setMessage("This app needs permission for you to give access to app features. You can grant them in app settings.");
                                            builder.setPositiveButton("GOTO SETTINGS", new FeedbackSettingsClickListener(FeedbackFragment.this));
                                            builder.setNegativeButton("Cancel", new CancelDialogListener3());
                                            builder.show();
                                        }
                                    }
                                }
                            } else {
                                String TAG = FeedbackFragment.this.TAG;
                                // Below API 33 every requested permission must be granted before
                                // the picker opens.
                                if (report.areAllPermissionsGranted()) {
                                    openImagePicker();
                                } else {
                                    TAG = FeedbackFragment.this.TAG;
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    if (AppUtils.isContextAlive(baseActivity)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
                                        builder.setTitle("Permission Required");
                                        builder.setMessage("This app needs permission for you to give access to app features. You can grant them in app settings.");
                                        builder.setPositiveButton("GOTO SETTINGS", new FeedbackSettingsClickListener(FeedbackFragment.this));
                                        builder.setNegativeButton("Cancel", new CancelDialogListener3());
                                        builder.show();
                                    }
                                }

                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request at once, showing no rationale UI of its own.
                            token.continuePermissionRequest();
                        }

                    }).withErrorListener(new PermissionErrorLogger()).onSameThread().check();
        }
    }

    /**
     * Backing lists for the spinner, rebuilt by the content and feature handlers and nulled in
     * onDestroyView.
     */
    ArrayList<SpinnerItem> contentItemList = new ArrayList<>();
    ArrayList<SpinnerItem> featureItemList = new ArrayList<>();

    /**
     * Current option: 1 feedback, 2 content, 3 feature; it drives the prompt texts and the checks
     * on submit.
     */
    private int SELECTED_OPTION = 1;
    /**
     * Submit compares these against "" and the placeholder text; either value counts as no
     * category.
     */
    String selectedContent = "";
    String selectedfeature = "";

    //Spinner
    public final class SpinnerItem {
        /**
         * Text shown for the row; the placeholder row holds the please_select string.
         */
        public String text;

        public SpinnerItem(String text) {
            this.text = text;
        }
    }

    /**
     * Resource id 0 is passed because both the closed view and the dropdown rows are inflated in
     * bindSpinnerView.
     */
    public final class SpinnerAdapter2 extends ArrayAdapter<SpinnerItem> {

        public SpinnerAdapter2(MG_BaseActivity context, ArrayList<SpinnerItem> optionItems) {
            super(context, 0, optionItems);
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {

            String TAG = FeedbackFragment.this.TAG;
            boolean isSpinnerDropDownElementSelected = isDropDownOpen;

            // Drawing a dropdown row sets the shared flag, which switches bindSpinnerView to
            // highlighting mode for later rows.
            isDropDownOpen = true;

            String TAG3 = FeedbackFragment.this.TAG;
            boolean isSpinnerDropDownElementSelected2 = isDropDownOpen;


            return bindSpinnerView(position, convertView, parent);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            // The closed spinner uses the same binding, so its look also depends on
            // isDropDownOpen.
            return bindSpinnerView(position, convertView, parent);
        }

        public final View bindSpinnerView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; only a null convertView triggers inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mg_view_item_spinner, parent, false);
            }

            TextView tvTitleSpinner = convertView.findViewById(R.id.textViewSpinner);

            View v1 = convertView.findViewById(R.id.differentiateViewSpinner);

            //If current dropdown is open then only highlight the options
            if (isDropDownOpen) {
                // Row 0 is the placeholder and alone shows the differentiating view.
                if (position == 0) v1.setVisibility(View.VISIBLE);
                else v1.setVisibility(View.GONE);

                String TAG = FeedbackFragment.this.TAG;
                int selectedPosition2 = selectedPosition;
                // Only a real choice is highlighted. With selectedPosition 3 the "Fonts" row of
                // the content list is highlighted, while -1 or 0 highlights nothing.
                if (selectedPosition == position && selectedPosition > 0) {
                    convertView.findViewById(R.id.rootLayoutSpinner).setBackgroundColor(getResources().getColor(R.color.color_spinner_selection));
                } else
                    convertView.findViewById(R.id.rootLayoutSpinner).setBackgroundColor(getResources().getColor(R.color.color_trans));
            } else {
                v1.setVisibility(View.GONE);
                convertView.findViewById(R.id.rootLayoutSpinner).setBackgroundColor(getResources().getColor(R.color.color_trans));
            }

            // A null item leaves the recycled text unchanged.
            SpinnerItem opotionItem = getItem(position);
            if (opotionItem != null) {
                tvTitleSpinner.setText(opotionItem.text);
            }

            return convertView;
        }
    }

    /**
     * False until a dropdown row is first drawn.
     */
    boolean isDropDownOpen = false;
    /**
     * Position of the chosen row, with -1 meaning none; it is reset on every option switch.
     */
    int selectedPosition = -1;

    /**
     * Slot, from 1 to 3, that the next picked or deleted image applies to.
     */
    private int SET_REF_IMG_FOR = 1;

    /**
     * An empty string means the slot is empty. It decides between the picker and the menu, and
     * whether submit attaches that slot.
     */
    private String IMG_PATH1 = "";
    private String IMG_PATH2 = "";
    private String IMG_PATH3 = "";

    /**
     * The last chosen error text; submit shows it only when nothing was sent and it is non-empty.
     */
    private String ERROR_MSG = "";

    /**
     * Menu option indices follow the list order: 0 is replace and 1 is delete.
     */
    public final void showRefImageMenu() {

        ArrayList<String> stockOptionListItems = new ArrayList<>();
        stockOptionListItems.add(getString(R.string.ref_img_replace));
        stockOptionListItems.add(getString(R.string.ref_img_delete));

        String title = getString(R.string.ref_img_edit);

        BaseOptionsDialogFragment stockOptionDialog = new BaseOptionsDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("stockOptions", stockOptionListItems);
        args.putSerializable("title", title);
        // The dialog cannot be dismissed by tapping outside it.
        args.putSerializable("cancelable", Boolean.FALSE);
        stockOptionDialog.setArguments(args);

        stockOptionDialog.dialogState = new DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedOption) {

                switch (selectedOption) {
                    // For replace image
                    case 0:
                        // Replace reuses the slot already stored in SET_REF_IMG_FOR, so the new
                        // crop overwrites that slot.
                        requestStoragePermission();
                        break;
                    // For Delete image
                    case 1:
                        // Delete restores the WRAP_CONTENT size and the placeholder icon, and
                        // clears the path, so the next tap opens the picker and submit skips the
                        // slot.
                        LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, // width
                                LinearLayout.LayoutParams.WRAP_CONTENT  // height
                        );

                        if (refImg1 != null && refImg2 != null && refImg3 != null) {

                            if (SET_REF_IMG_FOR == 1) {
                                IMG_PATH1 = "";
                                refImg1.setLayoutParams(defaultParams);
                                refImg1.setImageResource(R.drawable.ic_feedback_ref_img);

                            } else if (SET_REF_IMG_FOR == 2) {
                                IMG_PATH2 = "";
                                refImg2.setLayoutParams(defaultParams);
                                refImg2.setImageResource(R.drawable.ic_feedback_ref_img);

                            } else if (SET_REF_IMG_FOR == 3) {
                                IMG_PATH3 = "";
                                refImg3.setLayoutParams(defaultParams);
                                refImg3.setImageResource(R.drawable.ic_feedback_ref_img);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The dialog is shown only while the activity is alive and the fragment attached.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) AbstractDialogFragment.showDialog(stockOptionDialog, baseActivity);

    }


}

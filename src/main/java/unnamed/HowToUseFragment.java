/*
 * Shows a how-to-use screen split into text, sticker and background sections, each holding cards
 * that open a tutorial. onCreate reads the editor name from the arguments. onCreateView binds the
 * views, and onViewCreated uses that name to choose the toolbar title and which sections are
 * visible. onViewCreated also makes this fragment the click listener and starts a looping pulse on
 * the more-apps button; onDestroyView stops the pulse and clears listeners and view references.
 * Each card click starts MG_BaseActivity with a nested bundle naming the sub-editor and the value
 * 27 under EXTRA_FRAGMENT_SIGNUP.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_BaseActivity;

public class HowToUseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; onDestroy sets it to null, and it stays null for
     * any later instance in the same process.
     */
    public static String TAG = HowToUseFragment.class.getSimpleName();
    /**
     * Starts as "", but onCreate can replace it with null when the argument key is missing; the
     * null checks in onViewCreated cover that case.
     */
    private String tagName = "";
    private LinearLayout layText;
    private LinearLayout laySticker;
    private LinearLayout layBackground;

    private CardView cardTextBlend;
    private CardView cardTextFont;
    private CardView cardTextCustomFont;


    private CardView cardStickerMask;
    private CardView cardStickerBlend;
    private CardView cardStickerAdjust;

    private CardView cardBgBlend;

    private ImageView btnBack;
    private ImageView btnMoreApp;
    private TextView toolBarTitle;
    /**
     * Kept so onDestroyView can stop the infinitely repeating pulse.
     */
    private YoYo.YoYoString pulseAnimation;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instance, so view-model factories receive no extras from this
        // fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // Click dispatch by view id; an id matching no branch does nothing.
        int id = view.getId();
        if (id == R.id.btnBack) {
            // Finishes the host activity only while AppUtils reports it alive.
            if (AppUtils.isActivityAlive(baseActivity)) {
                baseActivity.finish();
            }

        } else if (id == R.id.btnMoreApp) {
            if (AppUtils.isActivityAlive(baseActivity)) {
                AppInstallAnalytics.getInstance().openMainActivity(baseActivity);
            }
        }

        else if (id == R.id.click_text_blend) {
            // Each card branch builds the same intent shape and differs only in the sub-editor
            // string stored under how_to_use_sub_editor.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "text_blend");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }
        else if (id == R.id.click_text_font) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "text_font");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }
        else if (id == R.id.click_text_custom_font) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "text_custom_font");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }


        else if (id == R.id.click_sticker_mask) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "sticker_mask");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }
        else if (id == R.id.click_sticker_blend) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "sticker_blend");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }
        else if (id == R.id.click_sticker_adjust) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "sticker_adjust");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }


        else if (id == R.id.click_bg_blend) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(baseActivity, MG_BaseActivity.class);
            bundle.putString("how_to_use_sub_editor", "bg_blend");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 27);
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, tagName keeps "", which later gives the default title and all three
        // sections.
        Bundle arguments = getArguments();

        if (arguments != null) {

            // Bundle.getString returns null for a missing key; tagName then skips both switches in
            // onViewCreated, leaving the layout's own title and visibility.
            tagName = arguments.getString("how_to_use_editor");

        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fields below keep these views until
        // onDestroyView clears them.
        View view = layoutInflater.inflate(R.layout.mg_fragment_howtouse, viewGroup, false);
        layText = view.findViewById(R.id.lay_text);
        laySticker = view.findViewById(R.id.lay_sticker);
        layBackground = view.findViewById(R.id.lay_baground);

        cardTextBlend = view.findViewById(R.id.click_text_blend);
        cardTextFont = view.findViewById(R.id.click_text_font);
        cardTextCustomFont = view.findViewById(R.id.click_text_custom_font);

        cardStickerMask = view.findViewById(R.id.click_sticker_mask);
        cardStickerBlend = view.findViewById(R.id.click_sticker_blend);
        cardStickerAdjust = view.findViewById(R.id.click_sticker_adjust);
        cardBgBlend = view.findViewById(R.id.click_bg_blend);
        btnBack = view.findViewById(R.id.btnBack);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);



        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets PurchaseManager state whenever this fragment is destroyed.
        PurchaseManager.getInstance().resetState();

        // Clears the shared static tag for the whole class, not just this instance.
        if (TAG != null) {
            TAG = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats forever, so it is stopped before its handle is dropped.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        // Listeners are removed and fields nulled so the fragment holds no views from the
        // destroyed hierarchy until onCreateView runs again.
        if (layText != null) {
            layText.setOnClickListener(null);
            layText = null;
        }
        if (laySticker != null) {
            laySticker.setOnClickListener(null);
            laySticker = null;
        }
        if (layBackground != null) {
            layBackground.setOnClickListener(null);
            layBackground = null;
        }


        if (cardTextBlend != null) {
            cardTextBlend.setOnClickListener(null);
            cardTextBlend = null;
        }
        if (cardTextFont != null) {
            cardTextFont.setOnClickListener(null);
            cardTextFont = null;
        }
        if (cardTextCustomFont != null) {
            cardTextCustomFont.setOnClickListener(null);
            cardTextCustomFont = null;
        }


        if (cardStickerMask != null) {
            cardStickerMask.setOnClickListener(null);
            cardStickerMask = null;
        }
        if (cardStickerBlend != null) {
            cardStickerBlend.setOnClickListener(null);
            cardStickerBlend = null;
        }
        if (cardStickerAdjust != null) {
            cardStickerAdjust.setOnClickListener(null);
            cardStickerAdjust = null;
        }
        if (cardBgBlend != null) {
            cardBgBlend.setOnClickListener(null);
            cardBgBlend = null;
        }


    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is hidden on every resume as well as in onViewCreated.
        hideToolbar();
        // Checked on each resume, so an ad-free purchase made while the screen was in the
        // background hides the more-apps button on return.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (btnMoreApp != null) {
                btnMoreApp.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        hideToolbar();
        // Section index: 0 sticker, 1 text, 2 background, and -1 means show all.
        int i = -1;
        if (tagName != null) {
            // Picks the title; any name other than the three known ones, "" included, gets the
            // general how-to-use title.
            switch (tagName) {

                case "Sticker":
                    toolBarTitle.setText(getString(R.string.info_sticker));
                    break;

                case "Text":
                    toolBarTitle.setText(getString(R.string.info_text));
                    break;

                case "Background":
                    toolBarTitle.setText(getString(R.string.info_bg));
                    break;

                default:
                    toolBarTitle.setText(getString(R.string.info_how_to_use));

            }
        }
        if (tagName != null) {
            // Maps the name to the index; "Text" gives 1 and showTextOption, while "" or an
            // unknown name leaves -1 and showAllOption.
            switch (tagName) {
                case "Sticker":
                    i = 0;
                    break;

                case "Text":
                    i = 1;
                    break;

                case "Background":
                    i = 2;
                    break;
            }

            switch (i) {
                case 0:
                    showStickerOption();

                    break;
                case 1:
                    showTextOption();

                    break;
                case 2:
                    showBackgroundOption();

                    break;
                default:
                    showAllOption();
            }
        }


        try {
            // Any throwable from starting the animation is printed and swallowed, leaving the
            // button without a pulse.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(btnMoreApp);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(this);
        }
        // The text cards get listeners only when all three were found, and the sticker group below
        // works the same way.
        if (cardTextBlend != null && cardTextFont != null && cardTextCustomFont != null) {
            cardTextBlend.setOnClickListener(this);
            cardTextFont.setOnClickListener(this);
            cardTextCustomFont.setOnClickListener(this);
        }
        if (cardStickerMask != null && cardStickerBlend != null && cardStickerAdjust != null) {
            cardStickerMask.setOnClickListener(this);
            cardStickerBlend.setOnClickListener(this);
            cardStickerAdjust.setOnClickListener(this);
        }
        if (cardBgBlend != null) {
            cardBgBlend.setOnClickListener(this);
        }


    }

    /**
     * Each show method changes visibility only when all three sections were bound; if any is null,
     * none is touched.
     */
    public void showAllOption() {
        if (layText != null && laySticker != null && layBackground != null) {
            layText.setVisibility(View.VISIBLE);
            laySticker.setVisibility(View.VISIBLE);
            layBackground.setVisibility(View.VISIBLE);

        }
    }

    public void showBackgroundOption() {
        if (layText != null && laySticker != null && layBackground != null) {
            layText.setVisibility(View.GONE);
            laySticker.setVisibility(View.GONE);
            layBackground.setVisibility(View.VISIBLE);

        }
    }

    public void showStickerOption() {
        if (layText != null && laySticker != null && layBackground != null) {
            layText.setVisibility(View.GONE);
            laySticker.setVisibility(View.VISIBLE);
            layBackground.setVisibility(View.GONE);

        }
    }


    public void showTextOption() {
        if (layText != null && laySticker != null && layBackground != null) {
            layText.setVisibility(View.VISIBLE);
            laySticker.setVisibility(View.GONE);
            layBackground.setVisibility(View.GONE);

        }
    }
}

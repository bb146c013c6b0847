/*
 * A fragment panel of text controls: bold, italic, underline, text check and bullet toggles, a
 * case toggle, and four alignment choices. onCreateView only finds views. onViewCreated hides
 * justify below Android O, registers this as the click listener for every layout and calls
 * refreshAllStates. A click is forwarded to the EditorCallback listener first, and the matching
 * update method then repaints icons, backgrounds and dividers by reading the shared flags in
 * AppConstants. Nothing here writes those flags, so the listener must update them. The same
 * repaint runs whenever the page becomes visible, and onDestroyView drops listeners and view
 * references.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

public class TextFormatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Copy of hostActivity taken in onAttach and cleared in onDestroy and onDetach; the drawing
     * code reads hostActivity, not this field.
     */
    public Activity activity;
    /**
     * Separators between alignment buttons; updateAlignmentState sets the visibility of each from
     * the selected alignment.
     */
    public View firstDivider, secondDivider;
    public View thirdDivider;
    /**
     * Every click branch checks this first, so with no listener a click neither forwards nor
     * repaints.
     */
    public EditorCallback listener;
    /**
     * Clickable containers; onClick picks its branch by their ids. In the case group, the update
     * code keeps exactly one of the title, upper and lower layouts visible for caseState 1 to 3.
     */
    public LinearLayout leftAlignLayout, centerAlignLayout, rightAlignLayout, underlineLayout,
            titleCaseLayout, upperCaseLayout, lowerCaseLayout, justifyLayout, boldLayout, italicLayout, textCheckLayout, bulletLayout;
    /**
     * Style and alignment icons are tinted white when selected and black otherwise; case icons are
     * tinted with colorStart.
     */
    public ImageView leftAlignIcon, centerAlignIcon, rightAlignIcon, underlineIcon, titleCaseIcon, upperCaseIcon, lowerCaseIcon, boldIcon, italicIcon, textCheckIcon, bulletIcon, justifyIcon;
    /**
     * Shown or hidden on each resume from the ad-free purchase state.
     */
    public ImageView proLabel;


    /**
     * Maps caseState to the one visible case layout: 1 shows upper, 2 lower, 3 title. Any other
     * value leaves every view as it was. Tints are only applied here, never cleared, and case 1
     * tints both the upper and title icons.
     */
    public final void updateCaseState() {
        switch (AppConstants.caseState) {
            case 1:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.VISIBLE);
                    lowerCaseLayout.setVisibility(View.GONE);
                    titleCaseLayout.setVisibility(View.GONE);
                }
                if (upperCaseIcon != null)
                    upperCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                if (titleCaseIcon != null)
                    titleCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.GONE);
                    lowerCaseLayout.setVisibility(View.VISIBLE);
                    titleCaseLayout.setVisibility(View.GONE);
                }
                if (lowerCaseIcon != null)
                    lowerCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.GONE);
                    lowerCaseLayout.setVisibility(View.GONE);
                    titleCaseLayout.setVisibility(View.VISIBLE);
                }
                if (titleCaseIcon != null)
                    titleCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }


    /**
     * Returns silently when the activity is gone or the layout is null, so a late call never loads
     * a drawable from a dead context.
     */
    public final void applyDefaultBackground(LinearLayout layout) {
        if (!AppUtils.isActivityAlive(hostActivity) || layout == null) return;
        layout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_text_style));
    }


    /**
     * Works in two passes. First, only while the fragment is added, all four alignment icons reset
     * to black and their backgrounds are cleared. Then the switch highlights the button for
     * alignmentState 1 left, 2 center, 3 right or 4 justify, the same numbers onClick passes to
     * setAlignment. When not added, the reset is skipped but the highlight is still applied.
     */
    public final void updateAlignmentState() {
        if (isAdded()) {
            if (leftAlignIcon != null)
                leftAlignIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (centerAlignIcon != null)
                centerAlignIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (rightAlignIcon != null)
                rightAlignIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (justifyIcon != null)
                justifyIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

            if (leftAlignLayout != null)
                leftAlignLayout.setBackground(null);
            if (centerAlignLayout != null)
                centerAlignLayout.setBackground(null);
            if (rightAlignLayout != null)
                rightAlignLayout.setBackground(null);
            if (justifyLayout != null)
                justifyLayout.setBackground(null);
        }


        // Each case sets all three dividers together, and only when all three exist. Example:
        // state 2 (center) hides the first and second and shows the third on O and above.
        switch (AppConstants.alignmentState) {
            case 1:
                if (firstDivider != null && secondDivider != null && thirdDivider != null) {
                    firstDivider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.VISIBLE);
                    // Below O the third divider stays hidden, matching onViewCreated, which
                    // removes the justify button and this divider there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        thirdDivider.setVisibility(View.VISIBLE);
                    } else {
                        thirdDivider.setVisibility(View.GONE);
                    }
                }

                if (leftAlignIcon != null)
                    leftAlignIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                if (leftAlignLayout != null)
                    applySelectedAlignmentBackground(leftAlignLayout);
                break;
            case 2:
                if (firstDivider != null && secondDivider != null && thirdDivider != null) {
                    firstDivider.setVisibility(View.GONE);
                    secondDivider.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        thirdDivider.setVisibility(View.VISIBLE);
                    } else {
                        thirdDivider.setVisibility(View.GONE);
                    }
                }

                if (centerAlignIcon != null)
                    centerAlignIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                if (centerAlignLayout != null)
                    applySelectedAlignmentBackground(centerAlignLayout);
                break;
            case 3:
                // Right and justify hide the third divider on every Android version; they differ
                // only in the second divider.
                if (firstDivider != null && secondDivider != null && thirdDivider != null) {
                    firstDivider.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.GONE);
                    thirdDivider.setVisibility(View.GONE);
                }

                if (rightAlignIcon != null)
                    rightAlignIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                if (rightAlignLayout != null)
                    applySelectedAlignmentBackground(rightAlignLayout);
                break;
            case 4:
                if (firstDivider != null && secondDivider != null && thirdDivider != null) {
                    firstDivider.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.VISIBLE);
                    thirdDivider.setVisibility(View.GONE);
                }

                if (justifyIcon != null)
                    justifyIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                if (justifyLayout != null)
                    applySelectedAlignmentBackground(justifyLayout);
                break;
        }
    }


    /**
     * Paints each of the four toggles on its own from its AppConstants flag: a white icon and
     * selected background when on, a black icon and default background when off. Bullet has no
     * flag here, so its look is never changed. All four are repainted on every call, so calling
     * after any single toggle is enough.
     */
    public final void updateStyleState() {
        // Bold
        if (AppConstants.boldEnabled) {
            if (boldIcon != null) boldIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            if (boldLayout != null) applySelectedBackground(boldLayout);
        } else {
            if (boldIcon != null) boldIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (boldLayout != null) applyDefaultBackground(boldLayout);
        }

        // Italic
        if (AppConstants.italicEnabled) {
            if (italicIcon != null) italicIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            if (italicLayout != null) applySelectedBackground(italicLayout);
        } else {
            if (italicIcon != null) italicIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (italicLayout != null) applyDefaultBackground(italicLayout);
        }

        // Text check
        if (AppConstants.textCheckEnabled) {
            if (textCheckIcon != null)
                textCheckIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            if (textCheckLayout != null) applySelectedBackground(textCheckLayout);
        } else {
            if (textCheckIcon != null)
                textCheckIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (textCheckLayout != null) applyDefaultBackground(textCheckLayout);
        }

        // Underline
        if (AppConstants.underlineEnabled) {
            if (underlineIcon != null)
                underlineIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            if (underlineLayout != null) applySelectedBackground(underlineLayout);
        } else {
            if (underlineIcon != null)
                underlineIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            if (underlineLayout != null) applyDefaultBackground(underlineLayout);
        }
    }


    /**
     * Same guard as applyDefaultBackground; used for on/off style toggles.
     */
    public final void applySelectedBackground(LinearLayout layout) {
        if (!AppUtils.isActivityAlive(hostActivity) || layout == null) return;
        layout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_text_style_selected));
    }


    /**
     * Alignment highlights use their own drawable, distinct from the style toggles.
     */
    public final void applySelectedAlignmentBackground(LinearLayout layout) {
        if (!AppUtils.isActivityAlive(hostActivity) || layout == null) return;
        layout.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.bg_text_style_selected_aligment));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken after super.onAttach, so it holds whatever hostActivity the base class has set by
        // then.
        activity = hostActivity;
    }


    @Override
    public void onClick(View view) {
        // Every branch calls the listener before repainting. The update methods only read
        // AppConstants, so repainting first would show the state from before the click.
        switch (view.getId()) {
            case R.id.layBold:
                if (listener != null) {
                    listener.onBoldClick();
                    updateStyleState();
                }
                break;

            case R.id.layItalic:
                if (listener != null) {
                    listener.onItalicClick();
                    updateStyleState();
                }
                break;

            case R.id.layUnderline:
                if (listener != null) {
                    // Underline passes the negated current flag instead of calling a toggle
                    // method: with underlineEnabled false, this calls setUnderline(true).
                    listener.setUnderline(!AppConstants.underlineEnabled);
                    updateStyleState();
                }
                break;

            case R.id.layTextCheck:
                if (listener != null) {
                    listener.onTextCheckClick();
                    updateStyleState();
                }
                break;

            case R.id.layTitleCase:
                if (listener != null) {
                    listener.onTitleCaseClick();
                    updateCaseState();
                }
                break;
            case R.id.layUpperCase:
                if (listener != null) {
                    listener.onUpperCaseClick();
                    updateCaseState();
                }
                break;
            case R.id.layLowerCase:
                if (listener != null) {
                    listener.onLowerCaseClick();
                    updateCaseState();
                }
                break;

            case R.id.layLeftAlignment:
                if (listener != null) {
                    // Alignment codes 1 to 4 here must stay in step with the switch in
                    // updateAlignmentState.
                    listener.setAlignment(1);
                    updateAlignmentState();
                }
                break;
            case R.id.layCenterAlignment:
                if (listener != null) {
                    listener.setAlignment(2);
                    updateAlignmentState();
                }
                break;
            case R.id.layRightAlignment:
                if (listener != null) {
                    listener.setAlignment(3);
                    updateAlignmentState();
                }
                break;
            case R.id.layJustifyAlignment:
                if (listener != null) {
                    listener.setAlignment(4);
                    updateAlignmentState();
                }
                break;

            // Bullet is only forwarded; no repaint follows because this panel keeps no bullet
            // state.
            case R.id.layTextBullet:
                if (listener != null)
                    listener.onBulletClick();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean("underline");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only looks views up; any id missing from the layout leaves its field null, which is why
        // every later use checks for null. Listeners are attached in onViewCreated.
        View inflatedLayout = inflater.inflate(R.layout.mg_text_alignment_fragment, container, false);

        boldLayout = inflatedLayout.findViewById(R.id.layBold);
        italicLayout = inflatedLayout.findViewById(R.id.layItalic);
        underlineLayout = inflatedLayout.findViewById(R.id.layUnderline);
        textCheckLayout = inflatedLayout.findViewById(R.id.layTextCheck);
        titleCaseLayout = inflatedLayout.findViewById(R.id.layTitleCase);
        upperCaseLayout = inflatedLayout.findViewById(R.id.layUpperCase);
        lowerCaseLayout = inflatedLayout.findViewById(R.id.layLowerCase);
        leftAlignLayout = inflatedLayout.findViewById(R.id.layLeftAlignment);
        centerAlignLayout = inflatedLayout.findViewById(R.id.layCenterAlignment);
        rightAlignLayout = inflatedLayout.findViewById(R.id.layRightAlignment);
        justifyLayout = inflatedLayout.findViewById(R.id.layJustifyAlignment);
        bulletLayout = inflatedLayout.findViewById(R.id.layTextBullet);

        leftAlignIcon = inflatedLayout.findViewById(R.id.btnLeftAlignment);
        centerAlignIcon = inflatedLayout.findViewById(R.id.btnCenterAlignment);
        rightAlignIcon = inflatedLayout.findViewById(R.id.btnRightAlignment);
        underlineIcon = inflatedLayout.findViewById(R.id.btnUnderline);
        titleCaseIcon = inflatedLayout.findViewById(R.id.btnTitleCase);
        upperCaseIcon = inflatedLayout.findViewById(R.id.btnUpperCase);
        lowerCaseIcon = inflatedLayout.findViewById(R.id.btnLowerCase);
        boldIcon = inflatedLayout.findViewById(R.id.btnBold);
        justifyIcon = inflatedLayout.findViewById(R.id.btnJustifyAlignment);
        italicIcon = inflatedLayout.findViewById(R.id.btnItalic);
        textCheckIcon = inflatedLayout.findViewById(R.id.btnTextCheck);
        bulletIcon = inflatedLayout.findViewById(R.id.btnTextBullet);
        proLabel = inflatedLayout.findViewById(R.id.proLabel);


        firstDivider = inflatedLayout.findViewById(R.id.view1);
        secondDivider = inflatedLayout.findViewById(R.id.view2);
        thirdDivider = inflatedLayout.findViewById(R.id.view3);
        return inflatedLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity copy; onDetach does the same, so whichever runs first clears it.
        if (activity != null) {
            activity = null;
        }
    }


    @Override
    public void onDestroyView() {
        // Icons are simply released, while every clickable layout also loses its listener so a
        // destroyed view can no longer call onClick.
        super.onDestroyView();
        if (leftAlignIcon != null) {
            leftAlignIcon = null;
        }
        if (centerAlignIcon != null) {
            centerAlignIcon = null;
        }
        if (rightAlignIcon != null) {
            rightAlignIcon = null;
        }

        if (underlineIcon != null) {
            underlineIcon = null;
        }
        if (titleCaseIcon != null) {
            titleCaseIcon = null;
        }
        if (upperCaseIcon != null) {
            upperCaseIcon = null;
        }
        if (lowerCaseIcon != null) {
            lowerCaseIcon = null;
        }

        if (boldIcon != null) {
            boldIcon = null;
        }
        if (italicIcon != null) {
            italicIcon = null;
        }
        if (textCheckIcon != null) {
            textCheckIcon = null;
        }
        if (bulletIcon != null) {
            bulletIcon = null;
        }

        if (justifyIcon != null) {
            justifyIcon = null;
        }

        if (leftAlignLayout != null) {
            leftAlignLayout.setOnClickListener(null);
            leftAlignLayout = null;
        }
        if (centerAlignLayout != null) {
            centerAlignLayout.setOnClickListener(null);
            centerAlignLayout = null;
        }
        if (rightAlignLayout != null) {
            rightAlignLayout.setOnClickListener(null);
            rightAlignLayout = null;
        }
        if (underlineLayout != null) {
            underlineLayout.setOnClickListener(null);
            underlineLayout = null;

        }
        if (titleCaseLayout != null) {
            titleCaseLayout.setOnClickListener(null);
            titleCaseLayout = null;
        }
        if (upperCaseLayout != null) {
            upperCaseLayout.setOnClickListener(null);
            upperCaseLayout = null;
        }
        if (lowerCaseLayout != null) {
            lowerCaseLayout.setOnClickListener(null);
            lowerCaseLayout = null;
        }
        if (justifyLayout != null) {
            justifyLayout.setOnClickListener(null);
            justifyLayout = null;
        }

        if (boldLayout != null) {
            boldLayout.setOnClickListener(null);
            boldLayout = null;
        }
        if (italicLayout != null) {
            italicLayout.setOnClickListener(null);
            italicLayout = null;
        }
        if (textCheckLayout != null) {
            textCheckLayout.setOnClickListener(null);
            textCheckLayout = null;
        }
        if (bulletLayout != null) {
            bulletLayout.setOnClickListener(null);
            bulletLayout = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The purchase check runs on every resume, so a purchase made elsewhere hides the label
        // the next time this page resumes.
        if (proLabel != null) {
            if (SessionManager.getInstance().isPurchasedAdFree()) {
                proLabel.setVisibility(View.GONE);
            } else {
                proLabel.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Justify is offered only on Android O and above. Below that, its layout and the third
        // divider are hidden, and updateAlignmentState keeps that divider hidden too.
        if (justifyLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            justifyLayout.setVisibility(View.VISIBLE);
        } else {
            if (justifyLayout != null) {
                justifyLayout.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
            }
        }

        // Listeners go on after the views exist and are removed again in onDestroyView.
        if (boldLayout != null) boldLayout.setOnClickListener(this);
        if (italicLayout != null) italicLayout.setOnClickListener(this);
        if (underlineLayout != null) underlineLayout.setOnClickListener(this);
        if (textCheckLayout != null) textCheckLayout.setOnClickListener(this);
        if (titleCaseLayout != null) titleCaseLayout.setOnClickListener(this);
        if (upperCaseLayout != null) upperCaseLayout.setOnClickListener(this);
        if (lowerCaseLayout != null) lowerCaseLayout.setOnClickListener(this);
        if (leftAlignLayout != null) leftAlignLayout.setOnClickListener(this);
        if (centerAlignLayout != null) centerAlignLayout.setOnClickListener(this);
        if (rightAlignLayout != null) rightAlignLayout.setOnClickListener(this);
        if (justifyLayout != null) justifyLayout.setOnClickListener(this);
        if (bulletLayout != null) bulletLayout.setOnClickListener(this);

        // First paint of the panel from the current shared flags.
        refreshAllStates();
    }


    /**
     * Repaints everything in a fixed order: styles, then case, then alignment borders. The case
     * switch repeats updateCaseState but adds a default. Any caseState outside 1 to 3, such as 0,
     * shows the title layout with a black icon and resets its drawable to ic_editor_title_case.
     */
    public final void refreshAllStates() {
        // 1. Read the current states
        int currentCase = AppConstants.caseState;
        int currentAlign = AppConstants.alignmentState;

        // 2. Refresh Styles (Bold, Italic, etc.)
        updateStyleState();

        // 3. Refresh Case state
        switch (currentCase) {
            case 1:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.VISIBLE);
                    lowerCaseLayout.setVisibility(View.GONE);
                    titleCaseLayout.setVisibility(View.GONE);
                }
                if (upperCaseIcon != null)
                    upperCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                if (titleCaseIcon != null)
                    titleCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
            case 2:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.GONE);
                    lowerCaseLayout.setVisibility(View.VISIBLE);
                    titleCaseLayout.setVisibility(View.GONE);
                }
                if (lowerCaseIcon != null)
                    lowerCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
            case 3:
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.GONE);
                    lowerCaseLayout.setVisibility(View.GONE);
                    titleCaseLayout.setVisibility(View.VISIBLE);
                }
                if (titleCaseIcon != null)
                    titleCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorStart), PorterDuff.Mode.SRC_ATOP);
                break;
            default:
                // Default case: treated as no case mode chosen yet, so the title layout is shown
                // untinted.
                if (titleCaseLayout != null && lowerCaseLayout != null && upperCaseLayout != null) {
                    upperCaseLayout.setVisibility(View.GONE);
                    lowerCaseLayout.setVisibility(View.GONE);
                    titleCaseLayout.setVisibility(View.VISIBLE);
                }
                if (titleCaseIcon != null) {
                    titleCaseIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.black), PorterDuff.Mode.SRC_ATOP);
                    titleCaseIcon.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.ic_editor_title_case));
                }
                break;
        }

        // 4. Refresh the Alignment borders
        updateAlignmentState();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flags are static and shared, so they may have changed while this page was hidden; a
        // full repaint runs each time it is shown.
        if (isVisibleToUser) {
            refreshAllStates();
        }
    }
}

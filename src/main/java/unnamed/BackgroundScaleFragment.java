/*
 * Presents ten background scale choices (aspect fill, center, four edges, four corners) as a grid
 * of option views and keeps their highlight in step with the shared
 * AppConstants.backgroundScaleType code. onCreateView looks up the forty views into fields, and
 * onViewCreated wires the ten button containers to onClick. Every redraw runs resetOptionViews and
 * then applySelectedStyle, so only the current code's icon and label look selected. A tap stores
 * the new code (1 to 10), redraws, then passes the same code to scaleListener.setBackgroundScale;
 * onDestroyView detaches listeners and nulls the view fields, which is why each styling step first
 * checks its views for null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.veldavex.generator.R;

/**
 * Registered as the click listener of each option button, so onClick receives their taps; the
 * context used when styling is not declared here and comes from the superclass side.
 */
public class BackgroundScaleFragment  extends ProgressDialogBaseFragment implements View.OnClickListener {

    /**
     * Receiver of the chosen scale code; it must be assigned from outside before any tap has
     * effect, because onClick skips both the state change and the redraw while it is null.
     * onDestroyView does not clear it.
     */
    public EditorCallback scaleListener;
    /**
     * Outer container of each option; resetOptionViews gives it the white border background. Set
     * in onCreateView and nulled in onDestroyView.
     */
    public LinearLayout aspectFillLayout,centerLayout,topLayout,
            bottomLayout,leftLayout,rightLayout,topLeftLayout,topRightLayout,bottomLeftLayout,
            bottomRightLayout;

    /**
     * Clickable container of each option, found by the btnScale ids; its view id is what onClick
     * switches on to pick the scale code.
     */
    public LinearLayoutCompat aspectFillButton,centerButton,topButton,
            bottomButton,leftButton,rightButton,topLeftButton,topRightButton,bottomLeftButton,
             bottomRightButton;

    /**
     * Label of each option; its text color is the selection cue, editorIconColor when unselected
     * and colorStart when selected.
     */
    public TextView aspectFillText,centerText,topText,
            bottomText,leftText,rightText,topLeftText,
            topRightText,bottomLeftText,bottomRightText;

    /**
     * Icon of each option, swapped between the plain drawable and its _select variant.
     */
    public ImageView aspectFillImage,centerImage,topImage,
            bottomImage,leftImage,rightImage,topLeftImage,
            topRightImage,bottomLeftImage,bottomRightImage;

    /**
     * Restores every scale option to its unselected look.
     */
    public final void resetOptionViews() {
        // Each block touches an option only when all four of its views are non-null, so calling
        // this before onCreateView or after onDestroyView does nothing instead of throwing, and a
        // lookup that failed in onCreateView leaves only that option unstyled.
        if (aspectFillImage!=null && aspectFillText!=null && aspectFillButton!=null && aspectFillLayout!=null){
            aspectFillImage.setImageResource(R.drawable.ic_bkg_options_scale_aspect_fill);
            // Passes editorIconColor for the label; applySelectedStyle changes only this color and
            // the icon, so the white backgrounds set here are reset only by this method.
            BuilderUtils.setTextColor(context, R.color.editorIconColor,aspectFillText);
            aspectFillText.setBackgroundColor(context.getResources().getColor(R.color.white));
            aspectFillButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The white border drawable is left as is by applySelectedStyle, so the selected
            // option keeps this same border and differs only by icon and label color.
            aspectFillLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (centerImage!=null && centerText!=null && centerButton!=null && centerLayout!=null){
            centerImage.setImageResource(R.drawable.ic_bkg_options_scale_center);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,centerText);
            centerText.setBackgroundColor(context.getResources().getColor(R.color.white));
            centerButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            centerLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (topText!=null && topImage!=null && topButton!=null && topLayout!=null){
            topImage.setImageResource(R.drawable.ic_bkg_options_scale_top);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,topText);
            topText.setBackgroundColor(context.getResources().getColor(R.color.white));
            topButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            topLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (bottomText!=null && bottomImage!=null && bottomButton!=null && bottomLayout!=null){
            bottomImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,bottomText);
            bottomText.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (leftText!=null && leftImage!=null && leftButton!=null && leftLayout!=null){
            leftImage.setImageResource(R.drawable.ic_bkg_options_scale_left);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,leftText);
            leftText.setBackgroundColor(context.getResources().getColor(R.color.white));
            leftButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            leftLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (rightText!=null && rightImage!=null && rightButton!=null && rightLayout!=null){
            rightImage.setImageResource(R.drawable.ic_bkg_options_scale_right);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,rightText);
            rightText.setBackgroundColor(context.getResources().getColor(R.color.white));
            rightButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            rightLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (topLeftText!=null && topLeftImage!=null && topLeftButton!=null && topLeftLayout!=null){
            topLeftImage.setImageResource(R.drawable.ic_bkg_options_scale_top_left);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,topLeftText);
            topLeftText.setBackgroundColor(context.getResources().getColor(R.color.white));
            topLeftButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            topLeftLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (topRightText!=null && topRightImage!=null && topRightButton!=null && topRightLayout!=null){
            topRightImage.setImageResource(R.drawable.ic_bkg_options_scale_top_right);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,topRightText);
            topRightText.setBackgroundColor(context.getResources().getColor(R.color.white));
            topRightButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            topRightLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (bottomLeftText!=null && bottomLeftImage!=null && bottomLeftButton!=null && bottomLeftLayout!=null){
            bottomLeftImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom_left);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,bottomLeftText);
            bottomLeftText.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomLeftButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomLeftLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }
        if (bottomRightText!=null && bottomRightImage!=null && bottomRightButton!=null && bottomRightLayout!=null){
            bottomRightImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom_right);
            BuilderUtils.setTextColor(context, R.color.editorIconColor,bottomRightText);
            bottomRightText.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomRightButton.setBackgroundColor(context.getResources().getColor(R.color.white));
            bottomRightLayout.setBackgroundResource(R.drawable.select_bkg_pattern_border_white);
        }

    }

    /**
     * Highlights the option that matches the current background scale type.
     */
    public final void applySelectedStyle() {

        // Reads the shared static code rather than a field of this fragment, so a value set
        // elsewhere is shown the next time this runs. Only one option is touched and nothing here
        // un-highlights the others, so resetOptionViews must run first or an earlier choice stays
        // highlighted too.
        switch (AppConstants.backgroundScaleType) {
            // Codes map to options in the same order onClick assigns them: 1 aspect fill, 2
            // center, 3 top, 4 bottom, 5 left, 6 right, 7 top left, 8 top right, 9 bottom left, 10
            // bottom right. For example, a code of 7 swaps topLeftImage to its _select drawable
            // and colors topLeftText with colorStart.
            case 1:
                if (aspectFillImage!=null && aspectFillText!=null && aspectFillButton!=null && aspectFillLayout!=null){
                    aspectFillImage.setImageResource(R.drawable.ic_bkg_options_scale_aspect_fill_select);
                    BuilderUtils.setTextColor(context, R.color.colorStart,aspectFillText);
                }
                break;
            case 2:
                if (centerImage!=null && centerText!=null && centerButton!=null && centerLayout!=null){
                    centerImage.setImageResource(R.drawable.ic_bkg_options_scale_center_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,centerText);
                }
                break;
            case 3:
                if (topText!=null && topImage!=null && topButton!=null && topLayout!=null){
                    topImage.setImageResource(R.drawable.ic_bkg_options_scale_top_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,topText);
                }
                break;
            case 4:
                if (bottomText!=null && bottomImage!=null && bottomButton!=null && bottomLayout!=null){
                    bottomImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,bottomText);
                }
                break;
            case 5:
                if (leftText!=null && leftImage!=null && leftButton!=null && leftLayout!=null){
                    leftImage.setImageResource(R.drawable.ic_bkg_options_scale_left_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,leftText);
                }
                break;
            case 6:
                if (rightText!=null && rightImage!=null && rightButton!=null && rightLayout!=null){
                    rightImage.setImageResource(R.drawable.ic_bkg_options_scale_right_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,rightText);
                }
                break;
            case 7:
                if (topLeftText!=null && topLeftImage!=null && topLeftButton!=null && topLeftLayout!=null){
                    topLeftImage.setImageResource(R.drawable.ic_bkg_options_scale_top_left_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,topLeftText);
                }
                break;
            case 8:
                if (topRightText!=null && topRightImage!=null && topRightButton!=null && topRightLayout!=null){
                    topRightImage.setImageResource(R.drawable.ic_bkg_options_scale_top_right_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,topRightText);
                }
                break;
            case 9:
                if (bottomLeftText!=null && bottomLeftImage!=null && bottomLeftButton!=null && bottomLeftLayout!=null){
                    bottomLeftImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom_left_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,bottomLeftText);
                }
                break;
            case 10:
                if (bottomRightText!=null && bottomRightImage!=null && bottomRightButton!=null && bottomRightLayout!=null){
                    bottomRightImage.setImageResource(R.drawable.ic_bkg_options_scale_bottom_right_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,bottomRightText);
                }
                break;
            // Any code outside 1 to 10, such as 0 or a negative number, highlights aspect fill,
            // giving the same look as code 1.
            default:
                if (aspectFillImage!=null && aspectFillText!=null && aspectFillButton!=null && aspectFillLayout!=null){
                    aspectFillImage.setImageResource(R.drawable.ic_bkg_options_scale_aspect_fill_select);
                    BuilderUtils.setTextColor(context,R.color.colorStart,aspectFillText);
                }
                break;
        }

    }


    /**
     * Runs for taps on the ten button containers registered in onViewCreated; a view with any
     * other id falls to the default case and is ignored.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScaleAspectFill:
                // With no scaleListener the tap is dropped entirely: the shared code is not
                // updated and the highlight does not move.
                if (scaleListener!=null) {
                    // The shared code is written before the redraw because applySelectedStyle
                    // reads it from AppConstants; writing it after would highlight the previous
                    // choice.
                    AppConstants.backgroundScaleType = 1;
                    // Clears every option first, then highlights the new one, so the previously
                    // selected option loses its highlight.
                    resetOptionViews();
                    applySelectedStyle();
                    // The listener is told last, after the highlight already shows the new choice;
                    // if this call throws, the shared code and the highlight have already changed.
                    scaleListener.setBackgroundScale(1);
                }
                break;
            case R.id.btnScaleCenter:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 2;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(2);
                }
                break;
            case R.id.btnScaleTop:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 3;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(3);
                }
                break;
            case R.id.btnScaleBottom:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 4;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(4);
                }
                break;
            case R.id.btnScaleLeft:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 5;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(5);
                }
                break;
            case R.id.btnScaleRight:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 6;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(6);
                }
                break;
            case R.id.btnScaleTopLeft:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 7;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(7);
                }
                break;
            case R.id.btnScaleTopRight:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 8;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(8);
                }
                break;
            case R.id.btnScaleBottomLeft:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 9;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(9);
                }
                break;
            case R.id.btnScaleBottomRight:
                if (scaleListener!=null) {
                    AppConstants.backgroundScaleType = 10;
                    resetOptionViews();
                    applySelectedStyle();
                    scaleListener.setBackgroundScale(10);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Adds nothing beyond the base behavior; the views are looked up in onCreateView instead.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Inflates the option grid and caches its views in fields for the styling methods,
     * onViewCreated and onDestroyView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        final View rootView = inflater.inflate(R.layout.mg_background_scale_fragment, container, false);

        // A lookup whose view has an unexpected type throws at its assignment; the catch logs it
        // and still returns the view, leaving that field and every later one in this block null,
        // and the null checks elsewhere then skip those options.
        try {
            // The ten buttons are looked up before the layouts, images and labels; onViewCreated
            // attaches click listeners only when all ten are found.
            aspectFillButton = rootView.findViewById(R.id.btnScaleAspectFill);
            topButton = rootView.findViewById(R.id.btnScaleTop);
            bottomButton = rootView.findViewById(R.id.btnScaleBottom);
            leftButton = rootView.findViewById(R.id.btnScaleLeft);
            rightButton = rootView.findViewById(R.id.btnScaleRight);
            topLeftButton = rootView.findViewById(R.id.btnScaleTopLeft);
            topRightButton = rootView.findViewById(R.id.btnScaleTopRight);
            bottomLeftButton = rootView.findViewById(R.id.btnScaleBottomLeft);
            bottomRightButton = rootView.findViewById(R.id.btnScaleBottomRight);
            // centerButton is looked up last among the buttons, so a failure at any earlier button
            // lookup leaves it null as well and disables every listener.
            centerButton = rootView.findViewById(R.id.btnScaleCenter);

            aspectFillLayout = rootView.findViewById(R.id.layMainScaleAspectFill);
            centerLayout = rootView.findViewById(R.id.layMainScaleCenter);
            topLayout = rootView.findViewById(R.id.layMainScaleTop);
            bottomLayout = rootView.findViewById(R.id.layMainScaleBottom);
            leftLayout = rootView.findViewById(R.id.layMainScaleLeft);
            rightLayout = rootView.findViewById(R.id.layMainScaleRight);
            topLeftLayout = rootView.findViewById(R.id.layMainScaleTopLeft);
            topRightLayout = rootView.findViewById(R.id.layMainScaleTopRight);
            bottomLeftLayout = rootView.findViewById(R.id.layMainScaleBottomLeft);
            bottomRightLayout = rootView.findViewById(R.id.layMainScaleBottomRight);

            aspectFillImage = rootView.findViewById(R.id.imgAspectFill);
            centerImage = rootView.findViewById(R.id.imgCenter);
            topImage = rootView.findViewById(R.id.imgTop);
            bottomImage = rootView.findViewById(R.id.imgBottom);
            leftImage = rootView.findViewById(R.id.imgLeft);
            rightImage = rootView.findViewById(R.id.imgRight);
            topLeftImage = rootView.findViewById(R.id.imgTopLeft);
            topRightImage = rootView.findViewById(R.id.imgTopRight);
            bottomLeftImage = rootView.findViewById(R.id.imgBottomLeft);
            bottomRightImage = rootView.findViewById(R.id.imgBottomRight);

            aspectFillText = rootView.findViewById(R.id.txtAspectFill);
            centerText = rootView.findViewById(R.id.txtCenter);
            topText = rootView.findViewById(R.id.txtTop);
            bottomText = rootView.findViewById(R.id.txtBottom);
            leftText = rootView.findViewById(R.id.txtLeft);
            rightText = rootView.findViewById(R.id.txtRight);
            topLeftText = rootView.findViewById(R.id.txtTopLeft);
            topRightText = rootView.findViewById(R.id.txtTopRight);
            bottomLeftText = rootView.findViewById(R.id.txtBottomLeft);
            bottomRightText = rootView.findViewById(R.id.txtBottomRight);



        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The view is returned even if a lookup failed, so the panel still shows.
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches this fragment from every cached view and drops the references, so it does not keep
     * the destroyed view hierarchy reachable while the fragment object lives on. The listener is
     * cleared on all forty views, although this class sets one only on the buttons. With the
     * fields null afterwards, later resetOptionViews or applySelectedStyle calls, for example from
     * setUserVisibleHint, do nothing.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Each view is checked for null first, because a failed lookup in onCreateView may have
        // left it unset.
        if (aspectFillLayout != null) {
            aspectFillLayout.setOnClickListener(null);
            aspectFillLayout = null;
        }
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(null);
            bottomLayout = null;
        }
        if (bottomLeftLayout != null) {
            bottomLeftLayout.setOnClickListener(null);
            bottomLeftLayout = null;
        }
        if (bottomRightLayout != null) {
            bottomRightLayout.setOnClickListener(null);
            bottomRightLayout = null;
        }
        if (centerLayout != null) {
            centerLayout.setOnClickListener(null);
            centerLayout = null;
        }
        if (leftLayout != null) {
            leftLayout.setOnClickListener(null);
            leftLayout = null;
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(null);
            rightLayout = null;
        }
        if (topLayout != null) {
            topLayout.setOnClickListener(null);
            topLayout = null;
        }
        if (topLeftLayout != null) {
            topLeftLayout.setOnClickListener(null);
            topLeftLayout = null;
        }
        if (topRightLayout != null) {
            topRightLayout.setOnClickListener(null);
            topRightLayout = null;
        }

        if (aspectFillButton != null) {
            aspectFillButton.setOnClickListener(null);
            aspectFillButton = null;
        }
        if (centerButton != null) {
            centerButton.setOnClickListener(null);
            centerButton = null;
        }
        if (topButton != null) {
            topButton.setOnClickListener(null);
            topButton = null;
        }
        if (bottomButton != null) {
            bottomButton.setOnClickListener(null);
            bottomButton = null;
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            leftButton = null;
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            rightButton = null;
        }
        if (topLeftButton != null) {
            topLeftButton.setOnClickListener(null);
            topLeftButton = null;
        }
        if (topRightButton != null) {
            topRightButton.setOnClickListener(null);
            topRightButton = null;
        }
        if (bottomLeftButton != null) {
            bottomLeftButton.setOnClickListener(null);
            bottomLeftButton = null;
        }
        if (bottomRightButton != null) {
            bottomRightButton.setOnClickListener(null);
            bottomRightButton = null;
        }

        if (aspectFillImage != null) {
            aspectFillImage.setOnClickListener(null);
            aspectFillImage = null;
        }
        if (centerImage != null) {
            centerImage.setOnClickListener(null);
            centerImage = null;
        }
        if (topImage != null) {
            topImage.setOnClickListener(null);
            topImage = null;
        }
        if (bottomImage != null) {
            bottomImage.setOnClickListener(null);
            bottomImage = null;
        }
        if (leftImage != null) {
            leftImage.setOnClickListener(null);
            leftImage = null;
        }
        if (rightImage != null) {
            rightImage.setOnClickListener(null);
            rightImage = null;
        }
        if (topLeftImage != null) {
            topLeftImage.setOnClickListener(null);
            topLeftImage = null;
        }
        if (topRightImage != null) {
            topRightImage.setOnClickListener(null);
            topRightImage = null;
        }
        if (bottomLeftImage != null) {
            bottomLeftImage.setOnClickListener(null);
            bottomLeftImage = null;
        }
        if (bottomRightImage != null) {
            bottomRightImage.setOnClickListener(null);
            bottomRightImage = null;
        }

        if (aspectFillText != null) {
            aspectFillText.setOnClickListener(null);
            aspectFillText = null;
        }
        if (centerText != null) {
            centerText.setOnClickListener(null);
            centerText = null;
        }
        if (topText != null) {
            topText.setOnClickListener(null);
            topText = null;
        }
        if (bottomText != null) {
            bottomText.setOnClickListener(null);
            bottomText = null;
        }
        if (leftText != null) {
            leftText.setOnClickListener(null);
            leftText = null;
        }
        if (rightText != null) {
            rightText.setOnClickListener(null);
            rightText = null;
        }
        if (topLeftText != null) {
            topLeftText.setOnClickListener(null);
            topLeftText = null;
        }
        if (topRightText != null) {
            topRightText.setOnClickListener(null);
            topRightText = null;
        }
        if (bottomLeftText != null) {
            bottomLeftText.setOnClickListener(null);
            bottomLeftText = null;
        }
        if (bottomRightText != null) {
            bottomRightText.setOnClickListener(null);
            bottomRightText = null;
        }

    }


    @Override
    public final void onDetach() {
        super.onDetach();
    }
    /**
     * Runs after onCreateView has filled the fields, so the buttons can be wired and styled here.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Listeners are attached all or nothing: if any of the ten buttons was not found, none
        // responds to taps, while the styling below still runs for whichever options were found.
        if (aspectFillButton!=null && topButton!=null && bottomButton!=null && leftButton!=null && rightButton!=null && topLeftButton!=null && topRightButton!=null
                && bottomLeftButton!=null && bottomRightButton!=null && centerButton!=null
        ) {
            aspectFillButton.setOnClickListener(this);
            topButton.setOnClickListener(this);
            bottomButton.setOnClickListener(this);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            topLeftButton.setOnClickListener(this);
            topRightButton.setOnClickListener(this);
            bottomLeftButton.setOnClickListener(this);
            bottomRightButton.setOnClickListener(this);
            centerButton.setOnClickListener(this);
        }
        // Draws the initial selection from the current shared code, so a newly created view shows
        // the last chosen scale.
        resetOptionViews();
        applySelectedStyle();

        int editorMode = AppConstants.editorMode;

    }
    /**
     * This hint can arrive before onCreateView or after onDestroyView, when the view fields are
     * null; the null checks inside the two styling methods then make the redraw do nothing.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The catch logs any failure from the redraw so it cannot propagate into whatever set the
        // hint.
        try {
            resetOptionViews();
            applySelectedStyle();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


}

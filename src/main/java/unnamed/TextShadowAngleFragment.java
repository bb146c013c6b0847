/*
 * Shows four arrow buttons and reports each tap to the editor listener as a shadow direction code.
 * The buttons are looked up when the view is inflated, wired to this fragment once the view
 * exists, and unwired and dropped when the view is destroyed, so taps are handled only while the
 * view is alive. The host activity is cached on attach and cleared on detach or destroy. Nothing
 * in this class sets listener, so the code that creates the fragment must assign it for taps to
 * have any effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldavex.generator.R;

public class TextShadowAngleFragment extends ProgressDialogBaseFragment implements View.OnClickListener {
    public Activity activity;
    public ImageView bottomButton;
    public ImageView leftButton;
    public EditorCallback listener;
    public ImageView rightButton;
    public ImageView topButton;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity is read only after super.onAttach has returned.
        this.activity = this.baseActivity;
    }

    // Directions: 1 top, 2 bottom, 3 left, 4 right.
    @Override
    public final void onClick(View view) {
        // Taps from views other than the four buttons, and any tap while listener is null, are
        // ignored.
        switch (view.getId()) {
            case R.id.btnControlBottom:
                EditorCallback bottomCallback = this.listener;
                if (bottomCallback != null) {
                    bottomCallback.onShadowDirectionChanged(2);
                    return;
                }
                return;
            case R.id.btnControlLeft:
                EditorCallback leftCallback = this.listener;
                if (leftCallback != null) {
                    leftCallback.onShadowDirectionChanged(3);
                    return;
                }
                return;
            case R.id.btnControlRight:
                EditorCallback rightCallback = this.listener;
                if (rightCallback != null) {
                    rightCallback.onShadowDirectionChanged(4);
                    return;
                }
                return;
            case R.id.btnControlTop:
                EditorCallback topCallback = this.listener;
                if (topCallback != null) {
                    topCallback.onShadowDirectionChanged(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching it to the container, and the returned view is
        // handed back to the fragment framework.
        View inflate = layoutInflater.inflate(R.layout.mg_text_shadow_angle_fragment, viewGroup, false);
        this.topButton = (ImageView) inflate.findViewById(R.id.btnControlTop);
        this.bottomButton = (ImageView) inflate.findViewById(R.id.btnControlBottom);
        this.leftButton = (ImageView) inflate.findViewById(R.id.btnControlLeft);
        this.rightButton = (ImageView) inflate.findViewById(R.id.btnControlRight);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removing the click listener stops the view from holding this fragment, and nulling the
        // field lets the old view be freed while the fragment itself lives on.
        if (this.topButton != null) {
            this.topButton.setOnClickListener(null);
            this.topButton = null;
        }
        if (this.bottomButton != null) {
            this.bottomButton.setOnClickListener(null);
            this.bottomButton = null;
        }
        if (this.leftButton != null) {
            this.leftButton.setOnClickListener(null);
            this.leftButton = null;
        }
        if (this.rightButton != null) {
            this.rightButton.setOnClickListener(null);
            this.rightButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Wiring is all or nothing: if any of the four buttons is missing from the layout, none of
        // them gets a click listener.
        if (this.leftButton != null && this.bottomButton != null && this.rightButton != null && this.topButton != null) {
            this.topButton.setOnClickListener(this);
            this.bottomButton.setOnClickListener(this);
            this.leftButton.setOnClickListener(this);
            this.rightButton.setOnClickListener(this);
        }
    }
}

/*
 * Shows four directional buttons and reports each tap to the editor callback as a code: 1 for top,
 * 2 for bottom, 3 for left, 4 for right. The buttons are looked up in onCreateView, and they get
 * click listeners in onViewCreated only if all four were found. Both the listeners and the
 * references are cleared in onDestroyView. The activity reference is held from attach until detach
 * or destroy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldavex.generator.R;

public class ShadowAngleFragment extends ProgressDialogBaseFragment implements View.OnClickListener {

    /**
     * Copied from hostActivity in onAttach, and cleared in both onDetach and onDestroy.
     */
    public Activity activity;
    /**
     * While null, taps are ignored.
     */
    public EditorCallback listener;

    public ImageView topControl, bottomControl, leftControl, rightControl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads hostActivity only after the base class's onAttach has run.
        activity = this.hostActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_shadow_angle_fragment, container, false);
        topControl = view.findViewById(R.id.btnControlTop);
        bottomControl = view.findViewById(R.id.btnControlBottom);
        leftControl = view.findViewById(R.id.btnControlLeft);
        rightControl = view.findViewById(R.id.btnControlRight);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any one of the four buttons is missing from the layout, none of them gets a listener.
        if (rightControl != null && leftControl != null && bottomControl != null && topControl != null) {
            topControl.setOnClickListener(this);
            bottomControl.setOnClickListener(this);
            leftControl.setOnClickListener(this);
            rightControl.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing each listener and nulling each field lets the old views be released. A new
        // onCreateView looks them up again.
        if (topControl != null) {
            topControl.setOnClickListener(null);
            topControl = null;
        }
        if (bottomControl != null) {
            bottomControl.setOnClickListener(null);
            bottomControl = null;
        }
        if (leftControl != null) {
            leftControl.setOnClickListener(null);
            leftControl = null;
        }
        if (rightControl != null) {
            rightControl.setOnClickListener(null);
            rightControl = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The arrow cases do not fall through, so each tap sends exactly one code, and only when a
        // listener is set.
        switch (v.getId()) {
            case R.id.btnControlTop -> {
                if (listener != null)
                    listener.openOptionFragment(1);
            }
            case R.id.btnControlBottom -> {
                if (listener != null)
                    listener.openOptionFragment(2);
            }
            case R.id.btnControlLeft -> {
                if (listener != null)
                    listener.openOptionFragment(3);
            }
            case R.id.btnControlRight -> {
                if (listener != null)
                    listener.openOptionFragment(4);
            }
            // Clicks from any other view id are ignored.
            default -> {
            }
        }
    }

}

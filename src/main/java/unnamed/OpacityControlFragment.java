/*
 * A control panel that sets opacity with a seek bar and two step buttons, reading and keeping the
 * value in the shared EditorState.opacity. newInstance puts the starting opacity in the arguments,
 * onCreate copies it into EditorState, and onCreateView and updateOpacityUi copy EditorState into
 * the bar, the label and lastProgress. Drags are reported to the EditorCallback as they happen;
 * any change not made by the user is forced back to lastProgress and reported as that value. The
 * buttons move the value by one within 0 and the bar's maximum and then report the end of
 * tracking.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldavex.generator.R;

public class OpacityControlFragment extends BaseFragment3 implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {
    /**
     * Set only by newInstance and not kept in the arguments, so each use checks it for null.
     */
    public EditorCallback listener;
    public SeekBar seekBar;
    public TextView valueText;
    public ImageView leftButton;
    public ImageView rightButton;
    /**
     * The value the bar is forced back to on any change not made by the user; set before each
     * programmatic or button change.
     */
    public int lastProgress=0;

    public OpacityControlFragment() {
    }

    /**
     * The opacity travels in the arguments, but the listener is stored straight into the field.
     */
    public static OpacityControlFragment newInstance(EditorCallback aListener,int opacity) {
        OpacityControlFragment fragment = new OpacityControlFragment();
        Bundle args = new Bundle();
        args.putInt("opacity", opacity);
        fragment.setArguments(args);
        fragment.listener = aListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();
        if (args != null) {
            // Each creation overwrites the shared EditorState value with the one passed to
            // newInstance.
            EditorState.opacity = args.getInt("opacity");
        }
    }

    /**
     * Copies EditorState.opacity into lastProgress first and then into the bar, so the non-user
     * branch of onProgressChanged resets to the same value and reports it to the listener.
     */
    public final void updateOpacityUi() {
        try {
            if (seekBar != null) {
                lastProgress = (int)EditorState.opacity;
                seekBar.setProgress((int)EditorState.opacity);
            }
            if (valueText != null) {
                valueText.setText(String.valueOf((int)EditorState.opacity));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_control_fragment, container, false);
        try {

            valueText = view.findViewById(R.id.txtValue);
            leftButton = view.findViewById(R.id.btnControlLeft);
            rightButton = view.findViewById(R.id.btnControlRight);
            seekBar = view.findViewById(R.id.sbControl);
            // lastProgress is set before the bar changes; no change listener is attached yet, so
            // this setProgress reports nothing.
            lastProgress = (int)EditorState.opacity;
            seekBar.setProgress((int)EditorState.opacity);
            if (valueText != null) {
                valueText.setText(String.valueOf((int)EditorState.opacity));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View aView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(aView, savedInstanceState);

        // Listeners are attached here, after onCreateView found the views, so changes made while
        // building the view are not reported.
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }
        if (seekBar != null && AppUtils.isContextAlive(baseActivity) && isAdded()) {
            // The thumb drawable is replaced only while the fragment is added and its activity
            // alive.
            seekBar.setThumb(ContextCompat.getDrawable(baseActivity, R.drawable.ic_bkg_op_thumb));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
            leftButton = null;
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
            rightButton = null;
        }
        if (valueText != null) {
            valueText = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Each time the fragment is shown, the bar and label are resynced from EditorState.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateOpacityUi();
        }
    }

    @Override
    public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean aFromUser) {
        // Drags report the bar's value directly. Other changes are reset to lastProgress and that
        // value is reported, so the listener never receives a value that did not come from the
        // user, updateOpacityUi or a button.
        if (aFromUser == true) {
            if (listener != null) {
                listener.onOpacityChanged(seekBar.getProgress());
            }
        }else{
            if(this.seekBar!=null){
                this.seekBar.setProgress(lastProgress);
            }
            if (listener != null) {
                listener.onOpacityChanged(lastProgress);
            }
        }
        if (valueText != null) {
            // The label reads the bar after any reset, so it shows the value that was reported.
            valueText.setText(String.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(@NonNull SeekBar seekBar) {
        if (listener != null) {
            listener.onControlStopTracking();
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btnControlLeft:
                // At 0 the left button does nothing; otherwise lastProgress is set one lower
                // before the bar moves, so the non-user reset lands on that value, and the
                // listener is told tracking stopped as if after a drag.
                if (seekBar != null && seekBar.getProgress()!=0) {
                   lastProgress= seekBar.getProgress()-1;
                    StringUtils2.adjustProgress(seekBar, -1);
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                // At the bar's maximum the right button does nothing; otherwise this mirrors the
                // left button with a step of +1.
                if (seekBar != null && seekBar.getProgress()!=seekBar.getMax()) {
                   lastProgress= seekBar.getProgress()+1;
                    StringUtils2.adjustProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;
        }
    }


}

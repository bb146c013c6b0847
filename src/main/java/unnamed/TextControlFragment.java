/*
 * Lets the user tune text line spacing with a seek bar and two step buttons. The spacing lives in
 * the static AppConstants.lineSpacing and is shown as a bar position offset by 15. The spacing is
 * seeded from the arguments and reloaded into the bar on view creation and whenever the page
 * becomes visible. User moves convert the position back to spacing and report it to listener;
 * changes made in code replay lastProgress instead. Each step or drag end also tells the listener
 * that tracking stopped.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldavex.generator.R;

public class TextControlFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * May stay null; every call through it is null-checked.
     */
    public EditorCallback listener;
    public ImageView prevButton, nextButton;
    public SeekBar seekBar;
    public TextView valueText;
    /**
     * The bar position that a progress change made in code reports and restores.
     */
    public int lastProgress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // getFloat yields 0 when the key is missing, which shows as position 15.
            AppConstants.lineSpacing = args.getFloat("line_spacing");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.mg_text_control_fragment, container, false);

        try {
            prevButton = view.findViewById(R.id.btnControlLeft);
            nextButton = view.findViewById(R.id.btnControlRight);
            valueText = view.findViewById(R.id.txtValue);

            seekBar = view.findViewById(R.id.sbControl);
            if(seekBar != null){
                // The int cast drops the fraction: spacing 2.7 maps to 17.7 and shows as 17.
                lastProgress = (int) toDisplayValue(AppConstants.lineSpacing);
                seekBar.setProgress((int) toDisplayValue(AppConstants.lineSpacing));
            }
            if(valueText != null){
                valueText.setText(String.valueOf((int) toDisplayValue(AppConstants.lineSpacing)));
            }

        }catch(Throwable e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(prevButton != null){
            nextButton.setOnClickListener(this);
        }
        if(nextButton != null){
            prevButton.setOnClickListener(this);
        }
        if(seekBar != null){
            seekBar.setOnSeekBarChangeListener(this);
        }
        // The thumb is set only while the fragment is attached and its context is alive, since the
        // drawable is loaded through that context.
        if(seekBar != null && AppUtils.isContextAlive(context) && isAdded()){
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.ic_bkg_op_thumb));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the shared spacing so the bar matches values changed elsewhere while the page
        // was hidden.
        if(isVisibleToUser){
            //update value
            refreshValue();
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnControlLeft:
                if(seekBar != null && seekBar.getProgress() != 0){
                    // lastProgress is set before the bar moves: a progress change made in code
                    // arrives with fromUser false, and that branch reports and shows lastProgress.
                    // The step stops at 0 here and at getMax on the right.
                    lastProgress = seekBar.getProgress() - 1;
                    SessionSaver.adjustProgress(seekBar, -1);
                    // Calls the drag-end callback so a button step ends the same way a drag does.
                    onStopTrackingTouch(seekBar);
                }
                break;
            case R.id.btnControlRight:
                if(seekBar != null && seekBar.getProgress() != seekBar.getMax()){
                    lastProgress = seekBar.getProgress() + 1;
                    SessionSaver.adjustProgress(seekBar, 1);
                    onStopTrackingTouch(seekBar);
                }
                break;
        }
    }

    public final void refreshValue(){
        float value = AppConstants.lineSpacing;
        try {
            if(seekBar != null){
                lastProgress = (int) toDisplayValue(value);
                seekBar.setProgress((int) toDisplayValue(AppConstants.lineSpacing));
            }
            if(valueText != null){
                valueText.setText(String.valueOf((int) toDisplayValue(AppConstants.lineSpacing)));
            }

        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser){
            if(listener != null){
                // Converts position back to spacing: position 20 reports 5, position 10 reports
                // -5.
                float value = seekBar.getProgress();
                listener.onValueChanged(toStoredValue(value));
            }
            if(valueText != null){
                valueText.setText(String.valueOf(seekBar.getProgress()));
            }
        } else{
            if(listener != null){
                // Changes not made by the user report the remembered lastProgress and set the bar
                // back to it.
                float value = lastProgress;
                listener.onValueChanged(toStoredValue(value));
            }
            if(seekBar != null){
                seekBar.setProgress(lastProgress);
            }
            if(valueText != null){
                valueText.setText(String.valueOf(lastProgress));
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(listener != null){
            listener.onTrackingStopped();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared so a late callback cannot reach this fragment after its view is
        // gone, and the references are dropped with the view.
        if(seekBar != null){
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        if(valueText != null){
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

    // Seek bar position (offset by 15) back to the spacing value
    private static float toStoredValue(float value){
        // Equals value minus 15 on both branches: 20 gives 5, 15 gives 0, 10 gives -5.
        return (value > 15f) ? value-15f : 0f - (15f - value);
    }

    // Spacing value to seek bar position, offset by 15
    public static float toDisplayValue(float value){
        // Equals value plus 15 on both branches: 5 gives 20, 0 gives 15, -5 gives 10. It is the
        // inverse of toStoredValue.
        return (value > 0) ? value + 15f : 15f - Math.abs(value);
    }
}

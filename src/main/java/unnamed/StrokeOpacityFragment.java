/*
 * Shows a slider and two step buttons for stroke opacity, starting from
 * AppConstants.strokeOpacity. onCreateView finds the views and sets the slider, onViewCreated
 * attaches the listeners, and onDestroyView detaches and drops them, so later callbacks skip the
 * null views. Each progress change updates the label and goes straight to
 * listener.setStrokeOpacity. Releasing the slider or pressing a step button then calls
 * commitStrokeOpacity.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;

public class StrokeOpacityFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public AppCompatSeekBar seekBar;
	public ImageView incrementButton;
	public ImageView decrementButton;
	public Activity hostActivity;
	/**
	 * Receives the live and the committed opacity values; while it is null the slider only updates
	 * its label. It is assigned from outside.
	 */
	public EditorCallback listener;
	public TextView valueText;

   @Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (decrementButton != null && incrementButton != null){
			decrementButton.setOnClickListener(this);
			incrementButton.setOnClickListener(this);
		}

		if(seekBar != null){
			seekBar.setOnSeekBarChangeListener(this);
		}

		// The thumb drawable is loaded only while the activity is alive and the fragment is added,
		// because ContextCompat.getDrawable needs that context.
		if(seekBar != null
				&& AppUtils.isContextAlive(baseActivity)
				&& isAdded()){
			Drawable thumb = ContextCompat.getDrawable(baseActivity, R.drawable.ic_bkg_op_thumb);
			seekBar.setThumb(thumb);
		}

		// The label is filled here because the setProgress in onCreateView ran before this
		// fragment became the slider's listener.
		if (valueText != null){
			valueText.setText(String.valueOf(AppConstants.strokeOpacity));
		}


	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View fragView = inflater.inflate(R.layout.mg_stroke_opacity_fragment, container, false);

		valueText = fragView.findViewById(R.id.txtValue);
		decrementButton = fragView.findViewById(R.id.btnControlLeft);
		incrementButton = fragView.findViewById(R.id.btnControlRight);
		seekBar = fragView.findViewById(R.id.sbControl);
		// Runs before the change listener is attached, so setting the start value reports nothing
		// to listener.
		seekBar.setProgress(AppConstants.strokeOpacity);

		return fragView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(hostActivity != null){
			hostActivity = null;
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (seekBar != null){
			seekBar.setOnSeekBarChangeListener(null);
			seekBar = null;
		}

		if (decrementButton != null){
			decrementButton.setOnClickListener(null);
			decrementButton = null;
		}

		if (incrementButton != null){
			incrementButton.setOnClickListener(null);
			incrementButton = null;
		}
	}

	@Override
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Copies the superclass's baseActivity; onDetach and onDestroy clear it again.
		hostActivity = baseActivity;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		if(hostActivity != null){
			hostActivity = null;
		}
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so changes made by setProgress are forwarded to listener just
		// like drags.
		if (valueText != null){
			valueText.setText(String.valueOf(seekBar.getProgress()));
		}

		if (listener != null){
			listener.setStrokeOpacity(seekBar.getProgress());
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

		// Commits once per release, after the live updates sent during the drag.
		if (listener != null){
			listener.commitStrokeOpacity();
		}

	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()){
			case R.id.btnControlRight:{
				// The step stops at max. For example, 40 becomes 41: setProgress reports 41
				// through onProgressChanged, then onStopTrackingTouch commits it as if a drag had
				// ended.
				if(seekBar != null && seekBar.getProgress() != seekBar.getMax()){
					int newValue = seekBar.getProgress() + 1;
					seekBar.setProgress(newValue);
					onStopTrackingTouch(seekBar);
				}
			}break;

			case R.id.btnControlLeft:{
				// Same step downward, stopping at 0.
				if (seekBar != null && seekBar.getProgress() != 0){
					int newValue = seekBar.getProgress() - 1;
					seekBar.setProgress(newValue);
					onStopTrackingTouch(seekBar);
				}
			}break;

			case R.id.btnCancel:{
				if (listener != null){
					// prepareEdit runs first; the fragment is popped only when its manager's back
					// stack has entries.
					listener.prepareEdit();
				}
				// Remove this fragment from the stack
				try {
					FragmentManager manager = getFragmentManager();
					if (manager != null && manager.getBackStackEntryCount() > 0){
						manager.popBackStack();
					}else{
						getChildFragmentManager().getBackStackEntryCount();
					}
				}catch (Throwable e){
					e.printStackTrace();
				}

			}break;
			default:
				break;
		}
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser){
			// Re-sync the slider with the stored opacity when shown again
			refreshProgress();
		}
	}

	/**
	 * Restores the stored opacity on the slider and label. setProgress calls onProgressChanged
	 * only when the value differs, and that also sends the value to listener. Views that are null
	 * after onDestroyView are skipped.
	 */
	public final void refreshProgress() {
		try {
			if (seekBar != null){
				seekBar.setProgress(AppConstants.strokeOpacity);
			}

			if (valueText != null){
				valueText.setText(String.valueOf(AppConstants.strokeOpacity));
			}

		}catch (Throwable e){
			e.printStackTrace();
		}
	}


}

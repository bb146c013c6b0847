/*
 * Builds the eraser settings panel from saved preferences and forwards slider moves to an
 * EraserSettingsListener. newInstance sets the listener and mode. onCreateView loads the saved
 * values into the bars before it attaches this fragment as their listener. report sends each
 * change on according to which bar moved. During a drag, each user step goes out as a preview, and
 * letting go sends the final value again with permanently set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

/**
 * The eraser tool's settings under its menu: brush size (the threshold for the auto tool, mode 4;
 * none for modes 0 and 7) and the brush offset. Dragging previews a value; letting go keeps it as
 * the next default.
 */
public class EraserSubMenuFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public EraserSettingsListener listener;
    public int mode;
    public SeekBar sizeBar;
    public SeekBar offsetBar;

    public static EraserSubMenuFragment newInstance(EraserSettingsListener listener, int mode) {
        EraserSubMenuFragment fragment = new EraserSubMenuFragment();
        fragment.listener = listener;
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_eraser_sub_menu, container, false);
        sizeBar = view.findViewById(R.id.sbEraserSize);
        offsetBar = view.findViewById(R.id.sbEraserOffset);
        TextView sizeLabel = view.findViewById(R.id.txtEraserSize);
        SessionManager session = SessionManager.getInstance();
        // Only modes 1, 2 and 4 show the size bar and its label, so any other mode, for example 0
        // or 7, leaves only the offset bar.
        boolean sized = mode == 1 || mode == 2 || mode == 4;
        sizeBar.setVisibility(sized ? View.VISIBLE : View.GONE);
        sizeLabel.setVisibility(sized ? View.VISIBLE : View.GONE);
        sizeLabel.setText(mode == 4 ? R.string.eraser_threshold : R.string.eraser_size);
        // Mode 4 restores the saved threshold and falls back to 30. Every other mode takes the
        // session's last eraser size, cast to int.
        sizeBar.setProgress(mode == 4 ? session.preferences.getInt("eraser_auto_last_threshold", EraserDefaults.DEFAULT_THRESHOLD)
                : (int) session.getEraserLastSize());
        offsetBar.setProgress(session.preferences.getInt("eraser_last_offset", EraserDefaults.DEFAULT_OFFSET));
        // The listeners are attached after setProgress, and onProgressChanged also skips changes
        // the user did not make, so restoring saved values reports nothing.
        sizeBar.setOnSeekBarChangeListener(this);
        offsetBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            report(seekBar, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        report(seekBar, true);
    }

    void report(SeekBar seekBar, boolean permanently) {
        if (listener == null) {
            return;
        }
        // Bars are told apart by identity. The offset bar goes to setEraserOffset, and any other
        // bar goes to setSizeOrThreshold.
        if (seekBar == offsetBar) {
            listener.setEraserOffset(seekBar.getProgress(), permanently);
        } else {
            listener.setSizeOrThreshold(seekBar.getProgress(), permanently);
        }
    }
}

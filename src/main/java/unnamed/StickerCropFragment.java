/*
 * A sticker crop panel with two buttons. Aspect crop is handed to the EditorCallback. Shape crop
 * fills the shared EditorState and opens the shape list screen for a result, whose image path is
 * passed to the callback as a file URI and also stored as AppConstants.stickerImage. onViewCreated
 * registers the fragment in EditorState and wires the buttons; onDestroyView reverses both.
 * onAttach and onDetach set and clear the activity reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

public class StickerCropFragment extends ProgressDialogBaseFragment implements View.OnClickListener, SessionStore {

    private static final String KEY_STICKER_PATH = "sticker_path";

    public Activity activity;
    public EditorCallback listener;
    public LinearLayout btnAspectCrop;
    public LinearLayout btnShapeCrop;

    /**
     * The listener is set on the instance and not saved in the arguments bundle. An instance the
     * framework recreates from saved state therefore has a null listener, which onClick and
     * onActivityResult check for.
     */
    public static StickerCropFragment newInstance(EditorCallback listener, String stickerPath) {
        StickerCropFragment fragment = new StickerCropFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STICKER_PATH, stickerPath);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Shows ExitDialogHelper's dialog with an empty bundle, but only while the activity is alive
     * and the fragment is added.
     */
    public final void exportSticker(BaseActivity activity) {
        if (AppUtils.isContextAlive(activity) && this.isAdded()) {
            Bundle bundle = new Bundle();

            ExitDialogHelper.getInstance().getClass();
            ExitDialogHelper.show(activity, bundle);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one used in onClick. A result is accepted only with the
        // result code 31122018 and a "CSHAPE_PATH" extra; anything else is ignored.
        if (requestCode == 1712) {
            if (resultCode == 31122018) {

                if (data != null) {
                    if (data.hasExtra("CSHAPE_PATH")) {
                        String imagePath = data.getStringExtra("CSHAPE_PATH");

                        // Both the callback and the stored sticker image are updated only when a
                        // listener exists. Without one, the cropped result is dropped entirely.
                        if (listener != null) {
                            listener.onShapeCropped(FileUtils2.toFileUri(imagePath));
                            AppConstants.stickerImage = FileUtils2.toFileUri(imagePath);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Stores hostActivity, not the context argument.
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnLayAspectCrop) {
            if (listener != null) {
                listener.onAspectCropClick();
            }
        } else if (id == R.id.btnLayShapeCrop) {
            int i = AppConstants.currentMode;

            // Before the shape screen is launched, EditorState receives the current sticker path
            // and is marked dirty. The intent itself carries no extras.
            EditorState editorState = EditorState.getInstance();
            editorState.path = AppConstants.stickerImage;
            editorState.dirty = true;

            try {
                Intent intent = new Intent();

                // Without an activity nothing is launched, but the EditorState changes above
                // remain in place.
                if (getActivity() != null) {
                    intent.setClass(getActivity(), ObCShapeListActivity.class);
                    startActivityForResult(intent, 1712);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            arg.getString(KEY_STICKER_PATH);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_sticker_crop_fragment, container, false);

        // Either button is null if its id is missing from the layout. onViewCreated and
        // onDestroyView both check for that.
        try {
            btnAspectCrop = view.findViewById(R.id.btnLayAspectCrop);
            btnShapeCrop = view.findViewById(R.id.btnLayShapeCrop);

        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EditorState editorState = EditorState.getInstance();
        // The shared reference is cleared only if it still points to this fragment, so a newer
        // panel that registered itself is left in place.
        if (editorState.settings == this) {
            editorState.settings = null;
        }
        if (btnAspectCrop != null) {
            btnAspectCrop.setOnClickListener(null);
            // Child views are removed as well before the reference is dropped.
            btnAspectCrop.removeAllViews();
            btnAspectCrop = null;
        }
        if (btnShapeCrop != null) {
            btnShapeCrop.setOnClickListener(null);
            btnShapeCrop.removeAllViews();
            btnShapeCrop = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (activity != null) {
            activity = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These EditorState values are rewritten every time the view is created, overwriting
        // whatever an earlier panel set.
        String sessionToken = SessionManager.getInstance().getSessionToken();

        EditorState editorState = EditorState.getInstance();
        editorState.title = sessionToken;
        editorState.settings = this;
        editorState.visible = SessionManager.getInstance().isPurchasedAdFree();
        // The shape screens log in as guest, list the shape and pattern catalogs and save the
        // crop in app storage.
        editorState.subtitle = ApiConstants.SESSION_TOKEN_URL;
        editorState.offsetX = getResources().getInteger(R.integer.ob_cs_shape_catalog_id);
        editorState.offsetY = getResources().getInteger(R.integer.ob_cs_pattern_catalog_id);
        editorState.defaultSavePath = view.getContext().getFilesDir().getAbsolutePath();

        // Click listeners are attached here, after onCreateView has found the buttons, and removed
        // again in onDestroyView.
        if (btnAspectCrop != null) {
            btnAspectCrop.setOnClickListener(this);
        }
        if (btnShapeCrop != null) {
            btnShapeCrop.setOnClickListener(this);
        }
    }
}

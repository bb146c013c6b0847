/*
 * Shows an edit-text button and four direction controls and forwards their input to
 * editController. onCreateView finds the five ImageViews, and onViewCreated attaches this fragment
 * as click listener on the edit button and as touch listener on the direction buttons.
 * onDestroyView detaches and drops them, so those calls must run in that order. Each touch event
 * on a direction button calls the matching move method, and a release also calls
 * onControlReleased.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldavex.generator.R;

public class TextEditFragment extends ProgressDialogBaseFragment implements View.OnClickListener, View.OnTouchListener {
    public static final int NO_VALUE = 0;
    /**
     * Read on every event, so it may be set or replaced at any time. While it is null, every
     * button does nothing.
     */
    public EditorCallback editController;
    public ImageView editButton;
    public ImageView rightButton;
    public ImageView leftButton;
    public ImageView bottomButton;
    public ImageView topButton;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnEditText) {
            EditorCallback editListener = this.editController;
            if (editListener != null) {
                editListener.onEditTextClicked();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = layoutInflater.inflate(R.layout.mg_text_edit_fragment, container, false);
        // findViewById returns null for an id missing from the layout, and later steps check each
        // field before use.
        this.editButton = (ImageView) fragmentView.findViewById(R.id.btnEditText);
        this.rightButton = (ImageView) fragmentView.findViewById(R.id.btnControlRight);
        this.leftButton = (ImageView) fragmentView.findViewById(R.id.btnControlLeft);
        this.bottomButton = (ImageView) fragmentView.findViewById(R.id.btnControlBottom);
        this.topButton = (ImageView) fragmentView.findViewById(R.id.btnControlTop);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the listeners removes the views' references to this fragment before the fields
        // are dropped.
        if (this.editButton != null) {
            this.editButton.setOnClickListener(null);
            this.editButton = null;
        }

        if (this.topButton != null) {
            this.topButton.setOnTouchListener(null);
            this.topButton = null;
        }

        if (this.bottomButton != null) {
            this.bottomButton.setOnTouchListener(null);
            this.bottomButton = null;
        }

        if (this.leftButton != null) {
            this.leftButton.setOnTouchListener(null);
            this.leftButton = null;
        }

        if (this.rightButton != null) {
            this.rightButton.setOnTouchListener(null);
            this.rightButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every action, including DOWN, MOVE and UP, triggers a move. A tap with no MOVE events
        // therefore moves twice, on DOWN and on UP, and then onControlReleased runs.
        switch (view.getId()) {
            case R.id.btnControlBottom:
                EditorCallback bottomController = this.editController;
                if (bottomController != null) {
                    bottomController.moveDown();
                    break;
                }
                break;
            case R.id.btnControlLeft:
                EditorCallback leftController = this.editController;
                if (leftController != null) {
                    leftController.moveLeft();
                    break;
                }
                break;
            case R.id.btnControlRight:
                EditorCallback rightController = this.editController;
                if (rightController != null) {
                    rightController.moveRight();
                    break;
                }
                break;
            case R.id.btnControlTop:
                EditorCallback topController = this.editController;
                if (topController != null) {
                    topController.moveUp();
                    break;
                }
                break;
        }
        // 1 is MotionEvent.ACTION_UP. The release callback runs after the move call for that same
        // event.
        if (motionEvent.getAction() == 1) {
            EditorCallback releaseController = this.editController;
            if (releaseController != null) {
                releaseController.onControlReleased();
            }
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View editView = this.editButton;
        if (editView != null) {
            // The edit button reacts to clicks, while the direction buttons below react to raw
            // touch events.
            editView.setOnClickListener(this);
        }
        ImageView rightView = this.rightButton;
        if (rightView != null) {
            rightView.setOnTouchListener(this);
        }
        ImageView leftView = this.leftButton;
        if (leftView != null) {
            leftView.setOnTouchListener(this);
        }
        ImageView bottomView = this.bottomButton;
        if (bottomView != null) {
            bottomView.setOnTouchListener(this);
        }
        ImageView topView = this.topButton;
        if (topView != null) {
            topView.setOnTouchListener(this);
        }
    }
}

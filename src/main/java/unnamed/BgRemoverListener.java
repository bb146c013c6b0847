package unnamed;

import android.app.Activity;

/**
 * The host of the background remover (home or the eraser), told what the remover screen did.
 */
public interface BgRemoverListener {

    void showError(String message);

    /** The removal result was saved at this path or URI. */
    void onSaved(String path);

    /** The free removal is used up: open the purchase screen. */
    void showUpgrade(Activity activity);

    /** Refine edges was tapped: open the eraser on the result. */
    void onRefine(String imagePath);

    void onFeedback(int feedbackId, String message);

    void openPlayStore();
}

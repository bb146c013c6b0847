/*
 * Receives the files picked on the home screen and starts the background remover on the first one,
 * configured for the current purchase state.
 */
package unnamed;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import java.io.File;
import java.util.ArrayList;

public final class HomeFilesCallback implements FileSelector.Callback {
    public final MG_HomeActivity homeActivity;

    public HomeFilesCallback(MG_HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public final void onFilesSelected(ArrayList<File> files) {
        String str = MG_HomeActivity.TAG;
        // A null or empty selection does nothing.
        if (files == null || files.size() <= 0) return;
        // The path is saved on the activity before the checks below, so it is kept even when the
        // remover isn't launched.
        this.homeActivity.pendingImagePath = files.get(0).getAbsolutePath();
        if (BackgroundRemoverConfig.getInstance() == null
                || !AppUtils.isContextAlive(this.homeActivity)
                || SessionManager.getInstance() == null)
            return;
        BackgroundRemoverConfig config = BackgroundRemoverConfig.getInstance();
        config.isPremium = SessionManager.getInstance().isPurchasedAdFree();
        config.showRefineEdges = true;
        config.actionListener = this.homeActivity;
        config.showSaveDialog = true;
        config.imagePath = this.homeActivity.pendingImagePath;
        config.storageType = 2;
        // Integer.parseInt throws NumberFormatException if the string resource is not a plain
        // integer.
        config.applicationId = Integer.parseInt(this.homeActivity.getString(R.string.bg_remover_app_id));
        BackgroundRemoverConfig.start(this.homeActivity, null);
    }
}

/*
 * Handles list events for MyArtFragment's saved images. A checked item opens a yes/no dialog. On
 * Yes, the item's file is deleted, and only then is the entry removed from the list, the adapter
 * refreshed and the empty view updated. Clicking an image path copies that file into the owner's
 * selected folder and stores its file URI on the owner. Ad-free users get the URI returned at
 * once; everyone else is shown an interstitial ad.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;

import java.io.File;

/**
 * This listener used to handle click event and other events.
 */
public final class ImageDeleteListener implements ItemListener {
    public final MyArtFragment owner;

    public ImageDeleteListener(MyArtFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Nothing to do here
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        // Repeated checks are ignored while clickLocked is true. The flag is set here, and
        // owner.resetRunnable is scheduled 500 ms later.
        if (!owner.clickLocked) {
            owner.clickLocked = true;
            if (owner.handler != null && owner.resetRunnable != null) {
                owner.handler.postDelayed(owner.resetRunnable, 500L);
            }

            // show dialog to get confirmation to delete the file.
            try {
                // Builds the confirmation dialog. Only the positive button is handled, so pressing
                // No changes nothing here.
                AbstractDialogFragment deleteDialog = DialogFactory.newInstance(owner.getString(R.string.del_card_title), owner.getString(R.string.del_dialog), owner.getString(R.string.yes), owner.getString(R.string.no));
                deleteDialog.dialogState = new DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Nothing happens without storage, an adapter, a non-empty
                                        // list and a position that is still inside the current
                                        // list size.
                                        if (owner.getStorage() != null && owner.adapter != null && !owner.items.isEmpty()) {
                                            if (owner.items.size() > position) {
                                                String filePath = "";
                                                // A null entry leaves the path empty, which ends in
                                                // the failure snackbar.
                                                if (owner.items.get(position) != null) {
                                                    filePath = owner.items.get(position).getAbsolutePath();
                                                }

                                                if (!filePath.isEmpty()) {
                                                    // delete file and refresh the list.
                                                    boolean isFileDeleted = new File(filePath).delete();
                                                    // The entry is removed only after the file is really
                                                    // deleted, so the list and the disk stay in step.
                                                    // The whole adapter is then refreshed.
                                                    if (isFileDeleted) {
                                                        owner.items.remove(position);
                                                        owner.adapter.notifyDataSetChanged();
                                                        // update empty view
                                                        owner.updateEmptyView();
                                                    } else {
                                                        owner.showSnackbar("Failed to delete this image. please try Again Later.");
                                                    }
                                                } else {
                                                    owner.showSnackbar("Failed to delete this image. please try Again Later.");
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        };

                // The dialog is shown only while the activity is alive. Any exception while
                // building or showing it is printed and swallowed.
                if (AppUtils.isContextAlive(owner.activity)) {
                    AbstractDialogFragment.showDialog(deleteDialog, owner.activity);
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Nothing to do here
    }

    @Override
    public void onItemClick(int position, Object item, boolean isUseItem) {
        // Nothing to do here
    }

    @Override
    public void onItemClick(int position, String item) {
        // Creates the target folder when it is missing, then copies the picked file into it under
        // the same file name.
        if (!owner.getStorage().fileExists(owner.selectedPath)) {
            owner.getStorage().createDirectory(owner.selectedPath);
        }

        String fileName = FileUtils2.getFileNameFromPath(item);

        // copy the file into the selected folder if it is not there yet.
        String destinationFilePath = CommonUtils2.appendTwo(new StringBuilder().append(owner.selectedPath), File.separator, fileName);

        // For folder "dir" and item ".../a.png", the destination is "dir/a.png" with a "/"
        // separator. An existing file there is reused, not overwritten.
        if (!owner.getStorage().pathExists(destinationFilePath)) {
            owner.getStorage().copyFile(FileUtils2.toFile(item).getAbsolutePath(), destinationFilePath);
        }

        // The URI is stored on the owner, which is also passed to the interstitial call. Ad-free
        // users get the URI returned directly instead.
        owner.pendingImagePath = FileUtils2.toFileUri(destinationFilePath);
        String imagePath = owner.pendingImagePath;
        // no ad for ad-free users; otherwise show the interstitial ad.
        if (SessionManager.getInstance().isPurchasedAdFree()) {
            if (imagePath != null) {
                owner.returnImagePath(imagePath);
            }
        } else {
            // No ad is shown once the activity is gone.
            if (AppUtils.isContextAlive(owner.activity)) {
                AdsManager.getInstance().showInterstitialAd(owner.activity, owner, 3, false);
            }
        }
    }

}

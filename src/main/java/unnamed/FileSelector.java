package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

/**
 * Shrinks picked images (home only sends those over 5 MB) on a worker thread, then hands the
 * compressed copies to callback on the main thread. A file that can't be compressed is left out.
 */
public final class FileSelector {
    public Activity activity;
    public FileUtils fileHelper;
    public Callback callback;
    public ArrayList<File> inputFiles = new ArrayList<>();
    public ArrayList<File> outputFiles = new ArrayList<>();
    public Disposable disposable;
    public int processedCount;

    public interface Callback {
        void onFilesSelected(ArrayList<File> files);
    }

    public void start() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final File folder = new File(fileHelper.getFilesDirPath(), "SelectedImages");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : inputFiles) {
                    File compressed = ObPresenter.compressImage(file, folder, 2048, 85);
                    if (compressed != null) {
                        outputFiles.add(compressed);
                    }
                    processedCount++;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFilesSelected(outputFiles);
                        }
                    }
                });
            }
        }).start();
    }
}

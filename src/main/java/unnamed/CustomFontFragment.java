/*
 * A fragment that lets the user import their own .ttf and .otf fonts and adds them to the cached
 * font list. A click on the button or its layout goes through handleFontAction. That method asks
 * for an upgrade, opens the file picker, or first shows a confirmation dialog. When the picker
 * returns, onActivityResult turns the returned URIs into DocumentItems and starts a FileImportTask
 * with the picker's callback. That callback leads to importFonts, which moves the valid fonts into
 * fontDirectory and writes the updated list back to PrefsManager. Views, the activity and the
 * picker are dropped again in onDestroyView, onDetach and onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomFontFragment extends FontPickerBaseFragment {
    public static String TAG = "ObFontCustomFragment";
    /** Catalog id of the imported fonts, also the name of their folder. */
    public static final int CUSTOM_CATALOG_ID = 22071995;
    public LinearLayout rootView;
    public LinearLayout addFontLayout;
    public Button addFontButton;
    public LinearLayout proLabel;
    public FontPickerCallback callback;
    /**
     * Starts empty, is set to the catalog folder in onCreate and is nulled by releaseViews;
     * importFonts returns early when it is null.
     */
    public String fontDirectory = "";
    public Activity activity;
    public FileUtils loadingDialog;
    public FontPicker picker;
    public FontListListener proUpgradeHelper;

    public CustomFontFragment() {
    }

    /**
     * Built once on the first call from the activity captured in onAttach; onCreate calls it, so
     * it exists before any view work.
     */
    public final FileUtils getLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new FileUtils(activity);
        return loadingDialog;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Keeps the base class's baseActivity; later steps check it with isActivityAlive before
        // showing anything.
        activity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.ob_font_custom_fragment, container, false);
        rootView = root.findViewById(R.id.rootView);
        addFontLayout = root.findViewById(R.id.btnLayAddCustomFont);
        addFontButton = root.findViewById(R.id.btnAddCustomFont);
        proLabel = root.findViewById(R.id.proLabel);
        return root;
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pro label is visible only when custom fonts are pro and there is no ad-free
        // purchase; onResume repeats this so a purchase made while paused is reflected.
        if (FontManager.getInstance().isCustomFontPro && !FontManager.getInstance().isPurchaseAdFree) {
            if (proLabel != null)
                proLabel.setVisibility(View.VISIBLE);
        } else {
            if (proLabel != null)
                proLabel.setVisibility(View.GONE);
        }

        addFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomFontFragment.handleFontAction(CustomFontFragment.this);
            }
        });
        addFontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomFontFragment.handleFontAction(CustomFontFragment.this);
            }
        });
        // The callback exists only from here on; launchFilePicker copies it into the picker, and
        // onActivityResult hands it to FileImportTask, so it is the route by which picked files
        // reach importFonts.
        callback = new FontPickerCallback() {
            @Override
            public void onFontsPicked(List<DocumentItem> files) {
                importFonts(files);
            }
        };
    }

    /**
     * Moves each picked .ttf or .otf file that loads as a typeface into fontDirectory and lists it
     * in the cached font list under the custom catalog (22071995), which the downloaded tab shows.
     */
    public final void importFonts(List<DocumentItem> files) {
        // Hides the spinner that onActivityResult started with showProgressBarWithoutHide; this
        // comes before any early return so the spinner never stays up.
        hideProgressBar();
        if (!FontPickerUtils.isActivityAlive(activity) || fontDirectory == null) {
            return;
        }
        FileUtils.createDirectory(fontDirectory);
        ArrayList<FontItem> imported = new ArrayList<>();
        for (DocumentItem file : files) {
            String name = new File(file.path).getName();
            String lowerName = name.toLowerCase(Locale.ROOT);
            // The lowercase compare with Locale.ROOT accepts "Font.TTF" as well as "font.ttf"; any
            // other extension is skipped.
            if (!lowerName.endsWith(".ttf") && !lowerName.endsWith(".otf")) {
                continue;
            }
            try {
                // Loading the file as a Typeface serves as the validity test; a file whose load
                // throws a RuntimeException is skipped and not moved.
                Typeface.createFromFile(file.path);
            } catch (RuntimeException e) {
                continue;
            }
            // The target keeps the picked file's name inside fontDirectory, and the font url is
            // built from this moved location, not from the picked path.
            String target = fontDirectory + "/" + name;
            FileUtils.moveFile(file.path, target);
            FontItem font = new FontItem();
            font.setFontFile(name);
            // The name is the file name up to its last dot, so "My.Font.otf" becomes "My.Font";
            // the extension check above guarantees a dot exists.
            font.setFontName(name.substring(0, name.lastIndexOf('.')));
            font.setFontUrl(FontPickerUtils.toFileUrl(target));
            imported.add(font);
        }
        // When no file passed the checks, only the error snackbar is shown and the cached list is
        // left unchanged.
        if (imported.isEmpty()) {
            showSnackbar(R.string.ob_font_err_try_again);
            return;
        }
        Gson gson = FontManager.getInstance().getGson();
        // Each missing layer (response, data, family list) is created in turn, so a null or
        // partial cache still ends with a list to add to.
        FontFamilyPageResponse cached = gson.fromJson(PrefsManager.getInstance().getFontListJson(), FontFamilyPageResponse.class);
        if (cached == null) {
            cached = new FontFamilyPageResponse();
        }
        if (cached.getData() == null) {
            cached.setData(new FontResponse());
        }
        if (cached.getData().getFontFamily() == null) {
            cached.getData().setFontFamily(new ArrayList<FontFamily2>());
        }
        FontFamily2 custom = null;
        // The loop does not stop at the first match, so if several families carry the custom id,
        // the last one is used.
        for (FontFamily2 family : cached.getData().getFontFamily()) {
            if (family != null && Integer.valueOf(CUSTOM_CATALOG_ID).equals(family.getCatalogId())) {
                custom = family;
            }
        }
        // A new custom family is inserted at index 0, placing it before every other cached family.
        if (custom == null) {
            custom = new FontFamily2(CUSTOM_CATALOG_ID);
            custom.setName(getString(R.string.ob_font_custom));
            custom.setFontList(new ArrayList<FontItem>());
            cached.getData().getFontFamily().add(0, custom);
        }
        // A font imported again under the same file name replaces its earlier entry.
        for (FontItem font : imported) {
            // Walking backwards keeps removals from shifting entries not yet visited, so every
            // entry with the same file name is removed.
            for (int i = custom.getFontList().size() - 1; i >= 0; i--) {
                if (font.getFontFile().equals(custom.getFontList().get(i).getFontFile())) {
                    custom.getFontList().remove(i);
                }
            }
            custom.getFontList().add(font);
        }
        // The whole cache, including families that were not touched, is written back as JSON, and
        // the refresh flag is raised in PrefsManager.
        PrefsManager.getInstance().setFontListJson(gson.toJson(cached));
        PrefsManager.getInstance().setRefreshList(true);
        showSnackbar(R.string.ob_font_download_success);
    }

    /**
     * Runs from both onDetach and onDestroy; each field is checked before it is nulled, so the
     * second call finds nothing left to clear.
     */
    public final void releaseViews() {
        if (activity != null)
            activity = null;
        if (loadingDialog != null)
            loadingDialog = null;
        if (TAG != null)
            TAG = null;

        if (picker != null) {
            // Clears the picker's callback before the picker is dropped, so the picker no longer
            // holds this fragment's callback.
            picker.callback = null;
            picker = null;
        }

        if (callback != null)
            callback = null;
        if (fontDirectory != null)
            fontDirectory = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.log();
        releaseViews();

    }

    @Override
    public void onDestroyView() {
        // After this addFontButton is null, so showSnackbar shows nothing until the view is
        // created again.
        super.onDestroyView();
        Logger2.log();
        if (addFontButton != null) {
            addFontButton.setOnClickListener(null);
            addFontButton = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (proLabel != null) {
            proLabel = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log();
        releaseViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 7555 with RESULT_OK goes on; every other branch below calls hideProgressBar
        // so the spinner shown at the next line never stays.
        if (requestCode == 7555 && resultCode == Activity.RESULT_OK) {
            showProgressBarWithoutHide();
            if (picker != null) {
                final ArrayList<String> paths = new ArrayList<>();
                if (data != null) {
                    // A single data string takes precedence, and the clip data is read only when
                    // it is absent; a "uris" extra is appended in either case.
                    if (data.getDataString() != null) {
                        paths.add(data.getDataString());
                    } else if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            uri.toString();
                            paths.add(item.getUri().toString());
                        }
                    }
                    if (data.hasExtra("uris")) {
                        ArrayList<Uri> uriList = data.getParcelableArrayListExtra("uris");
                        for (int i = 0; i < uriList.size(); i++) {

                            paths.add(uriList.get(i).toString());
                        }
                    }
                    // The picker's own activity must still be valid, because the import task runs
                    // on it.
                    if (ActivityChecker.isActivityValid
                            (picker.getActivity())) {
                        Activity pickerActivity = picker.getActivity();
                        final ArrayList<DocumentItem> documentItems = new ArrayList<>();
                        // Every returned path becomes a DocumentItem of type "file" in the
                        // Documents directory.
                        for (String path : paths) {
                            DocumentItem documentItem = new DocumentItem();
                            documentItem.path = path;
                            documentItem.directory = Environment.DIRECTORY_DOCUMENTS;
                            documentItem.type = "file";
                            documentItems.add(documentItem);
                        }
                        // The task reuses the picker's requestCode (200, set in launchFilePicker)
                        // and the picker's callback, and its status is set to 0 before start.
                        FileImportTask importTask = new FileImportTask(pickerActivity,
                                documentItems, picker.requestCode);
                        importTask.callback = picker.callback;
                        importTask.status = 0;
                        importTask.start();
                    } else {
                        hideProgressBar();
                    }
                } else {
                    hideProgressBar();
                }

            } else {
                hideProgressBar();
            }
        } else {
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FontManager.getInstance().isCustomFontPro && !FontManager.getInstance().isPurchaseAdFree) {
            if (proLabel != null)
                proLabel.setVisibility(View.VISIBLE);
        } else {
            if (proLabel != null)
                proLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoadingDialog();
        // The folder is FontManager.basePath followed by "/22071995", the custom catalog id.
        fontDirectory = FontManager.basePath + "/" + CUSTOM_CATALOG_ID;
        proUpgradeHelper =
                FontManager.getInstance().listener;
        FontManager.getInstance();

    }

    /**
     * Shows snackbar.
     *
     * @param id Message id to be displayed in snackbar
     */
    public final void showSnackbar(final int id) {
        try {
            // A snackbar needs the button as its anchor and a live activity; any Throwable from
            // showing it is printed and swallowed.
            if (addFontButton != null && FontPickerUtils
                    .isActivityAlive(activity)) {
                Snackbar.make(addFontButton, id,
                        Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new FontPicker bound to the current callback with request code 200; a
     * FontPickerException shows the try-again snackbar.
     */
    public final void launchFilePicker() {
        picker = new FontPicker(this);
        picker.callback = callback;
        picker.requestCode = 200;
        try {
            picker.pick();
        } catch (FontPickerException e) {
            e.printStackTrace();
            showSnackbar(R.string.ob_font_err_try_again);
            if (picker.callback != null)
                e.getMessage();
        }
    }

    public static void handleFontAction(final CustomFontFragment customFontFragment) {
        // There are three outcomes: the pro gate routes to proUpgradeHelper, a stored confirmation
        // opens the picker directly, and otherwise the confirmation dialog is shown.
        if (FontManager.getInstance().isCustomFontPro && !FontManager.getInstance().isPurchaseAdFree) {
            if (customFontFragment.proUpgradeHelper != null &&
                    FontPickerUtils.isActivityAlive(customFontFragment
                            .getActivity()) && customFontFragment.isAdded()) {
                customFontFragment.proUpgradeHelper.onFontItemSelected((BaseActivity) customFontFragment.getActivity());
            }
        } else if (Boolean.valueOf(PrefsManager.getInstance().prefs.getBoolean("ob_font_is_confirmation", false))) {
            customFontFragment.launchFilePicker();
        } else {
            try {
                if (FontPickerUtils.isActivityAlive(customFontFragment.activity)) {
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(customFontFragment
                            .getString(R.string.ob_font_alert), customFontFragment.getString(R.string.ob_font_dialog_msg), customFontFragment
                            .getString(R.string.ob_font_accept), customFontFragment
                            .getString(R.string.ob_font_cancel));
                    // The dialog's state is a FontConfirmListener holding this fragment; if
                    // createDialog returns null, only a log call is made.
                    dialogFragment.dialogState = new FontConfirmListener(customFontFragment);
                    Dialog dialog;
                    if ((dialog = dialogFragment
                            .createDialog(customFontFragment.activity)) != null)
                        dialog.show();
                    else
                        Logger2.log();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

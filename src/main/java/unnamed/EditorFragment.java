/*
 * Lays a template out on one sticker view, a frames layer and a background image, and keeps the
 * template and the canvas in step. onViewCreated sizes the canvas to the template's aspect ratio;
 * on the first layout it calls loadTemplate and stores the first undo entry. Canvas gestures
 * arrive through the StickerListener callbacks and tool panels through EditorCallback. Both end in
 * applyStickerChange or a StickerUpdateTask with code 12, run one at a time on historyExecutor.
 * Undo and redo move entries between the two history lists and call restore, which reloads one
 * layer or the whole template.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.MockupGeneratorApplication;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;
import com.veldavex.generator.ui.background.bkg_options.bg_image.image_catalog.MG_BackgroundActivity;
import com.veldavex.generator.ui.background.bkg_options.bg_pattern.pattern_catalog.MG_BackgroundPatternActivity;
import com.veldavex.generator.ui.fragment.my_art.MG_MyArtActivityPortrait;
import com.veldavex.generator.ui.fragment.text.text_options.shadow.shadow_theme.MG_TextShadowThemeActivity;
import com.veldavex.generator.ui.fragment.text.text_options.theme_catalog.MG_TextEffectActivityPortrait;
import com.veldavex.generator.ui.sticker.sticker_options.MG_StickerActivity;
import com.veldavex.generator.ui.view.sticker.BorderView;
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_CustomSimpleFrameImageView;
import com.veldavex.generator.ui.view.sticker.MG_PlaceHolderImageView;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The editor canvas. It lays a template (JsonListItem) out on its sticker view: background,
 * stickers, image stickers, text and frames. Each change on the canvas is recorded by a
 * StickerUpdateTask as a copy of the template that carries the change (gradientList is the undo
 * list, favoriteItems the redo list), so undo and redo lay a recorded copy out again. The draft is
 * saved to My designs through SaveGradientTask, and the canvas is exported as an image (and a
 * PDF) to MG_ShareImgActivity.
 */
public class EditorFragment extends ProgressDialogBaseFragment implements MG_StickerView.StickerListener, EditorCallback, FontFragment.ImagePickerListener, View.OnClickListener {

    /**
     * Scale handed to the sticker view for every placed layer; positions are already scaled from
     * the template size to the view size.
     */
    public static float defaultScale = 1.0f;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the returning
     * screen: sticker picker, photo for a frame, text effect, background image, pattern, shadow
     * theme.
     */
    public static final int REQUEST_STICKER = 1010;
    public static final int REQUEST_PHOTO = 1011;
    public static final int REQUEST_TEXT_EFFECT = 1012;
    public static final int REQUEST_BACKGROUND = 1013;
    public static final int REQUEST_PATTERN = 1014;
    public static final int REQUEST_SHADOW_THEME = 1015;

    /**
     * The single view that holds every sticker, image sticker and text layer. overlayView and both
     * static view accessors return this same object.
     */
    public MG_StickerView stickerView;
    public FrameLayout canvasLayout;
    /**
     * Holds one inflated container per frame layer. findMaskFrame and selectSimpleFrame search its
     * children by image id, and loadTemplate empties it before each layout.
     */
    public FrameLayout framesLayout;
    /**
     * Shows the canvas background. showBackground and drawPicture compare a target view against
     * this field to tell the canvas from a frame.
     */
    public ImageView backgroundImage;
    public View bottomCard;
    /**
     * The canvas colour picker while one is open, else null. openColorPicker opens a new one only
     * while this is null, and clearOverlay resets it.
     */
    public View colorPicker;
    public ImageView copyButton;
    public View stickerContainer;
    public View defaultOverlay;
    public View selectionOverlay;
    public MG_StickerView overlayView;
    public CompoundButton defaultCheckBox;
    public RecyclerView layersList;
    /**
     * The current layer list adapter. It stays null until the list is first opened, which
     * refreshStickerList checks before notifying.
     */
    public RecyclerView.Adapter stickerAdapter;
    public RecyclerView.Adapter colorAdapter3;
    public View undoButton;
    public View redoButton;

    /**
     * The template as the canvas now shows it. Panels edit it in place, and each recorded step or
     * restore replaces it with a copy.
     */
    public JsonListItem currentTemplate;
    /**
     * Undo list. Its first entry is the template as first laid out and its last entry is the
     * current state, so undo needs at least two entries.
     */
    public final ArrayList<JsonListItem> gradientList = new ArrayList<>();
    /**
     * Redo list: entries taken off the undo list, with the most recently undone last. A new frame
     * photo clears it.
     */
    public final ArrayList<JsonListItem> favoriteItems = new ArrayList<>();
    /**
     * The latest layer move from moveLayer; each move replaces it with a fresh object.
     */
    public EditSnapshot undoHistory = new EditSnapshot();
    /**
     * The draft's id in My designs, read from re_edit_id. -1 means the editor has no stored draft,
     * and recordExport then writes nothing.
     */
    public Integer selectedIndex = -1;
    public boolean isFreshCard;
    public boolean isComeFromMyDesign;
    /**
     * Created in onAttach, since both need a context.
     */
    public CardRepository pageController;
    public DraftStorage backgroundHelper;
    /**
     * Writes the draft the way My designs reads it: only the exposed model fields.
     */
    public final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
    /**
     * A single thread, so recorded steps, draft saves and exports run one at a time in the order
     * they were submitted. onDestroy shuts it down.
     */
    public final ExecutorService historyExecutor = Executors.newSingleThreadExecutor();

    /**
     * Size of the canvas the template positions are recorded against.
     */
    public float viewWidth;
    public float viewHeight;
    /**
     * Number of frame images the template loads, and the number loaded so far.
     */
    public int editMode;
    public int lastEditMode;
    /**
     * The highest layer id so far: an added layer gets the next one; template layers keep theirs.
     */
    public int stickerCount;
    /**
     * The action waiting for a permission grant. process carries out action 3 and resets it to 0;
     * shouldCloseEditor needs it to be 0.
     */
    public int pendingAction;
    /**
     * When 2, initiateSaveOperation closes the activity after the draft is saved.
     */
    public int saveActionType;
    public int busyCounter;
    /**
     * JPEG quality for both exported files, on the 0 to 100 scale Bitmap.compress takes.
     */
    public int jpegQuality = 100;
    public boolean isTextEdited;
    public boolean isTextUpdate;
    public boolean isOptionLocked;
    public boolean adaptersReady;
    public boolean colorIndex;
    public boolean layoutDone;
    public Sticker selectedSticker;
    public Bitmap frameBitmap;
    public Bitmap exportBitmap2;
    public Bitmap previewBitmap;
    public Bitmap maskBitmap2;
    /**
     * The frame tapped for the frame background panel (tool 9). While that panel is open,
     * changeBackground fills this frame instead of the canvas.
     */
    public Object selectedFrameImage;
    public Object selectedMaskImage;
    /**
     * The frame a picked photo goes into. replaceFramePhoto prefers this mask frame over
     * selectedSimpleFrame.
     */
    public MG_CustomMaskFrameImageView selectedMaskFrame;
    public MG_CustomSimpleFrameImageView selectedSimpleFrame;
    /**
     * The panel shown under the canvas, or null when none is open. Several callbacks pick their
     * target by this fragment's type.
     */
    public Fragment panelFragment;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * The drag helper for the layer list. toggleLayers creates it and attaches it once, on the
     * first opening.
     */
    public ItemTouchHelper layoutManager;

    /**
     * A border view's operation listener: its delete icon (StickerTouchHandler2 kind 8) puts the
     * framed photo's placeholder back through this editor.
     */
    public static final class StickerEditorAction implements BorderView.OnStickerOperationListener {
        public final EditorFragment editor;

        public StickerEditorAction(EditorFragment editor) {
            this.editor = editor;
        }
    }

    /**
     * What a mask frame image load needs once the bitmap arrives.
     */
    public static final class StickerUpdateParams {
        public EditorFragment editor;
        public View frameData;
        public FrameImageSticker imageParams;
        public MG_CustomMaskFrameImageView frameView;
        /**
         * Taken from the frame JSON, with missing values read as 0.
         */
        public float startX;
        public float startY;
        public double rotation;
    }

    public static Activity getActivity2(EditorFragment editor) {
        return editor.activity;
    }

    public static JsonListItem getTemplate(EditorFragment editor) {
        return editor.currentTemplate;
    }

    public static ArrayList<JsonListItem> getTemplates(EditorFragment editor) {
        return editor.gradientList;
    }

    public static ArrayList<JsonListItem> getStickerList(EditorFragment editor) {
        return editor.favoriteItems;
    }

    /**
     * Returns the same view as getMainStickerView; the editor has one sticker view.
     */
    public static MG_StickerView getLeftStickerView(EditorFragment editor) {
        return editor.stickerView;
    }

    public static MG_StickerView getMainStickerView(EditorFragment editor) {
        return editor.stickerView;
    }

    public static EditSnapshot getUndoHistory(EditorFragment editor) {
        return editor.undoHistory;
    }

    /**
     * The background state the next background change records.
     */
    public static BackgroundJson getSessionState(EditorFragment editor) {
        // Gives the template an empty background on first use so callers can set fields on it. The
        // object lives inside currentTemplate, so its setters change the current template in
        // place. currentTemplate must not be null, so callers check it first.
        JsonListItem template = editor.currentTemplate;
        if (template.getBackgroundJson() == null) {
            template.setBackgroundJson(new BackgroundJson());
        }
        return template.getBackgroundJson();
    }

    public static JsonListItem cloneTemplate(JsonListItem template) {
        // Any failure of the clone, including an Error, is printed and gives null. restore,
        // replaceFramePhoto, recordExport and the first-layout step check for null.
        try {
            return template.clone();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JsonListItem copyTemplate(EditorFragment editor, JsonListItem template) {
        return cloneTemplate(template);
    }

    /**
     * A missing or short array counts as identity. loadTemplate and loadMaskPhoto then place the
     * layer from its x, y and angle instead of a recorded matrix.
     */
    public static boolean isIdentityMatrix(float[] values) {
        if (values == null || values.length < 9) {
            return true;
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix.isIdentity() || MG_StickerView.isEmptyMatrix(values);
    }

    public static TextSticker2 newTextData(String text) {
        TextSticker2 textData = new TextSticker2();
        textData.setText(text);
        // The start colour (Sticker.shadowColorHex) and the size a TextSticker starts at (128 dp).
        textData.setColor("#000000");
        textData.setSize(128f);
        return textData;
    }

    /**
     * Scales the bitmap to cover width x height, the size the frame view is laid out at.
     */
    public static Bitmap scaleBitmapForView(View view, Bitmap bitmap, float width, float height) {
        // Scales to cover: the larger ratio makes both sides reach the target. Example: 200x100
        // into 300x300 gives max(1.5, 3) = 3, so 600x300. A null bitmap or a size of 0 or less
        // returns the input as it is.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        // Each side is rounded and kept at least 1 pixel, since createScaledBitmap rejects a size
        // of 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Applies the change a history copy carries to the copy's own layer lists and makes it the
     * current template. Status 1 adds the changed layer, 2 replaces the layer with its id and 3
     * removes it; a background change replaces the background.
     */
    public static void updateTemplateAt(EditorFragment editor, int code, JsonListItem template) {
        // Codes are grouped by layer kind: up to 3 image sticker, 4 to 7 sticker, 8 to 11 text, 12
        // background, 15 frame. Any other code changes no list and only takes the copy. Within a
        // group, the status stored in the changed JSON picks the list operation, not the code.
        if (code <= 3) {
            ImageStickerJson changed = template.getChangedImageStickerJson();
            if (changed != null) {
                template.setImageStickerJson(applyChange(template.getImageStickerJson(), changed, changed.getId(), changed.getStatus()));
            }
        } else if (code <= 7) {
            StickerSettings changed = template.getChangedStickerJson();
            if (changed != null) {
                template.setStickerJson(applyChange(template.getStickerJson(), changed, changed.getId(), changed.getStatus()));
            }
        } else if (code <= 11) {
            TextSticker2 changed = template.getChangedTextJson();
            if (changed != null) {
                template.setTextJson(applyChange(template.getTextJson(), changed, changed.getId(), changed.getStatus()));
            }
        } else if (code == 12) {
            if (template.getChangedBackgroundJson() != null) {
                template.setBackgroundJson(template.getChangedBackgroundJson());
            }
        } else if (code == 15) {
            FrameImageSticker changed = template.getChangedFrameStickerJson();
            if (changed != null) {
                template.setFrameImageStickerJson(applyChange(template.getFrameImageStickerJson(), changed, changed.getId(), changed.getStatus()));
            }
        }
        // A copy: the panels change the current template in place, and the history keeps this one.
        editor.currentTemplate = cloneTemplate(template);
    }

    /**
     * Works on a new list, so the list passed in is left unchanged. Only the first entry with a
     * matching id is used.
     */
    public static <T> ArrayList<T> applyChange(ArrayList<T> list, T changed, Integer id, Integer status) {
        ArrayList<T> result = list != null ? new ArrayList<>(list) : new ArrayList<T>();
        int index = -1;
        for (int i = 0; i < result.size(); i++) {
            if (id != null && id.equals(layerId(result.get(i)))) {
                index = i;
                break;
            }
        }
        // A null status counts as 2. Trace: status 1 with the id absent appends; status 3 with the
        // id present removes. Any status with the id present otherwise replaces, so an add of an
        // id already there becomes a replace. Status 2 with the id absent appends. Status 3, or
        // any status other than 1 or 2, with the id absent leaves the list unchanged.
        int state = status != null ? status : 2;
        if (state == 1 && index == -1) {
            result.add(changed);
        } else if (state == 3 && index != -1) {
            result.remove(index);
        } else if (index != -1) {
            result.set(index, changed);
        } else if (state == 2) {
            result.add(changed);
        }
        return result;
    }

    /**
     * Handles the four layer JSON types; anything else, null included, gives null, and applyChange
     * and findLayer never match a null id.
     */
    public static Integer layerId(Object layer) {
        if (layer instanceof ImageStickerJson) {
            return ((ImageStickerJson) layer).getId();
        } else if (layer instanceof StickerSettings) {
            return ((StickerSettings) layer).getId();
        } else if (layer instanceof TextSticker2) {
            return ((TextSticker2) layer).getId();
        } else if (layer instanceof FrameImageSticker) {
            return ((FrameImageSticker) layer).getId();
        }
        return null;
    }

    /**
     * Hands the recorded settings to the open tool panel and refreshes the layer list.
     */
    public static void applyItems(EditorFragment editor, TextSticker2 text, StickerSettings settings) {
        editor.applyStickerEdits(text, settings, null, null, null, false);
    }

    public final void applyStickerEdits(TextSticker2 text, StickerSettings settings, FrameImageSticker frame,
                                        ImageStickerJson image, MaskBackgroundFrame backgroundFrame, boolean refresh) {
        if (activity != null) {
            // Posted to the UI thread so the adapter is notified there whatever thread calls this.
            // With no activity nothing happens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshStickerList();
                }
            });
        }
    }

    public final void applyChange(int code, JsonListItem template) {
        updateTemplateAt(this, code, template);
    }

    /**
     * Runs before every recorded change; the background view then shows the state the change
     * records.
     */
    public static void refreshBackgroundView(EditorFragment editor) {
        // The template is read when the runnable runs on the UI thread, not when it is posted.
        if (editor.activity != null && editor.currentTemplate != null) {
            editor.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editor.showBackground(editor.currentTemplate.getBackgroundJson());
                }
            });
        }
    }

    /**
     * Counts an added sticker loaded from the crop or shape screen as the selected one.
     */
    public static void checkCropImagePath(EditorFragment editor, String path) {
        // Takes whatever layer the sticker view selects now, or null when there is no view.
        editor.selectedSticker = editor.stickerView != null ? editor.stickerView.getCurrentSticker() : null;
    }

    public static void onDefaultCheckChanged(EditorFragment editor) {
        // A checked box turns touch on the sticker view off; nothing happens unless both views
        // exist.
        if (editor.defaultCheckBox != null && editor.stickerView != null) {
            editor.stickerView.setTouchEnable(!editor.defaultCheckBox.isChecked());
        }
    }

    public final Gson getGson() {
        return gson;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pageController = new CardRepository(context);
        backgroundHelper = new DraftStorage(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before the fragment is started, which is why it is done in
        // onCreate.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> { });
        // Arguments are optional. Without a json_obj template, the post in onViewCreated returns
        // early and nothing is laid out.
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedIndex = arguments.getInt("re_edit_id", -1);
            isFreshCard = arguments.getBoolean("is_fresh_card", false);
            isComeFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
            currentTemplate = (JsonListItem) arguments.getSerializable("json_obj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_fragment_editor, container, false);
        canvasLayout = view.findViewById(R.id.layCanvas);
        framesLayout = view.findViewById(R.id.layFrames);
        backgroundImage = view.findViewById(R.id.imgEditorBackground);
        stickerView = view.findViewById(R.id.editorStickerView);
        overlayView = stickerView;
        layersList = view.findViewById(R.id.listEditorLayers);
        copyButton = view.findViewById(R.id.btnEditorCopy);
        undoButton = view.findViewById(R.id.btnEditorUndo);
        redoButton = view.findViewById(R.id.btnEditorRedo);
        bottomCard = view.findViewById(R.id.layEditorPanel);
        // Set before any template loads, so the view reports every addition and change to this
        // editor.
        stickerView.listener = this;
        stickerView.setLocked(false);
        // Touches on the canvas container go through StickerTouchListener to a StickerTapListener
        // bound to this editor.
        view.findViewById(R.id.layCanvasContainer).setOnTouchListener(new StickerTouchListener(new StickerTapListener(this)));
        // Every toolbar id is routed to onClick. Each id must exist in the layout, since
        // findViewById would return null and setOnClickListener would throw.
        int[] buttons = {R.id.btnEditorBack, R.id.btnEditorUndo, R.id.btnEditorRedo, R.id.btnEditorSave, R.id.btnEditorText,
                R.id.btnEditorSticker, R.id.btnEditorBackground, R.id.btnEditorLayers, R.id.btnEditorRotate, R.id.btnEditorZoom,
                R.id.btnEditorOpacity, R.id.btnEditorFlip, R.id.btnEditorCopy, R.id.btnEditorDelete};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View container = view.findViewById(R.id.layCanvasContainer);
        // Posted so that the container has been measured; its size minus its padding is the room
        // the canvas may use.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (currentTemplate == null || !isAdded()) {
                    return;
                }
                // The layers are placed once the canvas is laid out at its fitted size.
                canvasLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                        // Removed at once so the layers are placed only once, even though loading
                        // frames and layers causes further layouts.
                        v.removeOnLayoutChangeListener(this);
                        layoutDone = true;
                        loadTemplate(currentTemplate);
                        // Copied after loadTemplate, so the base undo entry already holds the ids
                        // it gave to layers that had none.
                        JsonListItem first = cloneTemplate(currentTemplate);
                        if (first != null) {
                            gradientList.add(first);
                        }
                        updateUndoRedoButtons();
                    }
                });
                // The listener is added before this call, so it catches the layout that the new
                // canvas size brings.
                fitCanvas(container.getWidth() - container.getPaddingLeft() - container.getPaddingRight(),
                        container.getHeight() - container.getPaddingTop() - container.getPaddingBottom());
            }
        });
    }

    /**
     * Sizes the canvas to the template's aspect ratio inside the available space.
     */
    public final void fitCanvas(int availableWidth, int availableHeight) {
        // The template's size, or the available room when the template has none, becomes the
        // canvas size the layers are placed against.
        viewWidth = currentTemplate.getWidth() > 0 ? currentTemplate.getWidth() : availableWidth;
        viewHeight = currentTemplate.getHeight() > 0 ? currentTemplate.getHeight() : availableHeight;
        // The smaller ratio makes the canvas fit both ways. Example: template 1080x1920 in
        // 900x1200 gives min(0.833, 0.625) = 0.625, so 675x1200. Each side is kept at least 1
        // pixel.
        float scale = Math.min(availableWidth / viewWidth, availableHeight / viewHeight);
        ViewGroup.LayoutParams params = canvasLayout.getLayoutParams();
        params.width = Math.max(1, Math.round(viewWidth * scale));
        params.height = Math.max(1, Math.round(viewHeight * scale));
        canvasLayout.setLayoutParams(params);
    }

    /**
     * Removes every layer and lays the template out again: background, stickers, image stickers,
     * text and frames. New layers, and layers without an id, get ids above every layer's.
     */
    public final void loadTemplate(JsonListItem template) {
        // Both the sticker view and the frame views are emptied, since restore also calls this on
        // a canvas that already has layers.
        stickerView.removeAllStickers();
        framesLayout.removeAllViews();
        // The sticker view records places and sizes against the template's canvas.
        stickerView.baseWidth = viewWidth;
        stickerView.baseHeight = viewHeight;
        // stickerCount is first raised to the highest id in all four lists, so the ids given below
        // never collide. Example: ids 3 and 7 plus one missing id give stickerCount 7, and the
        // missing one gets 8. The count is never lowered across reloads.
        for (List<?> layers : new List<?>[]{template.getStickerJson(), template.getImageStickerJson(), template.getTextJson(), template.getFrameImageStickerJson()}) {
            for (int i = 0; layers != null && i < layers.size(); i++) {
                stickerCount = Math.max(stickerCount, layerId(layers.get(i)) != null ? layerId(layers.get(i)) : 0);
            }
        }
        // Frame image loads are counted from zero again; addFrame and loadMaskPhoto raise editMode
        // for each load they start.
        lastEditMode = 0;
        editMode = 0;
        showBackground(template.getBackgroundJson());
        if (template.getStickerJson() != null) {
            for (StickerSettings settings : template.getStickerJson()) {
                if (settings == null) {
                    continue;
                }
                // The id is written into the template's own object, so the template and the
                // sticker view agree on it.
                if (settings.getId() == null) {
                    settings.setId(++stickerCount);
                }
                // The drawable arrives asynchronously; the listener gets the layer's angle, size
                // and position (missing values as 0) and the canvas size to place it with.
                loadDrawable(settings.getStickerImage(), new StickerLoadListener(value(settings.getAngle()), value(settings.getWidth()),
                        value(settings.getHeight()), value(settings.getXPos()), value(settings.getYPos()), viewWidth, viewHeight, settings, this));
            }
        }
        if (template.getImageStickerJson() != null) {
            for (ImageStickerJson json : template.getImageStickerJson()) {
                if (json == null) {
                    continue;
                }
                if (json.getId() == null) {
                    json.setId(++stickerCount);
                }
                loadDrawable(json.getImageStickerImage(), new ImageStickerLoadListener(value(json.getAngle()), value(json.getWidth()),
                        value(json.getHeight()), value(json.getXPos()), value(json.getYPos()), viewWidth, viewHeight, json, this));
            }
        }
        if (template.getTextJson() != null) {
            for (TextSticker2 text : template.getTextJson()) {
                if (text == null) {
                    continue;
                }
                if (text.getId() == null) {
                    text.setId(++stickerCount);
                }
                // Text is built synchronously from its JSON, with no image to wait for.
                TextSticker textSticker = createTextSticker(text);
                if (Boolean.TRUE.equals(text.getReEdited()) && !isIdentityMatrix(text.getValues())) {
                    // A layer the history or a draft recorded keeps its recorded place, size and angle.
                    textSticker.matrix.setValues(text.getValues());
                    stickerView.addTextSticker(text.getId(), textSticker);
                    continue;
                }
                // Without a usable recorded matrix, the view places the text from its position and
                // angle against the canvas size.
                stickerView.postTextPlace(textSticker, text.getId(), value(text.getXPos()), value(text.getYPos()),
                        viewWidth, viewHeight, value(text.getAngle()));
            }
        }
        if (template.getFrameImageStickerJson() != null) {
            for (FrameImageSticker frame : template.getFrameImageStickerJson()) {
                if (frame == null) {
                    continue;
                }
                if (frame.getId() == null) {
                    frame.setId(++stickerCount);
                }
                // Frames are added after the other layers and into framesLayout, not into the
                // sticker view.
                addFrame(frame);
            }
        }
        // At least one counted frame image is still loading, so the progress dialog is shown.
        if (editMode > 0) {
            showProgressDialog2();
        }
    }

    /**
     * Unboxes without throwing: a number missing from the JSON reads as 0. The Double overload
     * below does the same.
     */
    public static float value(Float value) {
        return value != null ? value : 0f;
    }

    public static double value(Double value) {
        return value != null ? value : 0d;
    }

    /**
     * A frame is a view above the background: its photo fills the frame, and until a photo is
     * chosen the placeholder asks for one. A frame with a mask shows its photo only where the mask
     * is opaque.
     */
    public final void addFrame(FrameImageSticker frame) {
        // A non-empty mask image chooses the mask frame layout; otherwise the simple frame layout
        // is used.
        boolean masked = frame.getMaskImage() != null && !frame.getMaskImage().isEmpty();
        View container = LayoutInflater.from(activity).inflate(masked ? R.layout.mg_editor_mask_frame : R.layout.mg_editor_simple_frame, framesLayout, false);
        // Added before its views are set up, so findMaskFrame and selectSimpleFrame can find it
        // right away.
        framesLayout.addView(container);
        if (masked) {
            addMaskFrame(container, frame);
            return;
        }
        MG_CustomSimpleFrameImageView imageView = container.findViewById(R.id.customImage);
        imageView.setImgId(frame.getId());
        // Counted as a pending frame image load before the load starts.
        editMode++;
        // A frame without a matrix passes an empty 9-value array.
        float[] values = frame.getValues() != null ? frame.getValues() : new float[9];
        loadBitmap(frame.getStickerImage(), new ImageStickerBitmapTarget(value(frame.getAngle()), value(frame.getWidth()),
                value(frame.getHeight()), value(frame.getXPos()), value(frame.getYPos()), 0, container, frame, this, imageView, values));
    }

    /**
     * The mask frame's placeholder is laid out first (FrameStickerLayoutTask); its photo then shows
     * through the mask.
     */
    public final void addMaskFrame(View container, FrameImageSticker frame) {
        MG_CustomMaskFrameImageView imageView = container.findViewById(R.id.customImage);
        imageView.setImgId(frame.getId());
        imageView.setMaskImage(frame.getMaskImage());
        imageView.setXpos(value(frame.getXPos()));
        imageView.setYpos(value(frame.getYPos()));
        imageView.setStickerWidth(value(frame.getWidth()));
        imageView.setStickerHeight(value(frame.getHeight()));
        imageView.setFrameAngle((float) value(frame.getAngle()));
        ((MaskableFrameLayout) container.findViewById(R.id.layMaskable)).setMask(new BitmapDrawable(getResources(),
                BitmapFactory.decodeFile(frame.getMaskImage().replace("file://", ""))));
        // Posted so that it runs after the sticker view has been laid out.
        stickerView.post(new FrameStickerLayoutTask(stickerView, container, frame, frame.getId(), value(frame.getXPos()), value(frame.getYPos()),
                viewWidth, viewHeight, 0, value(frame.getAngle())));
        // placed is false here because FrameStickerLayoutTask places the frame.
        loadMaskPhoto(container, frame, false);
    }

    /**
     * A frame's own photo comes in as it is; a recorded one (its image matrix kept) at its recorded
     * place and size, the frame placed again unless it already is.
     */
    public final void loadMaskPhoto(View container, FrameImageSticker frame, boolean placed) {
        MG_CustomMaskFrameImageView imageView = container.findViewById(R.id.customImage);
        if (frame.getStickerImage() == null || frame.getStickerImage().isEmpty()) {
            // Without a photo (a change to one undone) the placeholder shows again.
            imageView.setUrl("");
            setupMaskOverlay(imageView);
            return;
        }
        // With no recorded matrix, the photo is loaded as it is and only its url is kept.
        if (isIdentityMatrix(frame.getValues())) {
            loadBitmap(frame.getStickerImage(), new StickerImageCallback(this, imageView, frame.getStickerImage()));
            return;
        }
        // A recorded matrix needs the container, frame JSON, view and start position once the
        // bitmap arrives.
        StickerUpdateParams params = new StickerUpdateParams();
        params.editor = this;
        params.frameData = container;
        params.imageParams = frame;
        params.frameView = imageView;
        params.startX = value(frame.getXPos());
        params.startY = value(frame.getYPos());
        params.rotation = value(frame.getAngle());
        // Counted as a pending frame image load, like a simple frame's.
        editMode++;
        // restore passes placed as true, so the frame is not placed again.
        loadBitmap(frame.getStickerImage(), placed ? new StickerBitmapCallback(params) : new StickerImageUpdateListener(params));
    }

    public final void showBackground(BackgroundJson background) {
        // A template without a background shows the canvas as it opened: no colour, no picture.
        showBackground(background != null ? background : new BackgroundJson(), backgroundImage);
    }

    /**
     * Serves both the canvas and a frame view (fillFrame). The order is colour, then gradient over
     * it, then picture or pattern. Only the canvas view gets drawPicture and tiled patterns.
     */
    public final void showBackground(BackgroundJson background, ImageView backgroundImage) {
        if (backgroundImage == null || background == null) {
            return;
        }
        if (backgroundImage == this.backgroundImage) {
            // A pattern's tiles stay only while it is the background.
            backgroundImage.setBackground(null);
        }
        String color = background.getBackgroundColor();
        if (color != null && !color.isEmpty()) {
            try {
                // The code is normalised before parsing. A code that still fails is printed, and
                // the view keeps its previous colour.
                backgroundImage.setBackgroundColor(Color.parseColor(AppUtils.normalizeColorCode(color)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A gradient (type 0 linear, 1 radial with its radius a percentage of the shorter side, 2
        // sweep) is drawn over the colour.
        GradientColor gradient = background.getObGradientColor();
        if (gradient != null && gradient.getColors() != null && gradient.getColors().length >= 2) {
            ShapeHolder holder;
            if (gradient.getGradientType() == 1) {
                // The radius is a percentage of the shorter side. Example: radius 50 on a 400x800
                // view gives 200 pixels. Before layout the size is 0, so the radius is too.
                holder = ShapeHolder.createRadial(gradient.getGradientRadius() * Math.min(backgroundImage.getWidth(), backgroundImage.getHeight()) / 100f);
                holder.setColors(gradient.getColors());
            } else {
                holder = gradient.getGradientType() == 2 ? ShapeHolder.createSweep() : ShapeHolder.createLinear();
                CommonUtils2.applyStyle(holder, gradient.getAngle(), gradient);
            }
            holder.applyTo(backgroundImage);
        }
        String image = background.getBackgroundImage();
        String texture = background.getBackgroundTexture();
        if (image != null && !image.isEmpty() && backgroundImage == this.backgroundImage) {
            // The canvas picture goes through drawPicture, so the filter, blur, scale and blend
            // stored in the background apply.
            loadBitmap(image, new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap picture) {
                    drawPicture(picture, background);
                    return false;
                }

                @Override
                public void onLoadFailed(LoadException e) {
                }
            });
        } else if (image != null && !image.isEmpty()) {
            // A frame's picture goes straight into its view with Glide; no filter, scale or blend
            // is applied.
            Glide.with(this).load(image).into(backgroundImage);
        } else if (texture != null && !texture.isEmpty() && backgroundImage == this.backgroundImage) {
            // A pattern repeats at its size level (renderTiledBackground).
            loadBitmap(texture, new BitmapLoadListener(this, texture, background.getBackgroundTextureType()));
        } else {
            // With neither picture nor pattern, the image is cleared and the colour and gradient
            // set above show.
            backgroundImage.setImageDrawable(null);
        }
    }

    /**
     * The canvas' picture as the state holds it: filtered and blurred as a layer is (its named
     * filter, then BlurConfig, through the GPU), placed by its scale (1 aspect fill; at its own
     * size 2 centre, 3 top, 4 bottom, 5 left, 6 right, 7 top left, 8 top right, 9 bottom left,
     * 10 bottom right) and tinted by the blend colour at the blend intensity (MULTIPLY, as a
     * layer's colour).
     */
    public final void drawPicture(Bitmap picture, BackgroundJson background) {
        // Filter and blur run only when OpenGL is supported and the view has a filter engine;
        // otherwise the picture is shown as loaded.
        boolean gpu = SessionManager.getInstance().isSupportedOpenElgs() && stickerView.filterEngine != null;
        String filter = background.getBackgroundFilterName();
        if (filter != null && !filter.isEmpty() && gpu) {
            stickerView.applyFilter(background.getBackgroundFilterIntensity(), filter);
            picture = stickerView.filterEngine.process(picture);
        }
        int blur = background.getBackgroundBlur();
        if (blur != 0 && gpu) {
            // The blur level becomes a fraction: 40 gives BlurConfig(0.4).
            stickerView.filterEngine.setPipeline(new BlurConfig(blur * 0.01f));
            picture = stickerView.filterEngine.process(picture);
        }
        backgroundImage.setImageBitmap(picture);
        int scale = background.getBackgroundImageScale();
        // Scale 1, 0 or any value above 10 fills the view with CENTER_CROP.
        if (scale < 2 || scale > 10) {
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Both arrays are indexed by scale minus 2. Example: scale 8 (top right) gives x 1 and
            // y 0, so the translation is (view width minus picture width, 0). That right-aligns
            // the picture at the top.
            float[] x = {.5f, .5f, .5f, 0, 1, 0, 1, 0, 1};
            float[] y = {.5f, 0, 1, .5f, .5f, 0, 0, 1, 1};
            Matrix matrix = new Matrix();
            matrix.setTranslate((backgroundImage.getWidth() - picture.getWidth()) * x[scale - 2],
                    (backgroundImage.getHeight() - picture.getHeight()) * y[scale - 2]);
            backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
            backgroundImage.setImageMatrix(matrix);
        }
        String blend = background.getBackgroundBlendName();
        if (blend != null && !blend.isEmpty()) {
            // Blends from white towards the colour by the opacity percent. MULTIPLY with white
            // leaves the picture as it is, so 0 gives no tint, 50 a half tint and 100 the full
            // colour.
            int tint = ColorUtils.blendARGB(Color.WHITE, Color.parseColor(AppUtils.normalizeColorCode(blend)),
                    background.getBackgroundBlendOpacity() / 100f);
            backgroundImage.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY));
        } else {
            // Without a blend, any tint from an earlier state is removed.
            backgroundImage.clearColorFilter();
        }
    }

    /**
     * A null or empty url does nothing, and the listener is never called. Only a successful load
     * reaches the listener.
     */
    public final void loadDrawable(String url, final RequestListener<Drawable> listener) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Glide.with(this) binds the request to this fragment's lifecycle, so the request is
        // stopped or cleared when the fragment stops or is destroyed.
        Glide.with(this).asDrawable().load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public final void loadBitmap(String url, final RequestListener<Bitmap> listener) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failure reaches the listener with a null exception.
                listener.onLoadFailed(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * A text sticker with the text, size, colour, gradient or pattern fill, background, opacity,
     * alignment, spacing, font, shadow and stroke the JSON holds.
     */
    public final TextSticker createTextSticker(TextSticker2 text) {
        // Every setting is applied before buildLayout at the end, so the layout is built once with
        // the final size, font and fills.
        TextSticker sticker = new TextSticker(activity);
        // A JSON without an id leaves the sticker's own id in place.
        if (text.getId() != null) {
            sticker.id = text.getId();
        }
        if (text.getStickerIndex() != null) {
            sticker.idOverride = text.getStickerIndex();
        }
        // The source text and the drawn text start equal; a null text becomes empty.
        sticker.sourceText = text.getText() != null ? text.getText() : "";
        sticker.text = sticker.sourceText;
        // A size of 0 or less keeps the sticker's default size.
        if (text.getSize() > 0) {
            sticker.setTextSize(text.getSize());
        }
        if (text.getColor() != null && !text.getColor().isEmpty()) {
            sticker.setSolidColor(Color.parseColor(AppUtils.normalizeColorCode(text.getColor())));
        }
        if (text.getOpacity() != null) {
            sticker.opacity = text.getOpacity();
        }
        if (text.getTextAlign() != null) {
            sticker.textAlign = text.getTextAlign();
        }
        if (text.getLine_spacing() != null) {
            sticker.lineSpacing = text.getLine_spacing();
        }
        if (text.getLatter_spacing() != null) {
            sticker.letterSpacing = text.getLatter_spacing();
        }
        sticker.fontName = text.getFontName();
        if (text.getFontName() != null && !text.getFontName().isEmpty()) {
            sticker.setFont(text.getFontName(), AppUtils.loadTypeface(activity, text.getFontName()));
        }
        // The background's shader takes the size of the text and font set above.
        HexGradientColor fill = text.getTextOBGradientColor(), back = text.getTextBgOBGradientColor();
        if (fill != null && fill.getColorList() != null) {
            // A missing horizontal flag is passed as 0.
            sticker.setGradientFill(fill.getAngle(), fill.getGradientRadius(), fill.getGradientType(), fill.isLinerHorizontal() != null ? fill.isLinerHorizontal() : 0,
                    fill.getIsFree(), AppUtils.toColorIntArray(fill.getColorList()));
        }
        // A missing texture level is passed as 3, the middle of the 1 to 5 levels.
        sticker.setTextureImage(text.getTextureValue() != null ? text.getTextureValue() : 3, text.getTextureImage());
        if (text.getBgColor() != null && !text.getBgColor().isEmpty()) {
            sticker.setBgColor(Color.parseColor(AppUtils.normalizeColorCode(text.getBgColor())));
        }
        if (back != null && back.getColorList() != null) {
            sticker.setBgGradient(back.getAngle(), back.getGradientRadius(), back.getGradientType(), back.isLinerHorizontal() != null ? back.isLinerHorizontal() : 0,
                    back.getIsFree(), AppUtils.toColorIntArray(back.getColorList()));
        }
        if (text.getBgTextureImage() != null && !text.getBgTextureImage().isEmpty()) {
            sticker.setBgTexture(text.getBgTextureValue() != null ? text.getBgTextureValue() : 3, text.getBgTextureImage());
        }
        if (text.isShadowEnable() != null && text.isShadowEnable() == 1) {
            sticker.setShadowEnabled(true);
            // A missing shadow radius is 0 and a missing colour is black.
            sticker.setShadowParams(text.getShadowWidth(), text.getShadowHeight(), text.getShadowRadius() != null ? text.getShadowRadius() : 0,
                    Color.parseColor(AppUtils.normalizeColorCode(text.getShadowColor() != null ? text.getShadowColor() : "#000000")), text.getShadowOpacity());
        }
        StrokeStyle stroke = text.getTextStroke();
        // The stroke applies only when its enable flag is exactly 1; comparing with
        // Integer.valueOf(1) also handles null.
        if (stroke != null && Integer.valueOf(1).equals(stroke.getIsStrokeEnable())) {
            sticker.strokeEnabled = true;
            if (stroke.getStrokeColor() != null && !stroke.getStrokeColor().isEmpty()) {
                sticker.strokeColor = Color.parseColor(AppUtils.normalizeColorCode(stroke.getStrokeColor()));
            }
            if (stroke.getStrokeWidth() != null) {
                sticker.strokeWidth = stroke.getStrokeWidth();
            }
            if (stroke.getStrokeOpacity() != null) {
                sticker.strokeOpacity = stroke.getStrokeOpacity();
            }
            // Line 1, dash 2, dots 3, triangle 4, as TextSticker writes them.
            sticker.strokeType = Integer.valueOf(1).equals(stroke.getStrokeDash()) ? 2 : Integer.valueOf(1).equals(stroke.getStrokeDots()) ? 3
                    : Integer.valueOf(1).equals(stroke.getStrokeTriangle()) ? 4 : 1;
        }
        // Boolean.TRUE.equals treats a missing flip as false.
        sticker.isStickerFlipHorizontally = Boolean.TRUE.equals(text.getFlipHorizontal());
        sticker.isStickerFlipVertically = Boolean.TRUE.equals(text.getFlipVertical());
        sticker.buildLayout();
        return sticker;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnEditorBack) {
            handleBack();
        } else if (id == R.id.btnEditorUndo) {
            undo();
        } else if (id == R.id.btnEditorRedo) {
            redo();
        } else if (id == R.id.btnEditorSave) {
            showExportDialog();
        } else if (id == R.id.btnEditorText) {
            // An empty bundle opens the text dialog; see openTool.
            openTool(2, new Bundle());
        } else if (id == R.id.btnEditorSticker) {
            // The sticker screen lists the graphics catalogs (type 1), after its gallery tab.
            Bundle stickerBundle = new Bundle();
            stickerBundle.putInt("logo_sticker_type", 1);
            startActivityForResult(new Intent(activity, MG_StickerActivity.class).putExtra("bundle", stickerBundle), REQUEST_STICKER);
        } else if (id == R.id.btnEditorBackground) {
            openTool(3, new Bundle());
        } else if (id == R.id.btnEditorLayers) {
            toggleLayers();
        } else if (id == R.id.btnEditorRotate) {
            openOptionFragment(4, new Bundle());
        } else if (id == R.id.btnEditorZoom) {
            openOptionFragment(5, new Bundle());
        } else if (id == R.id.btnEditorOpacity) {
            openOptionFragment(6, new Bundle());
        } else if (id == R.id.btnEditorFlip) {
            // The flip is recorded as a change of the selected layer.
            if (requireSelection()) {
                stickerView.flipSticker(1);
                applyStickerChange(updateCode(stickerView.getCurrentSticker()), stickerView.getCurrentSticker());
            }
        } else if (id == R.id.btnEditorCopy) {
            Sticker current = stickerView.getCurrentSticker();
            // Text layers are not copied here.
            if (requireSelection() && current.getDrawable() != null && !(current instanceof TextSticker)) {
                // newDrawable().mutate() gives the copy its own drawable state, so later tints or
                // alpha on one do not show on the other. Without a constant state, the same
                // drawable is shared.
                RotatableDrawable copy = new RotatableDrawable(current.getDrawable().getConstantState() != null
                        ? current.getDrawable().getConstantState().newDrawable().mutate() : current.getDrawable(),
                        current.getWidth(), current.getHeight());
                copy.url = current.url;
                // The copy takes the next free id.
                stickerView.addStickerCopy(copy, ++stickerCount, 1);
            }
        } else if (id == R.id.btnEditorDelete) {
            if (requireSelection()) {
                stickerView.removeSticker(stickerView.getCurrentSticker(), false);
            }
        }
    }

    /**
     * Shows a toast and returns false when no layer is selected, so tools that need a layer stop.
     */
    public final boolean requireSelection() {
        if (stickerView.getCurrentSticker() == null) {
            Toast.makeText(activity, R.string.editor_select_layer, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The history code for a changed layer: 1 image sticker, 5 sticker, 9 text.
     */
    public static int updateCode(Sticker sticker) {
        // The base codes for a change are 1 for AltSticker, 5 for any other picture and 9 for
        // text. onStickerAdded subtracts 1 (0, 4, 8), and onStickerDeleted adds 1 (2, 6, 10),
        // matching the groups updateTemplateAt reads.
        if (sticker instanceof TextSticker) {
            return 9;
        }
        return sticker instanceof AltSticker ? 1 : 5;
    }

    /**
     * Records a change of the sticker in the history (codes as in StickerUpdateTask).
     */
    public final void applyStickerChange(int code, Sticker sticker) {
        // Nothing is recorded without a template or a sticker. The single history thread records
        // steps in the order of these calls.
        if (currentTemplate == null || sticker == null) {
            return;
        }
        historyExecutor.submit(() -> new StickerUpdateTask(this, code, sticker).call());
    }

    /**
     * Not checked against currentTemplate, unlike applyStickerChange.
     */
    public final void recordFrameChange(MG_CustomMaskFrameImageView frameView) {
        historyExecutor.submit(() -> new MaskFrameStickerTask(this, frameView).call());
    }

    public final void undo() {
        // Example: undo list [A, B, C]. C moves to the redo list and B is restored; C is passed as
        // the step because its changed-layer fields say which layer to put back.
        if (gradientList.size() > 1) {
            JsonListItem step = gradientList.remove(gradientList.size() - 1);
            favoriteItems.add(step);
            restore(gradientList.get(gradientList.size() - 1), step, true);
        }
    }

    public final void redo() {
        // The entry returns to the undo list and is both the state to restore and the step to
        // reapply.
        if (!favoriteItems.isEmpty()) {
            JsonListItem template = favoriteItems.remove(favoriteItems.size() - 1);
            gradientList.add(template);
            restore(template, template, false);
        }
    }

    /**
     * Makes a recorded copy the current template. A sticker's, image sticker's or mask frame's
     * change (the step's) is undone or redone on that layer alone; any other change lays the copy
     * out again.
     */
    public final void restore(JsonListItem template, JsonListItem step, boolean undo) {
        // A copy becomes current, so later edits in place do not change the entry the history
        // holds.
        JsonListItem copy = cloneTemplate(template);
        if (copy != null) {
            currentTemplate = copy;
            // A single-layer reload is tried first; otherwise every layer is laid out again.
            if (!reloadLayer(step, undo)) {
                loadTemplate(copy);
            }
        }
        updateUndoRedoButtons();
    }

    /**
     * Undone, the changed layer comes back as the current template holds it; redone, as the step
     * records it.
     */
    public final boolean reloadLayer(JsonListItem step, boolean undo) {
        // Only the first changed layer found is handled, in the order sticker, image sticker,
        // frame. When none of the three is set, the method returns false and restore reloads
        // everything.
        StickerSettings sticker = step.getChangedStickerJson();
        ImageStickerJson image = step.getChangedImageStickerJson();
        FrameImageSticker frame = step.getChangedFrameStickerJson();
        if (sticker != null) {
            // On undo the layer is looked up in the current template, which restore has already
            // set to the earlier state. If the layer is missing there, reloadKind removes it.
            StickerSettings s = undo ? findLayer(currentTemplate.getStickerJson(), sticker.getId()) : sticker;
            int kind = reloadKind(sticker.getId(), sticker.getStatus(), s, undo);
            if (kind >= 0) {
                float w = value(s.getWidth()), h = value(s.getHeight()), x = value(s.getXPos()), y = value(s.getYPos());
                double a = value(s.getAngle());
                loadDrawable(s.getStickerImage(), kind == 0 ? new StickerDrawableLoadListenerM(a, w, h, x, y, viewWidth, viewHeight, s, this)
                        : kind == 1 ? new StickerDrawableLoadListener(a, w, h, x, y, viewWidth, viewHeight, s, this)
                        : kind == 2 ? new StickerDrawableLoadListenerO(a, w, h, x, y, viewWidth, viewHeight, s, this)
                        : new StickerDrawableLoadListenerK(a, w, h, x, y, viewWidth, viewHeight, s, this));
            }
            // True even when the layer was only removed, since the canvas then already matches.
            return true;
        }
        if (image != null) {
            ImageStickerJson j = undo ? findLayer(currentTemplate.getImageStickerJson(), image.getId()) : image;
            int kind = reloadKind(image.getId(), image.getStatus(), j, undo);
            if (kind >= 0) {
                float w = value(j.getWidth()), h = value(j.getHeight()), x = value(j.getXPos()), y = value(j.getYPos());
                double a = value(j.getAngle());
                loadDrawable(j.getImageStickerImage(), kind == 0 ? new StickerDrawableTarget(a, w, h, x, y, viewWidth, viewHeight, j, this)
                        : kind == 1 ? new ImageStickerLoadListenerL(a, w, h, x, y, viewWidth, viewHeight, j, this)
                        : kind == 2 ? new FrameStickerDrawableTarget(a, w, h, x, y, viewWidth, viewHeight, j, this)
                        : new ImageStickerLoadListenerT(a, w, h, x, y, viewWidth, viewHeight, j, this));
            }
            return true;
        }
        if (frame != null) {
            // A frame is reloaded only when both its JSON and its mask frame view are found;
            // otherwise false leads to a full reload.
            FrameImageSticker f = undo ? findLayer(currentTemplate.getFrameImageStickerJson(), frame.getId()) : frame;
            MG_CustomMaskFrameImageView view = findMaskFrame(frame.getId(), R.id.customImage);
            if (f != null && view != null) {
                // The third ancestor of the frame's image view is passed as the frame container.
                loadMaskPhoto((View) view.getParent().getParent().getParent(), f, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Status 1 added the layer, 2 changed it, 3 removed it. An added layer undone, or a removed
     * one redone, is removed here (-1); otherwise the layer is loaded again: 0 a removed one
     * undone, 1 a changed one undone, 2 an added one redone, 3 a changed one redone.
     */
    public final int reloadKind(Integer id, Integer status, Object layer, boolean undo) {
        // A missing status counts as 2. A missing layer is always removed, whatever the status.
        // Example: undo of status 3 gives 0; redo of status 1 gives 2; redo of a null status gives
        // 3.
        int state = status != null ? status : 2;
        if (layer == null || state == (undo ? 1 : 3)) {
            stickerView.removeSticker(id);
            return -1;
        }
        return undo ? (state == 3 ? 0 : 1) : (state == 1 ? 2 : 3);
    }

    /**
     * Returns the first layer with the id, or null for a null list, a null id or no match.
     */
    public static <T> T findLayer(List<T> layers, Integer id) {
        for (int i = 0; layers != null && i < layers.size(); i++) {
            if (id != null && id.equals(layerId(layers.get(i)))) {
                return layers.get(i);
            }
        }
        return null;
    }

    public final void updateUndoRedoButtons() {
        if (undoButton != null) {
            // The first entry is the base state, so undo needs more than one entry. Disabled
            // buttons are dimmed to 0.4 alpha.
            undoButton.setEnabled(gradientList.size() > 1);
            undoButton.setAlpha(gradientList.size() > 1 ? 1f : 0.4f);
        }
        if (redoButton != null) {
            redoButton.setEnabled(!favoriteItems.isEmpty());
            redoButton.setAlpha(!favoriteItems.isEmpty() ? 1f : 0.4f);
        }
    }

    /**
     * Shows or hides the layer list: the sticker view's layers, top layer last. Dragging a row
     * moves its layer and records the move.
     */
    public final void toggleLayers() {
        // Hides the list if it is shown. Otherwise it hides any panel and builds a fresh adapter
        // from the sticker view's current layers.
        if (layersList.getVisibility() == View.VISIBLE) {
            layersList.setVisibility(View.GONE);
            return;
        }
        hidePanel();
        LayerListAdapter adapter = new LayerListAdapter(stickerView.getAllSticker(), activity);
        adapter.selectCallback = new StickerSelectListenerImpl(this);
        adapter.actionCallback = new LayerActionHandler(this);
        stickerAdapter = adapter;
        // The drag helper and the list's layout manager are set up only on the first opening.
        if (layoutManager == null) {
            layoutManager = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    // Adapter positions are passed on. Returning true lets the helper animate the
                    // row to its new place.
                    moveLayer(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });
            layoutManager.attachToRecyclerView(layersList);
            layersList.setLayoutManager(new LinearLayoutManager(activity));
        }
        layersList.setAdapter(adapter);
        layersList.setVisibility(View.VISIBLE);
    }

    /**
     * Moves a layer one row in the layer list and records the move (history code 14).
     */
    public final void moveLayer(int from, int to) {
        int size = stickerView.getStickerCount();
        // Both positions must be valid indexes into the sticker view's layers; otherwise nothing
        // moves and nothing is recorded.
        if (from < 0 || to < 0 || from >= size || to >= size) {
            return;
        }
        stickerView.swapStickers(from, to);
        stickerAdapter.notifyItemMoved(from, to);
        // A fresh snapshot for each move, so the queued task reads this move's positions.
        undoHistory = new EditSnapshot();
        undoHistory.setFromPosition(from);
        undoHistory.setToPosition(to);
        if (currentTemplate != null) {
            historyExecutor.submit(() -> new StickerUpdateTask(this, 14, null).call());
        }
    }

    public final void refreshStickerList() {
        if (stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a tool panel under the canvas: 4 rotation, 5 zoom, 6 opacity, 9 a tapped frame's
     * background (selectedFrameImage), 10 a sticker's options (a mask frame logo's when the
     * bundle holds a FrameImageSticker).
     */
    public final void openOptionFragment(int tool, Bundle bundle) {
        Sticker current = stickerView.getCurrentSticker();
        // Tools below 9 need a selected layer; without one the toast shows and nothing opens.
        if (current == null && tool < 9) {
            requireSelection();
            return;
        }
        Fragment fragment;
        // A layer that is not a RotatableDrawable, or no layer, starts the opacity at 100.
        EditorState.opacity = current instanceof RotatableDrawable ? ((RotatableDrawable) current).alpha : 100f;
        EditorState.rotation = current != null ? current.getRotation() : 0f;
        // The rotation and zoom rulers start from the layer's angle and size (percent).
        AppConstants.textRotationAngle = EditorState.rotation;
        // Scale is shown as a percentage: a scaleX of 1.25 gives 125.
        AppConstants.zoomLow = current != null ? Math.round(current.getScaleX() * 100) : 100;
        AppConstants.zoomHigh = current != null ? Math.round(current.getScaleY() * 100) : 100;
        if (tool == 4) {
            RotationFragment rotation = new RotationFragment();
            rotation.editorCallback = this;
            fragment = rotation;
        } else if (tool == 5) {
            RulerZoomFragment zoom = new RulerZoomFragment();
            zoom.zoomController = this;
            fragment = zoom;
        } else if (tool == 6) {
            int opacity = current instanceof RotatableDrawable ? Math.round(((RotatableDrawable) current).alpha) : 100;
            fragment = OpacityControlFragment.newInstance(this, opacity);
            // The arguments set below replace newInstance's, so they carry the opacity too.
            bundle.putInt("opacity", opacity);
        } else if (tool == 9) {
            BgFrameImageFragment frame = new BgFrameImageFragment();
            frame.listener = this;
            // The pattern size page starts at the frame's level (its texture_value, 1 to 5).
            AppConstants.patternSizeLevel = selectedFrameImage instanceof MG_CustomMaskFrameImageView ? ((MG_CustomMaskFrameImageView) selectedFrameImage).getTextureType() : 3;
            fragment = frame;
        } else if (tool == 10 && bundle.getSerializable("logo_sticker") instanceof FrameImageSticker) {
            LogoStickerEditorFragment menu = new LogoStickerEditorFragment();
            menu.editorCallback = this;
            fragment = menu;
        } else if (tool == 10) {
            StickerEditorFragment menu = new StickerEditorFragment();
            menu.editorCallback = this;
            fragment = menu;
        } else {
            // Any other tool number opens nothing.
            return;
        }
        fragment.setArguments(bundle);
        showPanel(fragment);
    }

    /**
     * Opens a tool that adds or edits a layer: 2 text (the text dialog, or after it the text
     * layer it made), 3 the background panel (colour, gradient, pattern, image).
     */
    public final void openTool(int tool, Bundle bundle) {
        // Without a text_sticker in the bundle, the dialog opens; with one (from
        // onStickerClicked), the text panel opens.
        if (tool == 2 && !bundle.containsKey("text_sticker")) {
            // The text dialog adds a text layer, or replaces the selected one when updating.
            Sticker current = current();
            if (current instanceof TextSticker) {
                bundle.putString("ip_text", ((TextSticker) current).sourceText);
                bundle.putBoolean("is_update", true);
            }
            FontFragment dialog = new FontFragment();
            dialog.listener = this;
            dialog.setArguments(bundle);
            // Shown with the child fragment manager, so it belongs to this fragment.
            dialog.show(getChildFragmentManager(), FontFragment.class.getName());
        } else if (tool == 2) {
            // After the dialog, the text panel edits the layer it made.
            TextEditorFragment panel = new TextEditorFragment();
            panel.editorListener = this;
            panel.setArguments(bundle);
            showPanel(panel);
        } else if (tool == 3) {
            BackgroundOptionsFragment panel = new BackgroundOptionsFragment();
            panel.listener = this;
            // A picture background brings the picture tabs (blur, scale, filter, effect, blend).
            String image = currentTemplate != null ? getSessionState(this).getBackgroundImage() : null;
            panel.visible = image != null && !image.isEmpty();
            panel.setArguments(bundle);
            showPanel(panel);
        }
    }

    /**
     * Hides the layer list and replaces any open panel, so one panel shows at a time.
     * commitAllowingStateLoss avoids the exception a commit throws after the state is saved.
     */
    public final void showPanel(Fragment fragment) {
        layersList.setVisibility(View.GONE);
        panelFragment = fragment;
        bottomCard.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.layEditorPanel, fragment).commitAllowingStateLoss();
    }

    public final void hidePanel() {
        // The child fragment manager is used only while the fragment is added.
        if (panelFragment != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(panelFragment).commitAllowingStateLoss();
            panelFragment = null;
        }
        if (bottomCard != null) {
            bottomCard.setVisibility(View.GONE);
        }
    }

    /**
     * Only the layer list is hidden; an open panel stays.
     */
    public final void togglePanel() {
        if (layersList != null && layersList.getVisibility() == View.VISIBLE) {
            layersList.setVisibility(View.GONE);
        }
    }

    public final void hideInfoCard() {
        hidePanel();
    }

    public final void clearOverlay() {
        colorPicker = null;
    }

    public final void syncFrameBounds() {
        if (canvasLayout != null) {
            canvasLayout.requestLayout();
        }
    }

    public final void refreshMaskViews() {
        if (framesLayout != null) {
            framesLayout.invalidate();
        }
    }

    public final void hideBorder() {
        selectedMaskFrame = null;
        selectedSimpleFrame = null;
    }

    public final void onStickerDeselected() {
        selectedSticker = null;
        hidePanel();
        refreshStickerList();
    }

    /**
     * Searches each frame container for the view id (the photo or the mask background). It returns
     * the first mask frame view with the image id, or null.
     */
    public final MG_CustomMaskFrameImageView findMaskFrame(int id, int viewId) {
        for (int i = 0; framesLayout != null && i < framesLayout.getChildCount(); i++) {
            View view = framesLayout.getChildAt(i).findViewById(viewId);
            if (view instanceof MG_CustomMaskFrameImageView && ((MG_CustomMaskFrameImageView) view).getImgId() == id) {
                return (MG_CustomMaskFrameImageView) view;
            }
        }
        return null;
    }

    public final void selectLogoById(int id) {
        selectedMaskFrame = findMaskFrame(id, R.id.customImage);
    }

    public final void selectFrameById(int id) {
        selectedMaskFrame = findMaskFrame(id, R.id.imgMaskBg);
    }

    public final void updateLogoControls(MG_CustomMaskFrameImageView frame) {
        selectedMaskFrame = frame;
        refreshStickerList();
    }

    /**
     * Shows a mask frame's photo through its mask, or its placeholder while it has no photo.
     */
    public final void setupMaskOverlay(MG_CustomMaskFrameImageView frame) {
        if (frame != null) {
            // A frame without a url has no photo. The frame and its parent are hidden, and the
            // placeholder two levels up is shown.
            boolean photo = !frame.getUrl().isEmpty();
            frame.setVisibility(photo ? View.VISIBLE : View.GONE);
            ((View) frame.getParent()).setVisibility(photo ? View.VISIBLE : View.GONE);
            ((View) frame.getParent().getParent()).findViewById(R.id.imgPlaceHolder).setVisibility(photo ? View.GONE : View.VISIBLE);
            if (photo) {
                // Only a frame with a photo is drawn through the sticker view's mask.
                stickerView.applyMaskFrame(frame);
            }
        }
    }

    public final void pickMaskImage() {
        startActivityForResult(new Intent(activity, MG_MyArtActivityPortrait.class), REQUEST_PHOTO);
    }

    public final void applyMaskBackground(FrameImageSticker frame) {
        refreshMaskViews();
    }

    /**
     * The pattern repeats over the canvas at its size level, 1 to 5 (0.7 to 1.6 times, as a
     * text's texture).
     */
    public final void renderTiledBackground(int position) {
        // Needs the pattern bitmap loaded first. The level is clamped to 1 to 5: 4 gives 1.3, 0
        // gives 0.7 and 9 gives 1.6.
        if (maskBitmap2 != null && backgroundImage != null) {
            float scale = new float[]{0.7f, 0.9f, 1.1f, 1.3f, 1.6f}[Math.max(1, Math.min(5, position)) - 1];
            Matrix size = new Matrix();
            size.setScale(scale, scale);
            BitmapShader shader = new BitmapShader(maskBitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            shader.setLocalMatrix(size);
            ShapeDrawable tiles = new ShapeDrawable();
            tiles.getPaint().setShader(shader);
            // The image is cleared so the tiles, set as the view background, are not covered.
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackground(tiles);
        }
    }

    /**
     * Carries out the action that waited for the permission: 3 saves the design and leaves.
     */
    public final void process() {
        // Only action 3 is carried out here; the action is reset before saving, so it runs once.
        if (pendingAction == 3) {
            pendingAction = 0;
            saveActionType = 2;
            initiateSaveOperation(2);
        }
    }

    public void showProgressDialog2() {
    }

    public void hideProgressDialog2() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The text effect screen hands back a template whose first text is the effect; the
        // shadow theme screen hands back one text JSON.
        Serializable textJson = data.getSerializableExtra("text_json");
        // Theme results are handled before the img_path check below, since they carry no img_path.
        if (requestCode == REQUEST_TEXT_EFFECT && textJson instanceof JsonListItem && ((JsonListItem) textJson).getTextJson() != null
                && !((JsonListItem) textJson).getTextJson().isEmpty()) {
            applyTextTheme(((JsonListItem) textJson).getTextJson().get(0));
        } else if (requestCode == REQUEST_SHADOW_THEME && textJson instanceof TextSticker2) {
            applyShadowTheme((TextSticker2) textJson);
        }
        String pattern = data.getStringExtra("pattern_img_path");
        if (requestCode == REQUEST_PATTERN && pattern != null && !pattern.isEmpty()) {
            // The canvas' pattern, or the text's when the text panel asked for it.
            applyBackground(-1, null, pattern, 3);
        }
        String path = data.getStringExtra("img_path");
        if (path == null || path.isEmpty()) {
            return;
        }
        if (!path.startsWith("file://") && !path.startsWith("content://") && !path.startsWith("http")) {
            path = "file://" + path;
        }
        if (requestCode == REQUEST_STICKER) {
            // A picked sticker is added as a new layer.
            loadDrawable(path, new StickerLoadListener(this, stickerView, path, false));
        } else if (requestCode == REQUEST_PHOTO) {
            replaceFramePhoto(path);
        } else if (requestCode == REQUEST_BACKGROUND) {
            // The colour extra defaults to -1 when the screen sends none.
            changeBackground(data.getIntExtra("bg_color", -1), null, path);
        }
    }

    /**
     * Puts the picked photo into the frame the user chose, or the first frame without a photo.
     */
    public final void replaceFramePhoto(final String path) {
        // The selected mask frame comes first, then the simple frame. -1 picks the first frame in
        // the template that has an id.
        int id = selectedMaskFrame != null ? selectedMaskFrame.getImgId() : selectedSimpleFrame != null ? selectedSimpleFrame.getImgId() : -1;
        if (currentTemplate == null || currentTemplate.getFrameImageStickerJson() == null) {
            return;
        }
        for (FrameImageSticker json : currentTemplate.getFrameImageStickerJson()) {
            if (json != null && json.getId() != null && (id == -1 || json.getId() == id)) {
                JsonListItem copy = cloneTemplate(currentTemplate);
                if (copy == null) {
                    return;
                }
                // The frame JSON is cloned so history entries keep the old photo.
                FrameImageSticker changed = json.clone();
                changed.setStickerImage(path);
                changed.setStatus(2);
                // A new step clears the redo list.
                favoriteItems.clear();
                // The step carries the photo alone, not the change of the step before it.
                copy.setChangedStickerJson(null);
                copy.setChangedImageStickerJson(null);
                copy.setChangedFrameStickerJson(changed);
                // Code 15 writes the changed frame into the copy's frame list and makes a copy of
                // it current.
                updateTemplateAt(this, 15, copy);
                gradientList.add(cloneTemplate(copy));
                // As a redo-style step, restore loads the new photo into the mask frame. When no
                // mask frame view has that id, it lays the whole template out again.
                restore(copy, copy, false);
                return;
            }
        }
    }

    /**
     * Back closes an open panel first; with recorded changes it asks to save the design.
     */
    public final void handleBack() {
        // The first back press only closes an open panel or layer list.
        if ((bottomCard != null && bottomCard.getVisibility() == View.VISIBLE)
                || (layersList != null && layersList.getVisibility() == View.VISIBLE)) {
            hidePanel();
            layersList.setVisibility(View.GONE);
            return;
        }
        // With no recorded change beyond the base entry, the editor closes without asking.
        if (gradientList.size() <= 1) {
            activity.finish();
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.mg_editor_exit_sheet, null);
        sheet.findViewById(R.id.btnExitSave).setOnClickListener(new PermissionSheetClickListener(this, dialog));
        sheet.findViewById(R.id.btnExitDiscard).setOnClickListener(v -> activity.finish());
        dialog.setContentView(sheet);
        dialog.show();
    }

    /**
     * The save on leaving (pendingAction 3) waits for the storage permission; a permanent denial
     * offers the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant runs process on the UI thread. A denial for which the system would no longer
        // show a rationale, as after don't ask again, offers the app settings.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.runOnUiThread(new ProcessRunnable(this));
        } else if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
            new AlertDialog.Builder(activity)
                    .setTitle("Permission Required")
                    .setMessage("This app needs permission for you to give access to app features. You can grant them in app settings.")
                    .setPositiveButton("GOTO SETTINGS", new AppSettingsClickListener(this))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    /**
     * Four export choices, each handled by its own listener bound to this editor.
     */
    public final void showExportDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.mg_editor_export_sheet, null);
        sheet.findViewById(R.id.btnExportHigh).setOnClickListener(new EditorClickListener(this));
        sheet.findViewById(R.id.btnExportNormal).setOnClickListener(new NormalExportClickListener(this));
        sheet.findViewById(R.id.btnExportPdf).setOnClickListener(new SheetClickListener(this));
        sheet.findViewById(R.id.btnExportDraft).setOnClickListener(new PanelClickListener(this));
        dialog.setContentView(sheet);
        dialog.show();
    }

    /**
     * Saves the draft to My designs, marked unfinished (home offers to continue it on its next
     * start); saveActionType 2 then leaves the editor. An export marks the draft finished.
     */
    public final void initiateSaveOperation(int operation) {
        // Runs on the history thread, after any steps queued before it, so the saved draft
        // includes them.
        historyExecutor.submit(() -> {
            markUnfinished(true);
            new SaveGradientTask(this).call();
            activity.runOnUiThread(() -> {
                // The fragment may have been detached while saving, so nothing is shown then.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(activity, R.string.editor_draft_saved, Toast.LENGTH_SHORT).show();
                if (saveActionType == 2) {
                    activity.finish();
                }
            });
        });
    }

    public final void markUnfinished(boolean unfinished) {
        if (currentTemplate != null) {
            currentTemplate.setShowLastEditDialog(unfinished);
        }
    }

    /**
     * Saves the draft, then exports the canvas: 1 an image, 3 an image and a PDF. The image
     * without watermark goes to the success screen folder, the one shown (with a watermark for
     * users who have not bought the app) to the root folder; both open MG_ShareImgActivity.
     */
    public final void updateExportOptions(int type) {
        // The canvas is rendered on the UI thread before the background work, since views are
        // drawn on the UI thread.
        stickerView.setDrawingEnabled(true);
        stickerView.invalidate();
        final Bitmap clean = renderCanvas();
        final boolean withPdf = type == 3;
        historyExecutor.submit(() -> {
            markUnfinished(false);
            new SaveGradientTask(this).call();
            try {
                // One name, from the current time, for the clean image, the shown image and the
                // PDF.
                String name = MockupGeneratorApplication.PREFIX_SAVED_IMG + System.currentTimeMillis();
                File root = new File(activity.getFilesDir(), MockupGeneratorApplication.ROOT_FOLDER);
                File clear = new File(activity.getFilesDir(), MockupGeneratorApplication.FOLDER_SUCCESS_SCREEN_WATERMARK);
                root.mkdirs();
                clear.mkdirs();
                File cleanFile = new File(clear, name + ".jpg");
                writeJpeg(clean, cleanFile, jpegQuality);
                // Ad-free users get the clean bitmap in both folders.
                Bitmap shown = SessionManager.getInstance().isPurchasedAdFree() ? clean : watermark(clean);
                File imageFile = new File(root, name + ".jpg");
                writeJpeg(shown, imageFile, jpegQuality);
                String pdfPath = "";
                if (withPdf) {
                    File pdfFile = new File(root, name + ".pdf");
                    writePdf(shown, pdfFile);
                    pdfPath = pdfFile.getAbsolutePath();
                }
                final String imagePath = imageFile.getAbsolutePath();
                final String pdf = pdfPath;
                // The PDF is stored as the saved file when there is one, else the image.
                recordExport(imagePath, withPdf ? pdf : imagePath);
                activity.runOnUiThread(() -> openShareScreen(imagePath, pdf));
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure shows a toast on the UI thread instead of opening the share
                // screen.
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.editor_export_failed, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * The draft that SaveGradientTask stored keeps the exported picture: it is the draft's own
     * preview (sample image, is_preview_original) and its saved file (the PDF when there is one),
     * which My designs shows, prints and shares.
     */
    public final void recordExport(String imagePath, String savePath) {
        JsonListItem draft = cloneTemplate(currentTemplate);
        // Nothing is written without a stored draft id (selectedIndex -1).
        if (draft == null || backgroundHelper == null || selectedIndex == -1) {
            return;
        }
        draft.setIsFree(1);
        draft.setSampleImg(FileUtils2.toFileUri(imagePath));
        draft.setPreviewOriginall(Boolean.TRUE);
        draft.setSaveFilePath(savePath);
        backgroundHelper.updateJson(selectedIndex, gson.toJson(draft));
    }

    public final void openShareScreen(String imagePath, String pdfPath) {
        // The fragment may have left while exporting; then the share screen is not opened.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(activity, MG_ShareImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("img_path", imagePath);
        bundle.putString("pdf_file_path", pdfPath);
        intent.putExtra("bundle", bundle);
        intent.putExtra("img_external_path", imagePath);
        startActivity(intent);
    }

    /**
     * The canvas at the template's size.
     */
    public final Bitmap renderCanvas() {
        // Output is the template size. Example: a canvas shown at 675x1200 for a 1080x1920
        // template is drawn scaled by 1.6 both ways.
        int width = Math.max(1, Math.round(viewWidth));
        int height = Math.max(1, Math.round(viewHeight));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas come out white in the JPEG. If the canvas has not been
        // laid out, the result is all white.
        canvas.drawColor(Color.WHITE);
        if (canvasLayout.getWidth() > 0 && canvasLayout.getHeight() > 0) {
            canvas.scale(width / (float) canvasLayout.getWidth(), height / (float) canvasLayout.getHeight());
            canvasLayout.draw(canvas);
        }
        return bitmap;
    }

    public final Bitmap watermark(Bitmap source) {
        // Drawn on a mutable copy, so the clean bitmap stays unmarked.
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(150, 255, 255, 255));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(150, 0, 0, 0));
        // Text size is a twentieth of the width (54 px on 1080). It is right-aligned, with its
        // baseline at 97% of the width and height.
        paint.setTextSize(marked.getWidth() / 20f);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(activity.getString(R.string.app_name), marked.getWidth() * 0.97f, marked.getHeight() * 0.97f, paint);
        return marked;
    }

    public static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        // try-with-resources closes the stream even when compress or the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    public static void writePdf(Bitmap bitmap, File file) throws IOException {
        PdfDocument document = new PdfDocument();
        // One page the size of the bitmap; PdfDocument page sizes are in points.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } finally {
            // The document is closed even when writing fails.
            document.close();
        }
    }

    public final boolean shouldCloseEditor() {
        return pendingAction == 0 && gradientList.size() <= 1;
    }

    public final void requestStoragePermission() {
        // Both permission requests use code 1; onRequestPermissionsResult does not look at the
        // code.
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public final void requestMediaPermission() {
        requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish and refuses new ones.
        historyExecutor.shutdown();
    }

    // MG_StickerView.StickerListener: additions, changes and removals of a layer are recorded.

    @Override
    public void onStickerAdded(Sticker sticker) {
        selectedSticker = sticker;
        // Recorded only after the first layout and once every counted frame image has loaded. The
        // layer must also not be one the template placed. Code minus 1 is the add code of its
        // kind.
        if (layoutDone && editMode == lastEditMode && isRecordable(sticker)) {
            applyStickerChange(updateCode(sticker) - 1, sticker);
        }
        refreshStickerList();
    }

    /**
     * Layers laid out from the template are already in it; only later additions are recorded.
     */
    public final boolean isRecordable(Sticker sticker) {
        // Layers with an id of 0 or less are never recorded as added.
        return sticker.id > 0 && !layerInTemplate(sticker.id);
    }

    public final boolean layerInTemplate(int id) {
        // Only sticker, image sticker and text lists are searched; frames are not.
        List<?>[] lists = {currentTemplate.getStickerJson(), currentTemplate.getImageStickerJson(), currentTemplate.getTextJson()};
        for (List<?> list : lists) {
            if (list != null) {
                for (Object layer : list) {
                    Integer layerId = layerId(layer);
                    if (layerId != null && layerId == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // Code plus 1 is the remove code of its kind.
        applyStickerChange(updateCode(sticker) + 1, sticker);
        if (selectedSticker == sticker) {
            selectedSticker = null;
        }
        refreshStickerList();
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        if (sticker != null) {
            // Removes the layer from the sticker view, with false passed as the removeSticker
            // flag.
            stickerView.removeSticker(sticker, false);
        }
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        // Each finished gesture or change below is one step with the change code of the layer's
        // kind.
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerMoved(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerRotated(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerZoomed(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerUpdated(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerReplaced(Sticker sticker) {
        applyStickerChange(updateCode(sticker), sticker);
    }

    @Override
    public void onStickerMoved2(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        // Text opens the text panel on the layer; any other layer opens the sticker menu (tool 10)
        // with its state.
        selectedSticker = sticker;
        refreshStickerList();
        if (sticker instanceof TextSticker) {
            // A text layer opens the text panel on it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("text_sticker", ((TextSticker) sticker).toSticker());
            openTool(2, bundle);
        } else {
            // A picture or sticker layer opens its menu (colour, shadow, filters, crop, ...).
            Bundle bundle = new Bundle();
            bundle.putSerializable("logo_sticker", stickerView.toStickerState(sticker));
            openOptionFragment(10, bundle);
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        selectedSticker = sticker;
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
        selectedSticker = sticker;
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        // An empty bundle opens the text dialog in update mode for the selected text.
        if (sticker instanceof TextSticker) {
            Bundle bundle = new Bundle();
            openTool(2, bundle);
        }
    }

    @Override
    public void onStickerDeselected(Sticker sticker) {
        onStickerDeselected();
    }

    @Override
    public void onPlaceHolderChanged(int imgId, MG_PlaceHolderImageView placeHolder) {
        // A tap on a placeholder selects its frame, then opens the photo picker for it.
        selectSimpleFrame(imgId);
        pickMaskImage();
    }

    @Override
    public void onPlaceHolderAction(int action, MG_PlaceHolderImageView placeHolder) {
    }

    public final void selectSimpleFrame(int imgId) {
        // selectLogoById also sets the mask frame with this id. The simple frame is then searched
        // for, and the last match wins.
        selectLogoById(imgId);
        selectedSimpleFrame = null;
        for (int i = 0; i < framesLayout.getChildCount(); i++) {
            View frame = framesLayout.getChildAt(i).findViewById(R.id.customImage);
            if (frame instanceof MG_CustomSimpleFrameImageView && ((MG_CustomSimpleFrameImageView) frame).getImgId() == imgId) {
                selectedSimpleFrame = (MG_CustomSimpleFrameImageView) frame;
            }
        }
    }

    @Override
    public void onSimpleFrameSelected(MG_CustomSimpleFrameImageView frame) {
        selectedSimpleFrame = frame;
    }

    @Override
    public void onSimpleFrameClicked(MG_CustomSimpleFrameImageView frame) {
        selectedSimpleFrame = frame;
    }

    @Override
    public void onSimpleFrameChanged(int imgId, MG_CustomSimpleFrameImageView frame) {
        // The mask selection is cleared, so replaceFramePhoto uses this simple frame.
        selectedSimpleFrame = frame;
        selectedMaskFrame = null;
        pickMaskImage();
    }

    @Override
    public void onSimpleFrameToggled(boolean toggled, MG_CustomSimpleFrameImageView frame) {
    }

    @Override
    public void onSimpleFrameStateChanged(boolean state, MG_CustomSimpleFrameImageView frame) {
    }

    @Override
    public void onSimpleFrameRemoved(MG_CustomSimpleFrameImageView frame) {
    }

    @Override
    public void onSimpleFrameAdded(MG_CustomSimpleFrameImageView frame) {
    }

    @Override
    public void onSimpleFrameAction(int action, MG_CustomSimpleFrameImageView frame) {
    }

    @Override
    public void onMaskFrameSelected(MG_CustomMaskFrameImageView frame) {
        selectedMaskFrame = frame;
    }

    @Override
    public void onMaskFrameClicked(MG_CustomMaskFrameImageView frame) {
        selectedMaskFrame = frame;
    }

    @Override
    public void onMaskFrameTouched(MG_CustomMaskFrameImageView frame) {
        selectedMaskFrame = frame;
    }

    @Override
    public void onMaskFrameDeselected(MG_CustomMaskFrameImageView frame) {
        // A pinch on the frame's photo ends: one step.
        recordFrameChange(frame);
    }

    @Override
    public void onMaskFrameLongPressed(MG_CustomMaskFrameImageView frame) {
        // Each move of a drag on the frame's photo.
        selectedMaskFrame = frame;
    }

    @Override
    public void onMaskFrameIndexChanged(int index, MG_CustomMaskFrameImageView frame) {
        // A tap on the frame's photo replaces it, as a tap on a simple frame does.
        selectedMaskFrame = frame;
        pickMaskImage();
    }

    @Override
    public void onMaskFrameStateChanged(MG_CustomMaskFrameImageView frame, boolean first, boolean second) {
    }

    @Override
    public void onMaskFrameRemoved(MG_CustomMaskFrameImageView frame) {
        // A drag on the frame's photo ends: one step.
        recordFrameChange(frame);
    }

    @Override
    public void onMaskFrameAdded(MG_CustomMaskFrameImageView frame) {
    }

    @Override
    public void onMaskFrameAction(int action, MG_CustomMaskFrameImageView frame) {
    }
    // EditorCallback: the tool panels act on the selected layer or the background.

    public final Sticker current() {
        // Null when the view does not exist yet.
        return stickerView != null ? stickerView.getCurrentSticker() : null;
    }

    /**
     * Records the selected layer as it now is.
     */
    public final void commitCurrent() {
        // Without a selected layer nothing is recorded.
        Sticker sticker = current();
        if (sticker != null) {
            applyStickerChange(updateCode(sticker), sticker);
        }
    }

    public final void setOpacity(int opacity) {
        Sticker sticker = current();
        // Only picture and text layers take opacity. Nothing is recorded here; a later commit
        // records it.
        if (sticker instanceof RotatableDrawable) {
            ((RotatableDrawable) sticker).setAlphaValue(opacity);
        } else if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setOpacity(opacity);
        }
        stickerView.invalidate();
    }

    /**
     * Scales the selected layer about its centre to percent of its size as first placed.
     */
    public final void zoomTo(int percent) {
        Sticker sticker = current();
        // A percent of 0 or less, or a layer scale of 0 or less, does nothing. This also avoids
        // dividing by 0.
        if (sticker == null || percent <= 0 || sticker.getScale() <= 0) {
            return;
        }
        // Example: a current scale of 2 and percent 150 give a factor of 0.75, so the new scale is
        // 1.5. The scaling keeps the layer's centre in place.
        float factor = (percent / 100f) / sticker.getScale();
        android.graphics.PointF center = sticker.getCenter();
        Matrix matrix = new Matrix(sticker.matrix);
        matrix.postScale(factor, factor, center.x, center.y);
        sticker.setMatrix(matrix);
        stickerView.invalidate();
    }

    /**
     * Puts a colour or an image (path) on the background and records it.
     */
    public final void changeBackground(int color, GradientColor gradientColor, String path) {
        // While the frame panel is open on a mask frame, the pick fills that frame instead of the
        // canvas.
        if (panelFragment instanceof BgFrameImageFragment && selectedFrameImage instanceof MG_CustomMaskFrameImageView) {
            fillFrame((MG_CustomMaskFrameImageView) selectedFrameImage, color, gradientColor, path);
            return;
        }
        if (currentTemplate == null) {
            return;
        }
        BackgroundJson background = getSessionState(this);
        // A path sets the picture and keeps the colour; no path clears the picture and sets the
        // colour.
        if (path != null && !path.isEmpty()) {
            background.setBackgroundImage(path);
        } else {
            background.setBackgroundImage("");
            background.setBackgroundColor(AppUtils.formatHexColor(color));
        }
        // The gradient is always replaced, so null removes an earlier one, and any pattern is
        // cleared.
        background.setObGradientColor(gradientColor);
        background.setBackgroundTexture("");
        showBackground(background);
        // Code 12 records the background.
        historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
    }

    /**
     * The frame panel's picks fill the tapped frame as the canvas background is filled: a
     * gradient, a pattern (path), or a colour; the pattern size page (path null) keeps the
     * frame's pattern at the level it stored.
     */
    public final void fillFrame(MG_CustomMaskFrameImageView frame, int color, GradientColor gradient, String path) {
        // A null path comes from the size page: the frame keeps its pattern and takes the level
        // stored in AppConstants.
        if (path == null) {
            path = frame.getTextureImage();
            frame.setTextureType(AppConstants.patternSizeLevel);
        }
        // A colour is kept only when there is neither gradient nor pattern.
        frame.setMaskColor(gradient == null && path.isEmpty() ? AppUtils.formatHexColor(color) : "");
        frame.setGradientColors(gradient);
        frame.setTextureImage(path);
        BackgroundJson fill = new BackgroundJson();
        fill.setBackgroundColor(frame.getMaskColor());
        fill.setObGradientColor(gradient);
        fill.setBackgroundImage(path);
        // The frame is not the canvas view, so a picture goes straight in with Glide, without
        // filter or tiles.
        showBackground(fill, frame);
        // The pages read the frame's fill back from here (a pattern opens the pattern size page).
        AppConstants.maskColor = frame.getMaskColor();
        AppConstants.obGradientColor = AppConstants.selectedGradientColor = gradient;
        AppConstants.textureImage = AppConstants.selectedTextureUrl = path;
    }

    @Override
    public void apply() {
        commitCurrent();
    }

    /**
     * A colour (type 1), gradient (2) or pattern (3) from a panel's list: with the text panel
     * open on a text layer it fills the text, or its background on the Background tab (15);
     * otherwise it is the canvas background.
     */
    @Override
    public void applyBackground(int value, HexGradientColor gradientColor, String path, int type) {
        Sticker sticker = current();
        // Without a selected text layer and an open text panel, the pick goes to the canvas. Type
        // 3 passes 3 as the value, so it is taken as a pattern.
        if (!(sticker instanceof TextSticker) || !(panelFragment instanceof TextEditorFragment)) {
            changeBackground("", null, path, type == 3 ? 3 : value);
            return;
        }
        TextSticker text = (TextSticker) sticker;
        TabLayout tabs = ((TextEditorFragment) panelFragment).tabLayout;
        // Tab 15 targets the text's background instead of its letters.
        boolean background = tabs != null && tabs.getSelectedTabPosition() == 15;
        int[] colors = gradientColor != null && gradientColor.getColorList() != null ? AppUtils.toColorIntArray(gradientColor.getColorList()) : null;
        int horizontal = gradientColor != null && gradientColor.isLinerHorizontal() != null ? gradientColor.isLinerHorizontal() : 0;
        // Gradient comes first, then pattern, then a plain colour.
        if (type == 2 && colors != null && background) {
            text.setBgGradient(gradientColor.getAngle(), gradientColor.getGradientRadius(), gradientColor.getGradientType(), horizontal, gradientColor.getIsFree(), colors);
        } else if (type == 2 && colors != null) {
            text.setGradientFill(gradientColor.getAngle(), gradientColor.getGradientRadius(), gradientColor.getGradientType(), horizontal, gradientColor.getIsFree(), colors);
        } else if (type == 3 && background) {
            text.setBgTexture(AppConstants.bgTextureValue, path);
        } else if (type == 3) {
            text.setTextureImage(AppConstants.textureValue, path);
        } else if (background) {
            text.setBgColor(value);
        } else {
            text.setSolidColor(value);
        }
        // The layout is rebuilt with the new fill before redrawing and recording.
        text.buildLayout();
        stickerView.invalidate();
        commitCurrent();
    }

    @Override
    public void applyBlendMode(int color, int value) {
        // The background's Blend tab: the picked swatch's colour (BlendColorAdapter hands the
        // colour) at the given intensity, or no blend for its none (-2, as the adapter marks it).
        if (currentTemplate != null) {
            // The blend is mirrored in AppConstants so the Blend page shows it.
            AppConstants.bgBlendColor = color == -2 ? "" : AppUtils.formatHexColor(color);
            AppConstants.bgBlendIntensity = value;
            getSessionState(this).setBackgroundBlendName(AppConstants.bgBlendColor);
            getSessionState(this).setBackgroundBlendOpacity(value);
            historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
        }
    }

    @Override
    public void applyChanges() {
        commitCurrent();
    }

    @Override
    public void applyColor(int color, GradientColor gradientColor, String name, int value) {
        // Text gets a solid colour, any other layer a colour through the sticker view, and with no
        // selection nothing happens.
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            // The text panel's solid colour page colours the text itself.
            ((TextSticker) sticker).setSolidColor(color);
            stickerView.invalidate();
            commitCurrent();
        } else if (sticker != null) {
            stickerView.setStickerColor(color, sticker);
            commitCurrent();
        }
    }

    @Override
    public void applyColor(int color) {
        // On the text panel's Shadow tab (6) the swatches are the shadow's colour (ShadowColorFragment).
        TabLayout tabs = panelFragment instanceof TextEditorFragment ? ((TextEditorFragment) panelFragment).tabLayout : null;
        // The shadow applies only on tab 6 with a text layer selected; otherwise this is a plain
        // colour pick.
        if (tabs != null && tabs.getSelectedTabPosition() == 6 && current() instanceof TextSticker) {
            editText(text -> text.shadowColor2 = color);
            AppConstants.shadowColor = AppUtils.formatHexColor(color);
            commitCurrent();
        } else {
            applyColor(color, null, null, 0);
        }
    }

    @Override
    public void applyFilter(int value, String name, boolean enabled) {
        // Only with a selected layer; adjustLayer itself ignores layers that are not pictures.
        if (current() != null) {
            adjustLayer(value, name, true);
            commitCurrent();
        }
    }

    /**
     * Gives the selected picture layer an adjustment (Brightness, Contrast, Exposure, Saturation,
     * Warmth, Sharpness, Highlights, Vignette) or, as filter, the named filter at that intensity
     * (an empty name is none), and redraws it from its source picture.
     */
    public final void adjustLayer(int value, String name, boolean filter) {
        Sticker sticker = current();
        // Text layers and a null name do nothing. An unknown name sets nothing but still
        // re-applies the layer's adjustments.
        if (!(sticker instanceof RotatableDrawable) || name == null) {
            return;
        }
        if (filter) {
            sticker.filterName = name;
            sticker.filterValue = value;
        } else if (name.equals("Brightness")) {
            sticker.setBrightness(value);
        } else if (name.equals("Contrast")) {
            sticker.setContrast(value);
        } else if (name.equals("Exposure")) {
            sticker.setExposure(value);
        } else if (name.equals("Saturation")) {
            sticker.setSaturation(value);
        } else if (name.equals("Warmth")) {
            sticker.setWarmth(value);
        } else if (name.equals("Sharpness")) {
            sticker.setSharpness(value);
        } else if (name.equals("Highlights")) {
            sticker.setHighlight(value);
        } else if (name.equals("Vignette")) {
            sticker.setVignette(value);
        }
        // All adjustments are applied again, from the layer's source picture.
        stickerView.applyAdjustments();
        stickerView.invalidate();
    }

    @Override
    public void applyFilter(FilterResponse.FilterItem item, int intensity) {
        // The background's Filter tab: the picked filter (null until one is picked there) at the
        // given intensity, drawn on the background's picture.
        if (item != null && currentTemplate != null) {
            // Kept in AppConstants so the Filter tab shows the pick.
            AppConstants.selectedFilterId = item.getId();
            AppConstants.intensity = intensity;
            getSessionState(this).setBackgroundFilterName(item.getName());
            getSessionState(this).setBackgroundFilterIntensity(intensity);
            historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
        }
    }

    @Override
    public void applyStickerChange(float value, int type) {
        // FLIP flips by the value as a whole number; any other type rotates by the value.
        if (type == FlipFragment.FLIP) {
            stickerView.flipSticker((int) value);
        } else {
            stickerView.rotateCurrentSticker(value);
        }
    }

    @Override
    public void openOptionFragment(int tool) {
        openOptionFragment(tool, new Bundle());
    }

    @Override
    public void beginColorChange() {
    }

    @Override
    public void changeBackground(String name, GradientColor gradientColor, String url, int value) {
        // A pattern (type 3) on the canvas is its texture, at the size level it has.
        if (value == 3 && url != null && !url.isEmpty() && !(panelFragment instanceof BgFrameImageFragment) && currentTemplate != null) {
            changePatternSize(getSessionState(this).getBackgroundTextureType(), url);
            return;
        }
        changeBackground(value, gradientColor, url);
    }

    @Override
    public void changePatternSize(int value, String selectedPattern) {
        // A pattern replaces the picture and the gradient; the colour stays under it.
        if (currentTemplate != null) {
            getSessionState(this).setBackgroundImage("");
            getSessionState(this).setObGradientColor(null);
            getSessionState(this).setBackgroundTexture(selectedPattern);
            getSessionState(this).setBackgroundTextureType(value);
            // The Pattern tab marks it and opens its size panel at this level.
            AppConstants.selectedPatternUrl = selectedPattern;
            AppConstants.patternSize = value;
            historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
        }
    }

    @Override
    public void commitStickerChange() {
        commitCurrent();
    }

    @Override
    public void commitStrokeOpacity() {
        commitCurrent();
    }

    @Override
    public void dismissPanel() {
        hidePanel();
    }

    @Override
    public void moveDown() {
        stickerView.moveStickerDown();
    }

    @Override
    public void moveLeft() {
        stickerView.nudgeStickerLeft();
    }

    @Override
    public void moveRight() {
        stickerView.moveStickerRight();
    }

    @Override
    public void moveUp() {
        stickerView.nudgeStickerUp();
    }

    @Override
    public void notifyChanged() {
        commitCurrent();
    }

    @Override
    public void onAction(int color, GradientColor gradientColor, String text, int value3) {
        changeBackground(color, gradientColor, text);
    }

    @Override
    public void onAdjust(int adjustedValue, String name) {
        // Sets and records; onAdjustmentChanged only previews, and onAdjustmentFinished records.
        adjustLayer(adjustedValue, name, false);
        commitCurrent();
    }

    @Override
    public void onAdjustmentChanged(int value, String name) {
        adjustLayer(value, name, false);
    }

    @Override
    public void onAdjustmentFinished() {
        commitCurrent();
    }

    @Override
    public void onAspectCropClick() {
    }

    @Override
    public void onBackgroundSelected(String name, GradientColor data, String path, int color) {
        changeBackground(color, data, path);
    }

    @Override
    public void onBlendIntensityChanged(int color, int progress) {
        applyBlendMode(color, progress);
    }

    @Override
    public void onBlendPanelClosed() {
        hidePanel();
    }

    @Override
    public void onBlurChanged(int progress) {
        // The background panel's Blur tab (a layer's blur comes through onStickerBlurChanged).
        if (currentTemplate != null) {
            // Stored and recorded; drawPicture applies the level when the background is shown
            // again.
            getSessionState(this).setBackgroundBlur(progress);
            historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
        }
    }

    @Override
    public void onBoldClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            // Toggles bold, rebuilds the layout and records.
            text.setBold(!text.bold);
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onBulletClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).applyBullets();
            commitCurrent();
        }
    }

    @Override
    public void onCancel() {
        hidePanel();
    }

    @Override
    public void onChangeCompleted() {
        commitCurrent();
    }

    @Override
    public void onClose() {
        hidePanel();
    }

    @Override
    public void onColorOptionSelected(int value) {
        // The shadow colour page's cards (ColorOptionAdapter) open the pickers of the other colour pages.
        openColorPicker(value);
    }

    @Override
    public void onColorSelected(Integer color) {
        // The background panel's Solid tab (BackgroundColorFragment) picks the canvas colour.
        if (color != null) {
            changeBackground(color, null, null);
        }
    }

    @Override
    public void onControlReleased() {
        commitCurrent();
    }

    @Override
    public void onControlStopTracking() {
        commitCurrent();
    }

    @Override
    public void onControlTouchStopped() {
        commitCurrent();
    }

    @Override
    public void onDetailTabSelected() {
    }

    @Override
    public void onEditFinished() {
        commitCurrent();
    }

    @Override
    public void onEditTextClicked() {
        openTool(2, new Bundle());
    }

    @Override
    public void onEditorClosed() {
        hidePanel();
    }

    @Override
    public void onEditorTabChanged() {
    }

    @Override
    public void onFilterSelected(String name) {
        applyFilter(100, name, true);
    }

    @Override
    public void onFontChanged(int value, String fontPath, android.graphics.Typeface typeface) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setFont(fontPath, typeface);
            ((TextSticker) sticker).buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onGradientSelected(String name, GradientColor gradientColor, String path, int color) {
        changeBackground(color, gradientColor, path);
    }

    @Override
    public void onHighTextContrastEnabled() {
    }

    @Override
    public void onInfoClicked() {
    }

    @Override
    public void onItalicClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            text.setItalic(!text.italic);
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onLayoutChanged() {
        stickerView.invalidate();
    }

    @Override
    public void onLowerCaseClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            // Both texts are changed, so the drawn text and the text the dialog shows stay the
            // same. toLowerCase uses the default locale.
            text.sourceText = text.sourceText.toLowerCase();
            text.text = text.sourceText;
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onOpacityChanged(int progress) {
        setOpacity(progress);
    }

    @Override
    public void onOptionChanged() {
        commitCurrent();
    }

    @Override
    public void onOptionChanged(int value, GradientColor gradientColor, String sliderTag, int value3) {
        changeBackground(value, gradientColor, sliderTag);
    }

    @Override
    public void onOptionSelected(int value) {
        openColorPicker(value);
    }

    @Override
    public void onOptionTabChanged() {
    }

    @Override
    public void onOptionTabSelected() {
    }

    @Override
    public void onSelectionStart() {
    }

    @Override
    public void onShadowBlurChanged(int progress) {
        // Text changes its own shadow; any other layer goes through the sticker view.
        if (current() instanceof TextSticker) {
            editText(text -> text.shadowRadius = progress);
        } else {
            stickerView.setStickerShadowRadius(progress);
        }
        AppConstants.shadowBlur = progress;
    }

    /** The Angle page's arrows (1 top, 2 bottom, 3 left, 4 right) move the text's shadow a step that way. */
    @Override
    public void onShadowDirectionChanged(int value) {
        editText(text -> {
            // Example: value 4 adds 1 to the width offset and value 1 subtracts 1 from the height
            // offset. Any other value changes nothing but is still recorded.
            text.shadowWidth += value == 3 ? -1 : value == 4 ? 1 : 0;
            text.shadowHeight += value == 1 ? -1 : value == 2 ? 1 : 0;
        });
        commitCurrent();
    }

    @Override
    public void onShadowOpacityChanged(int progress) {
        // Previews only; onShadowOpacityCommitted records.
        stickerView.setStickerShadowOpacity(progress);
    }

    @Override
    public void onShadowOpacityCommitted() {
        commitCurrent();
    }

    @Override
    public void onShapeCropped(String path) {
        // The cut-out takes the place of the layer it was cut from, recorded as that layer's change.
        Sticker current = current();
        // With no selected layer, the cut-out is added as a new layer instead.
        if (path != null && !path.isEmpty() && current != null) {
            PhotoDrawableLoadListener swap = new PhotoDrawableLoadListener(current, path, stickerView);
            loadDrawable(path, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource) {
                    swap.onResourceReady(resource);
                    applyStickerChange(updateCode(current), current);
                    return false;
                }

                @Override
                public void onLoadFailed(LoadException e) {
                }
            });
        } else if (path != null && !path.isEmpty()) {
            loadDrawable(path, new StickerLoadListener(this, stickerView, path, false));
        }
    }

    @Override
    public void onStickerBlurChanged(int progress) {
        stickerView.setBlurValuesOnCurrentSticker(progress);
    }

    @Override
    public void onStickerMenuClosed() {
        hidePanel();
    }

    @Override
    public void onStickerOptionSelected() {
    }

    @Override
    public void onTextCheckClick() {
        commitCurrent();
        hidePanel();
    }

    @Override
    public void onTextEditorClose() {
        hidePanel();
    }

    @Override
    public void onTextInfoClick() {
    }

    @Override
    public void onTextTabSelected() {
    }

    @Override
    public void onTextThemeAdd() {
        startActivityForResult(new Intent(activity, MG_TextEffectActivityPortrait.class), REQUEST_TEXT_EFFECT);
    }

    @Override
    public void onShadowThemeAdd() {
        startActivityForResult(new Intent(activity, MG_TextShadowThemeActivity.class), REQUEST_SHADOW_THEME);
    }

    @Override
    public void onTextThemeNone() {
    }

    @Override
    public void onTitleCaseClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            text.sourceText = TextSticker.toTitleCase(text.sourceText);
            text.text = text.sourceText;
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onTrackingStopped() {
        commitCurrent();
    }

    @Override
    public void onUpperCaseClick() {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            text.sourceText = text.sourceText.toUpperCase();
            text.text = text.sourceText;
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void onValueChangeFinished() {
        commitCurrent();
    }

    @Override
    public void onValueChanged(float progressChanged) {
        // The float ruler value is rounded to a whole percent.
        zoomTo(Math.round(progressChanged));
    }

    @Override
    public void onValueChanged(int progress) {
        // The Shadow tab's Opacity page (ProgressFragment).
        editText(text -> text.shadowOpacity2 = progress);
        AppConstants.textShadowOpacity = progress;
    }

    @Override
    public void onValueChanged(int progress, String name) {
        // The Filter tab's pick and intensity, or the Highlights adjustment.
        adjustLayer(progress, name, !"Highlights".equals(name));
    }

    @Override
    public void onZoomChanged(boolean zoomOut) {
        // zoomOut false scales the layer up.
        stickerView.scaleCurrentSticker(!zoomOut);
    }

    /**
     * The cards of a colour page: 1 the solid colour dialog, 2 a picker over the canvas (lifting
     * the finger takes the colour under it, a tap outside its circle closes it), 3 no colour (on
     * the background's Blend tab, no blend). Both pickers carry a pro label, so they open for
     * ad-free users only and offer the premium screen to the others. The colour goes to the
     * background while its panel is open (on its Blend tab, to the blend), else to the selected
     * layer (on the text's Shadow tab, to its shadow).
     */
    @Override
    public void openColorPicker(int value) {
        // On the Blend page, value 3 clears the blend with the -2 none value.
        if (value == 3 && panelFragment instanceof BackgroundOptionsFragment
                && ((BackgroundOptionsFragment) panelFragment).pagerAdapter.currentFragment instanceof BackgroundBlendFragment) {
            applyBlendMode(-2, 0);
            return;
        }
        if (value == 3) {
            // Value 3 elsewhere is transparent on the background panel and -2 otherwise.
            applyPickedColor(panelFragment instanceof BackgroundOptionsFragment ? Color.TRANSPARENT : -2);
            return;
        }
        // Every value other than 3 reaches this check, so users without ad-free see the premium
        // screen.
        if (!SessionManager.getInstance().isPurchasedAdFree()) {
            ExitDialogHelper.show((BaseActivity) activity, new Bundle());
        } else if (value == 1) {
            ShapeCallbacks dialog = new ShapeCallbacks(activity, ShapeCallbacks.lightThemeRes);
            dialog.callback = new ShapeCallbacks.ShapeListener() {
                @Override
                public void onShapeCancelled() {
                }

                @Override
                public void onShapeReady() {
                }

                @Override
                public void onShapeSelected(int color, String hex) {
                    applyPickedColor(color);
                }
            };
            dialog.initialize();
            dialog.show();
        } else if (value == 2 && colorPicker == null) {
            // Snapshot at the canvas's shown size, at least 1x1, so the picked colour is what is
            // on screen.
            Bitmap snapshot = Bitmap.createBitmap(Math.max(1, canvasLayout.getWidth()), Math.max(1, canvasLayout.getHeight()), Bitmap.Config.ARGB_8888);
            canvasLayout.draw(new Canvas(snapshot));
            final CanvasColorPicker picker = new CanvasColorPicker(activity, snapshot);
            picker.setOnColorPickerListener(new CanvasColorPicker.ColorPickerListener() {
                @Override
                public void onPickerMoved() {
                }

                @Override
                public void onPickerTouched() {
                }

                @Override
                public void onPickerLongPressed() {
                }

                @Override
                public void onColorPicked(int color, String hexColor) {
                    applyPickedColor(color);
                }
            });
            // A touch outside removes the picker, and clearOverlay lets a new one open.
            picker.setOnOutSideTouchListener(() -> {
                canvasLayout.removeView(picker);
                clearOverlay();
            });
            canvasLayout.addView(picker);
            colorPicker = picker;
        }
    }

    public final void applyPickedColor(int color) {
        // On the Blend page the colour goes through its adapter's listener. On any other
        // background page it becomes the canvas colour, and elsewhere it goes to applyColor.
        Fragment page = panelFragment instanceof BackgroundOptionsFragment ? ((BackgroundOptionsFragment) panelFragment).pagerAdapter.currentFragment : null;
        if (page instanceof BackgroundBlendFragment) {
            // On the Blend tab the colour is the blend's, as a swatch's is.
            ((BackgroundBlendFragment) page).colorAdapter.listener.onColorSelected(color);
        } else if (panelFragment instanceof BackgroundOptionsFragment) {
            changeBackground(color, null, "");
        } else {
            applyColor(color);
        }
    }

    @Override
    public void openEditorTool(int value) {
        // The background panel's add tiles: 4 the image catalog (own image first), 5 the patterns.
        if (value == 4 && currentTemplate != null) {
            // The catalog crops the picked image to the canvas' ratio.
            Bundle bundle = new Bundle();
            // The canvas size goes to the catalog.
            bundle.putFloat("sample_width", currentTemplate.getWidth());
            bundle.putFloat("sample_height", currentTemplate.getHeight());
            startActivityForResult(new Intent(activity, MG_BackgroundActivity.class).putExtra("bundle", bundle), REQUEST_BACKGROUND);
        } else if (value == 5) {
            startActivityForResult(new Intent(activity, MG_BackgroundPatternActivity.class), REQUEST_PATTERN);
        } else {
            // Any other value opens a tool panel with an empty bundle.
            openOptionFragment(value, new Bundle());
        }
    }

    @Override
    public void openPremiumColorPicker(int value) {
    }

    @Override
    public void prepareColorChange() {
    }

    @Override
    public void prepareEdit() {
    }

    @Override
    public void refresh() {
        stickerView.invalidate();
    }

    @Override
    public void refreshPreview() {
        stickerView.invalidate();
    }

    @Override
    public void refreshView() {
        stickerView.invalidate();
    }

    @Override
    public void resetSelection() {
        // The background's Blend tab picked a colour: no layer stays selected, the panel stays.
        stickerView.setDrawingEnabled(true);
        // The selection is cleared and the layer list refreshed.
        selectedSticker = null;
        refreshStickerList();
    }

    @Override
    public void setAlignment(int value) {
        // Alignment is recorded; the size, spacing and auto-align setters below only redraw.
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).textAlign = value;
            ((TextSticker) sticker).buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void setTextSize(float size) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextSize(size);
            ((TextSticker) sticker).buildLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void setLetterSpacing(float spacing) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setLetterSpacing(spacing);
            ((TextSticker) sticker).buildLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void setAutoAlignment(float alignment) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setAutoAlign(alignment);
            ((TextSticker) sticker).buildLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void setBackgroundScale(int value) {
        if (currentTemplate != null) {
            // Stored and recorded with code 12.
            getSessionState(this).setBackgroundImageScale(value);
            historyExecutor.submit(() -> new StickerUpdateTask(this, 12, null).call());
        }
    }

    @Override
    public void setEditing(boolean enabled) {
        // The shadow panel's tabs past the switch turn the shadow on.
        setShadowEnabled(enabled);
    }

    @Override
    public void setEditingEnabled(boolean enabled) {
        // The stroke panel's switch, and its tabs past the switch, turn the text stroke on or off.
        editText(text -> text.strokeEnabled = enabled);
    }

    @Override
    public void setRotation(float value) {
        stickerView.rotateCurrentSticker(value);
    }

    @Override
    public void setShadowEnabled(boolean enabled) {
        stickerView.setStickerShadowEnable(enabled);
    }

    @Override
    public void setStickerZoom(int value) {
        zoomTo(value);
    }

    @Override
    public void setStrokeOpacity(int progress) {
        // The stroke setters only change the field and redraw; a later commit records them.
        editText(text -> text.strokeOpacity = progress);
    }

    @Override
    public void setStrokeColor(int color) {
        editText(text -> text.strokeColor = color);
    }

    @Override
    public void setStrokeType(int type) {
        editText(text -> text.strokeType = type);
    }

    @Override
    public void setStrokeWidth(float width) {
        editText(text -> text.strokeWidth = width);
    }

    /** Applies a change to the selected layer when it is a text layer, and redraws. */
    public final void editText(Consumer<TextSticker> change) {
        // Only a selected text layer is changed; nothing is recorded here.
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            change.accept((TextSticker) sticker);
            stickerView.invalidate();
        }
    }

    @Override
    public void setUnderline(boolean enabled) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            text.underline = enabled;
            // Both the flag and the paint are set, so the drawn text and the saved state match.
            text.textPaint.setUnderlineText(enabled);
            text.buildLayout();
            commitCurrent();
        }
    }

    @Override
    public void setTextRotation(float value) {
        stickerView.rotateCurrentSticker(value);
    }

    @Override
    public void showInfo() {
    }

    @Override
    public void updateEditorState() {
        updateUndoRedoButtons();
    }

    @Override
    /**
     * Tilts the current sticker in 3D: axis 1 about its horizontal axis (X), 2 about its
     * vertical one (Y).
     */
    public void updateRotation(float value, int axis) {
        // Only picture layers tilt; the angle is stored, then applyRotation redraws with it.
        Sticker sticker = current();
        if (sticker instanceof RotatableDrawable) {
            if (axis == 1) {
                sticker.xAngle = value;
            } else {
                sticker.yAngle = value;
            }
            ((RotatableDrawable) sticker).applyRotation();
            stickerView.invalidate();
        }
    }

    @Override
    public void setBlendMode(String blendMode) {
        // The sticker menu's Blend tab: the selected layer draws in the picked blend mode.
        if (current() instanceof TextSticker) {
            stickerView.setBlendModeOnCurrentTextSticker(blendMode);
        } else if (current() != null) {
            stickerView.setBlendModeOnCurrentSticker(blendMode);
            stickerView.applyBlendMode();
            stickerView.invalidate();
        }
        commitCurrent();
    }

    /** The selected text takes the look of a text theme: font, colours, background, shadow, stroke. */
    @Override
    public void applyTextTheme(TextSticker2 textJson) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            // Only when a text layer is selected; otherwise the theme is dropped.
            replaceText(((TextSticker) sticker).cloneWithStyle(textJson));
        }
    }

    /** The selected text takes a shadow theme's shadow and stroke and keeps its own look. */
    @Override
    public void applyShadowTheme(TextSticker2 textJson) {
        Sticker sticker = current();
        if (sticker instanceof TextSticker) {
            replaceText(((TextSticker) sticker).copyWithTextStyle(textJson));
        }
    }

    /** Puts a text sticker built from data in place of the selected one (recorded through onStickerReplaced) and shows it on the text panel's pages. */
    public final void replaceText(TextSticker2 data) {
        // The new sticker replaces the selected one and becomes the selected layer. An open text
        // panel refreshes its pages with the new text.
        TextSticker text = createTextSticker(data);
        stickerView.replaceSticker(text);
        selectedSticker = text;
        if (panelFragment instanceof TextEditorFragment) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("text_sticker", text.toSticker());
            ((TextEditorFragment) panelFragment).refreshSubFragments(bundle);
        }
    }
}

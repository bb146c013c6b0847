/*
 * Shows a text-entry dialog where the user types text, picks a font and can turn on auto
 * paragraph, then adds a new text sticker to the editor or replaces the selected one. onCreate
 * reads the arguments (initial text, update flag, font path) and loads the typeface, onCreateView
 * binds the view fields, and onViewCreated wires click handling, embeds a FontListFragment that
 * reports choices back through onFontChanged, and starts in keyboard mode. Three tabs (keyboard,
 * font list, auto paragraph) are driven by switchMode, which keeps selectedMode, the tab styling
 * from highlightMode and the open panel in step. On OK, onClick can rewrap the text to the field's
 * width using exceedsWidth, then drives the host EditorFragment directly to build the sticker and
 * open its next tool. onDestroyView drops listeners and view references, which is why most helpers
 * check views for null before acting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.veldavex.generator.R;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Implements EditorCallback but gives a body only to onFontChanged, the method the embedded font
 * list calls; the dialog's own buttons and tabs all go through onClick.
 */
public class FontFragment extends DialogFragment implements View.OnClickListener, EditorCallback {

    /**
     * Static, so it outlives any one dialog: onCreate and onFontChanged both write the current
     * font path here. Its default matches the fontPath field and the fallback used in onCreate.
     */
    public static String lastFontPath = "fonts/Chivo-Light.ttf";
    public static int lastTextColor = -1;
    public static int lastBackgroundColor = -1;

    /**
     * The field holding the typed text; onDestroyView sets it to null, so the helpers below check
     * it before each use.
     */
    public EditText inputText;
    public ImageView btnOk;
    public ImageView btnClear;
    public ImageView btnClose;
    public ImageView btnHelp;
    public LinearLayout btnLayKeyboard;
    public LinearLayout btnLayFont;
    public LinearLayout btnLayAutoParagraph;
    public LinearLayout layAutoParagraph;
    public LinearLayout rootView;
    public FrameLayout fontContainer;
    public ImageView imgFont;
    public ImageView imgKeyboard;
    public ImageView imgAutoParagraph;
    public TextView txtKeyboard;
    public TextView txtFont;
    public TextView txtParagraph;
    public TextView txtAutoParagraph;
    public CheckBox autoParagraphCheck;
    /**
     * Hidden together with the font and auto paragraph panels whenever hideInputPanels runs.
     */
    public View viewLayout;
    public View dividerKeyboard;
    public View dividerFont;
    public View dividerAutoParagraph;
    /**
     * Typeface and fontPath start from the arguments in onCreate, change in onFontChanged, and are
     * read when OK builds the sticker.
     */
    public Typeface typeface;
    public androidx.fragment.app.FragmentActivity activity;
    public String fontPath = "fonts/Chivo-Light.ttf";
    /**
     * Set from the is_update argument; when true, onViewCreated preloads initialText and OK
     * replaces the editor's current text sticker instead of adding a new one.
     */
    public boolean isUpdate = false;
    public String initialText = "";
    /**
     * Assigned from outside this class; OK acts on it only when non-null, and then casts it to
     * EditorFragment.
     */
    public ImagePickerListener listener;
    /**
     * Screen density read in onCreate; exceedsWidth scales its margin by it, so while it is still
     * 0 the margin is 0.
     */
    public float density = 0.0F;

    /**
     * Values for selectedMode; MODE_NONE means no tab is highlighted and no panel is open.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_KEYBOARD = 1;
    private static final int MODE_FONT = 2;
    private static final int MODE_AUTO_PARAGRAPH = 3;

    public int selectedMode = MODE_NONE;
    /**
     * Set true by hideKeyboard and back to false when keyboard mode shows the soft input; a tap on
     * the input field reads it to decide whether to go through switchMode.
     */
    public boolean keyboardHidden = false;
    /**
     * Handle returned when the keyboard visibility listener is registered in onViewCreated;
     * onDestroyView unregisters it and clears the field.
     */
    private Unregistrar keyboardUnregistrar;

    /**
     * Declares no methods; the OK handler casts the listener to EditorFragment, so that is the
     * type a caller has to assign.
     */
    public interface ImagePickerListener {
    }

    /**
     * Callback from the embedded FontListFragment. It records the font only while the input field
     * still exists, so a late call after onDestroyView changes neither fontPath, typeface nor
     * lastFontPath.
     */
    @Override
    public final void onFontChanged(int position, String fontPath, Typeface typeface) {
        Objects.toString(typeface);
        EditText editText = this.inputText;
        if (editText != null) {
            this.typeface = typeface;
            this.fontPath = fontPath;
            editText.setTypeface(typeface);
            lastFontPath = fontPath;
        }
    }

    /**
     * hideInputPanels turns focusability off, so both focusable flags are switched back on before
     * requestFocus; on a view that is not focusable the request would not take focus.
     */
    public final void requestInputFocus() {
        if (this.inputText != null) {
            this.inputText.setFocusableInTouchMode(true);
            this.inputText.setFocusable(true);
            this.inputText.requestFocus();
        }
    }

    /**
     * Puts all three tabs back to their unselected look; highlightMode calls it first and then
     * styles one tab. The keyboard and font tabs only swap icon and text color, while the auto
     * paragraph tab also swaps its background and divider. Each tab is touched only when all four
     * of its views are bound.
     */
    public final void resetTabStates() {
        if (this.btnLayKeyboard != null && this.imgKeyboard != null && this.txtKeyboard != null && this.dividerKeyboard != null) {
            this.imgKeyboard.setImageResource(R.drawable.ic_textdialog_keyboard_white);
            this.txtKeyboard.setTextColor(-1);
        }

        if (this.btnLayFont != null && this.imgFont != null && this.txtFont != null && this.dividerFont != null) {
            this.imgFont.setImageResource(R.drawable.ic_textdialog_fonts_white);
            this.txtFont.setTextColor(-1);
        }

        if (this.btnLayAutoParagraph != null && this.imgAutoParagraph != null && this.txtParagraph != null && this.dividerAutoParagraph != null) {
            this.btnLayAutoParagraph.setBackgroundResource(R.drawable.text_opt_dialog_unselect);
            this.imgAutoParagraph.setImageResource(R.drawable.ic_textdialog_autoparagraph_black);
            this.txtParagraph.setTextColor(-16777216);
            this.dividerAutoParagraph.setBackgroundResource(R.color.black_10_per);
        }
    }

    /**
     * Makes the input field unfocusable and hides the three panels, so callers can then reveal
     * just the one they want. The panels are hidden only when all three of their views are bound.
     */
    public final void hideInputPanels() {
        if (this.inputText != null) {
            this.inputText.setFocusableInTouchMode(false);
            this.inputText.setFocusable(false);
            this.inputText.clearFocus();
        }
        if (this.viewLayout != null && this.fontContainer != null && this.layAutoParagraph != null) {
            this.viewLayout.setVisibility(View.GONE);
            this.fontContainer.setVisibility(View.GONE);
            this.layAutoParagraph.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft input through the input field's window token and records keyboardHidden. It
     * relies on activity, which onAttach sets, and does nothing once inputText has been cleared.
     */
    public final void hideKeyboard() {
        if (this.inputText != null) {
            this.keyboardHidden = true;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when text, measured on one line with the field's own paint, is at least as wide
     * as the field's measured width minus a margin of density × 4 × 3. For example, with density
     * 2.0 and a field 500 px wide the limit is 500 − 24 = 476 px, so a 480 px string exceeds it
     * and a 470 px one does not. A null field or paint gives false.
     */
    public final boolean exceedsWidth(final EditText editText, String text) {
        if (editText != null) {
            if (editText.getPaint() == null) {
                return false;
            }

            float textWidth = editText.getPaint().measureText(text);

            return textWidth >= (editText.getMeasuredWidth() - ((density * 4.0f) * 3.0f));
        } else
            return false;
    }

    /**
     * Choosing the mode that is already active toggles it off: the mode becomes MODE_NONE,
     * keyboard and panels hide and every tab resets. Otherwise each branch records the mode,
     * styles its tab, hides every panel and then reveals only its own; an unknown mode falls to
     * default, which hides everything but leaves the tab styling as it was.
     */
    public final void switchMode(int newMode) {
        if (this.selectedMode == newMode) {
            this.selectedMode = MODE_NONE;
            this.hideKeyboard();
            this.hideInputPanels();
            this.resetTabStates();
            return;
        }

        switch (newMode) {
            case MODE_KEYBOARD:
                this.selectedMode = MODE_KEYBOARD;
                this.highlightMode(MODE_KEYBOARD);
                // hideInputPanels clears focus, so requestInputFocus has to come after it; in the
                // other order the field would end unfocused and the soft input would be requested
                // for a view without focus.
                this.hideInputPanels();
                this.requestInputFocus();
                if (this.inputText != null) {
                    this.keyboardHidden = false;
                    InputMethodManager imm = (InputMethodManager) this.activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(this.inputText, 0);
                }
                break;
            case MODE_FONT:
                this.selectedMode = MODE_FONT;
                this.highlightMode(MODE_FONT);
                this.hideInputPanels();
                // Hiding the keyboard here also sets keyboardHidden, so a later tap on the field
                // goes through switchMode to bring the keyboard back.
                this.hideKeyboard();
                if (this.fontContainer != null) {
                    this.fontContainer.setVisibility(View.VISIBLE);
                }
                break;
            case MODE_AUTO_PARAGRAPH:
                this.selectedMode = MODE_AUTO_PARAGRAPH;
                this.highlightMode(MODE_AUTO_PARAGRAPH);
                this.hideInputPanels();
                this.hideKeyboard();
                if (this.layAutoParagraph != null) {
                    this.layAutoParagraph.setVisibility(View.VISIBLE);
                }
                break;
            default:
                this.selectedMode = MODE_NONE;
                this.hideInputPanels();
                this.hideKeyboard();
        }
    }

    /**
     * Styles the dialog window once the host activity exists: enter and exit animation, background
     * color and soft input mode. The second setSoftInputMode replaces the whole value set by the
     * first, so 16 is the mode left in effect. Any failure is printed and ignored, leaving the
     * window's default look.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (this.getDialog() != null && this.getDialog().getWindow() != null) {
                this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.black_70_per)));
                this.getDialog().getWindow().setSoftInputMode(3);
                this.getDialog().getWindow().setSoftInputMode(16);
                this.getDialog().getWindow().clearFlags(1024);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the host activity for later calls such as the typeface load in onCreate, which runs
     * after onAttach, and for hideKeyboard and highlightMode.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.getActivity() != null) {
            this.activity = this.getActivity();
        }

    }

    /**
     * One click handler for every view wired in onViewCreated, dispatching on the view id.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnHelp:
                if (AppUtils.isActivityAlive(this.activity)) {
                    FontManager.getInstance().openHelpScreen(this.activity);
                }
                break;
            case R.id.btnLayAutoParagraph:
                this.switchMode(MODE_AUTO_PARAGRAPH);
                break;
            case R.id.btnLayFont:
                this.switchMode(MODE_FONT);
                break;
            case R.id.btnLayKeyboard:
                this.switchMode(MODE_KEYBOARD);
                break;
            // OK builds the final text and hands it to the editor only when a listener is set and
            // the field is not empty; in every case the dialog is dismissed afterwards.
            case R.id.btnOk:
                if (this.listener != null && this.inputText.getText().length() > 0) {
                    String resultText;

                    // With auto paragraph checked, the text is rewrapped by inserting newlines so
                    // that, by exceedsWidth, no output line is wider than the field; unchecked,
                    // the text goes on exactly as typed.
                    if (this.autoParagraphCheck.isChecked()) {
                        EditText mEditText = this.inputText;
                        String mutableStr = this.inputText.getText().toString();
                        StringBuilder mText = new StringBuilder();

                        // Break the text into lines that fit the width of the input field
                        if (this.exceedsWidth(mEditText, mutableStr)) {
                            // String.split drops trailing empty strings but keeps empty ones in
                            // between, so blank lines inside the text arrive as empty entries.
                            List lines = Arrays.asList(mutableStr.split("\n"));
                            Objects.toString(lines);
                            int lineIndex = 0;

                            // When the split leaves no entries at all, nothing is appended and the
                            // rewrapped result is empty.
                            if (lines != null && lines.size() > 0) {
                                int lineCount = lines.size();

                                while (lineIndex < lineCount) {

                                    // Empty lines fall to the final else branch and are kept as a
                                    // bare newline.
                                    if (lines.get(lineIndex) != null && !((String) lines.get(lineIndex)).isEmpty()) {
                                        String currentLine;

                                        // A line that fits is copied unchanged, followed by a
                                        // newline unless it is the final line; a line that does
                                        // not fit is rebuilt word by word.
                                        if (this.exceedsWidth(mEditText, (String) lines.get(lineIndex))) {
                                            currentLine = (String) lines.get(lineIndex);
                                            List words = Arrays.asList(((String) lines.get(lineIndex)).split(" "));
                                            Objects.toString(words);
                                            if (words != null && words.size() > 0) {
                                                int wordCount = words.size();
                                                int wordIndex = 0;
                                                // tempWord holds the words already placed on the
                                                // current output line; it is used only to measure
                                                // whether the next word would overflow.
                                                StringBuilder tempWord = new StringBuilder();

                                                while (wordIndex < wordCount) {

                                                    if (words.get(wordIndex) != null && !((String) words.get(wordIndex)).isEmpty()) {
                                                        // A word that on its own exceeds the width gets
                                                        // lines to itself: a newline first if other words
                                                        // are pending on the line, then the word cut into
                                                        // pieces.
                                                        if (this.exceedsWidth(mEditText, (String) words.get(wordIndex))) {
                                                            currentLine = (String) words.get(wordIndex);
                                                            if (tempWord.length() > 0)
                                                                mText.append("\n");
                                                            String word = (String) words.get(wordIndex);
                                                            StringBuilder wrappedWord = new StringBuilder();
                                                            int start = 0;
                                                            int end = 1;
                                                            // A single word wider than the field is cut into pieces that fit
                                                            while (true) {
                                                                String part = word.substring(start, end);
                                                                if (!this.exceedsWidth(mEditText, part)) {
                                                                    if (end < word.length()) {
                                                                        ++end;
                                                                        continue;
                                                                    }
                                                                    String lastPart = wrappedWord.append(part).toString();
                                                                    // The last piece gets a trailing newline unless this
                                                                    // is the final word of the final line, so the result
                                                                    // does not end with an extra newline.
                                                                    if ((wordIndex == words.size() - 1) && (lineIndex == lines.size() - 1))
                                                                        mText.append(lastPart);
                                                                    else
                                                                        mText.append(lastPart + "\n");
                                                                    break;
                                                                }
                                                                --end;
                                                                part = word.substring(start, end);
                                                                if (!this.exceedsWidth(mEditText, part))
                                                                    wrappedWord.append(part + "\n");
                                                                start = end;
                                                                ++end;
                                                            }
                                                            // Clearing tempWord makes the word after a broken
                                                            // one start a fresh measurement for its output line.
                                                            tempWord.setLength(0);
                                                            ++wordIndex;
                                                            continue;
                                                        }
                                                        String wordPart;
                                                        // Every word after the first carries its leading
                                                        // space, so tempWord measures the line as it would
                                                        // be displayed.
                                                        if (wordIndex == 0)
                                                            wordPart = (String) words.get(wordIndex);
                                                        else
                                                            wordPart = StringUtils2.newBuilder(" ").append((String) words.get(wordIndex)).toString();
                                                        tempWord.append(wordPart);
                                                        // If the accumulated line now overflows, this word
                                                        // begins a new output line: tempWord restarts with
                                                        // just this word, and a newline goes in front of it
                                                        // with its leading space trimmed. The last word of
                                                        // an input line that is not the final one also gets
                                                        // a newline after it, so the next input line starts
                                                        // fresh.
                                                        if (this.exceedsWidth(mEditText, tempWord.toString())) {
                                                            tempWord.setLength(0);
                                                            tempWord.append(wordPart);
                                                            if ((wordIndex == words.size() - 1) && (lineIndex != lines.size() - 1))
                                                                mText.append(StringUtils2.newBuilder("\n").append(wordPart.trim()).append("\n").toString());
                                                            else
                                                                mText.append(StringUtils2.newBuilder("\n").append(wordPart.trim()).toString());

                                                        } else {
                                                            // The word fits, so it joins the current output
                                                            // line; it is followed by a newline only when it
                                                            // ends an input line that is not the final one.
                                                            if ((wordIndex == words.size() - 1) && (lineIndex != lines.size() - 1))
                                                                mText.append(wordPart + "\n");
                                                            else
                                                                mText.append(wordPart);
                                                        }
                                                    } else {
                                                        // An empty entry comes from two spaces in a row and
                                                        // is kept as a single space.
                                                        mText.append(" ");
                                                    }
                                                    ++wordIndex;
                                                }
                                            }
                                        } else {
                                            currentLine = (String) lines.get(lineIndex);
                                            if (lineIndex == lines.size() - 1)
                                                mText.append((String) lines.get(lineIndex));
                                            else
                                                mText.append((String) lines.get(lineIndex) + "\n");
                                        }
                                    } else {
                                        mText.append((String) lines.get(lineIndex) + "\n");
                                    }

                                    ++lineIndex;
                                }
                            } else {
                                mText.append("");
                            }

                            resultText = mText.toString();
                        } else {
                            // When the whole text fits on one line it is kept as typed and no
                            // wrapping is done.
                            resultText = mutableStr;
                        }
                    } else {
                        resultText = this.inputText.getText().toString();
                    }

                    // Font and update flag are copied before the editor is driven, so the sticker
                    // uses the values in force when OK was pressed.
                    boolean update = this.isUpdate;
                    String selectedFontPath = this.fontPath;
                    Typeface selectedTypeface = this.typeface;
                    // The listener is cast straight to EditorFragment; its fields are set and its
                    // methods called directly from here on.
                    EditorFragment editor = (EditorFragment) this.listener;
                    if (AppUtils.isContextAlive(editor.activity)) {
                        // Both flags are set before any sticker work, so they hold even if the try
                        // block below fails partway.
                        editor.isTextEdited = true;
                        editor.isTextUpdate = update;
                        try {
                            if (update) {
                                // Replace the text of the sticker being edited
                                MG_StickerView stickerView = editor.stickerView;
                                if (stickerView != null) {
                                    // Only a TextSticker currently selected in the sticker view is
                                    // replaced; with any other selection nothing is built, though
                                    // the dialog still closes.
                                    Sticker currentSticker = stickerView.getCurrentSticker();
                                    if (currentSticker != null && currentSticker instanceof TextSticker) {
                                        AppConstants.isNewText = false;
                                        // The replacement is built from the current sticker
                                        // together with the new text, then given the font chosen
                                        // in this dialog.
                                        TextSticker textSticker = editor.createTextSticker(((TextSticker) currentSticker).createSticker(resultText));
                                        AppConstants.selectedFontPath = selectedFontPath;
                                        textSticker.setFont(selectedFontPath, selectedTypeface);
                                        float defaultSize = textSticker.autoAlignment;
                                        // The auto alignment applies only to straight text; a
                                        // nonzero curve is applied instead. When both are 0,
                                        // neither is applied before the layout is rebuilt.
                                        if (defaultSize > 0.0F && textSticker.curve == 0.0F) {
                                            textSticker.setAutoAlign(defaultSize);
                                        } else {
                                            float customSize = textSticker.curve;
                                            if (customSize != 0.0F) {
                                                textSticker.setCurve(customSize);
                                            }
                                        }
                                        // The layout is rebuilt after font, alignment and curve
                                        // are set, so it reflects all three before replaceSticker
                                        // swaps it in.
                                        textSticker.buildLayout();
                                        editor.stickerView.replaceSticker(textSticker);
                                        editor.selectedSticker = textSticker;
                                    }
                                }
                            } else {
                                // Add a new text sticker
                                AppConstants.isNewText = true;
                                // For a new sticker the starting color and font path are copied
                                // from the fresh text data before setFont applies the chosen font,
                                // so they keep the values newTextData gave.
                                TextSticker2 textData = EditorFragment.newTextData(resultText);
                                textData.setStartTextColor(textData.getColor());
                                textData.setStartFontPath(textData.getFontName());
                                TextSticker textSticker = editor.createTextSticker(textData);
                                textSticker.setFont(selectedFontPath, selectedTypeface);
                                float defaultSize = textSticker.autoAlignment;
                                if (defaultSize > 0.0F && textSticker.curve == 0.0F) {
                                    textSticker.setAutoAlign(defaultSize);
                                } else {
                                    float customSize = textSticker.curve;
                                    if (customSize != 0.0F) {
                                        textSticker.setCurve(customSize);
                                    }
                                }
                                textSticker.buildLayout();
                                // stickerCount is pre-incremented and stored back on the editor:
                                // with 3 counted, the new sticker is added at position 4 and the
                                // counter becomes 4.
                                int position = ++editor.stickerCount;
                                editor.stickerView.addSticker(textSticker, position);
                                editor.selectedSticker = textSticker;
                            }
                            // After either path, if a text sticker is selected, the overlay is
                            // locked, the sticker view unlocked, and editor tool 2 opened with the
                            // sticker's data serialized under the key text_sticker.
                            Sticker selectedSticker = editor.selectedSticker;
                            if (selectedSticker != null && selectedSticker instanceof TextSticker) {
                                editor.overlayView.setLocked(true);
                                editor.stickerView.setLocked(false);
                                TextSticker2 textData = ((TextSticker) editor.selectedSticker).toSticker();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("text_sticker", textData);
                                editor.openTool(2, bundle);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Dismissal runs whether or not a sticker was made, including when the field was
                // empty or no listener was set.
                try {
                    if (this.getDialog() != null && this.getDialog().isShowing()) {
                        this.getDialog().dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtAutoParagraph:
                // Tapping the label toggles the checkbox that the OK handler reads.
                this.autoParagraphCheck.setChecked(!this.autoParagraphCheck.isChecked());
                break;
            case R.id.ipText:
                // Switch back to keyboard mode
                if (this.keyboardHidden) {
                    this.switchMode(MODE_KEYBOARD);
                } else {
                    // When the keyboard was not hidden by this dialog, only the tab, panels and
                    // focus are reset; no showSoftInput call is made on this path.
                    this.selectedMode = MODE_KEYBOARD;
                    this.highlightMode(MODE_KEYBOARD);
                    this.hideInputPanels();
                    this.requestInputFocus();
                }
                break;
            case R.id.btnClear:
                // Clearing leaves the chosen font and the open tab as they are.
                if (this.inputText != null) {
                    this.inputText.setText("");
                }
                break;
            case R.id.btnClose:
                try {
                    if (this.getDialog() != null && this.getDialog().isShowing()) {
                        this.getDialog().dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists: initial text, update flag and font path, with
        // the default path used when none is given.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.initialText = arguments.getString("ip_text");
            this.isUpdate = arguments.getBoolean("is_update");
            if (arguments.getString("font_path") != null) {
                this.fontPath = arguments.getString("font_path");
            } else {
                this.fontPath = "fonts/Chivo-Light.ttf";
            }

            // Both static values are reset for this dialog, so the font list and later dialogs
            // start from this dialog's font.
            FontListFragment.selectedFontUrl = "";
            lastFontPath = this.fontPath;
            // Loaded with the activity saved in onAttach; onViewCreated applies it to the field
            // when it is non-null.
            this.typeface = AppUtils.loadTypeface(this.activity, this.fontPath);
            int version = AppConstants.version;
        }

        // density comes from the default display's metrics and stays 0 when the activity is not
        // alive.
        if (AppUtils.isContextAlive(this.getActivity())) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.density = metrics.density;
        }

    }

    /**
     * Inflates the dialog layout and binds every view field; listeners are attached later in
     * onViewCreated. fontContainer is bound to R.id.layFont, the same id the font list fragment is
     * placed into.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mg_text_dialog_edit_text_picker, container, false);
        this.rootView = (LinearLayout) view.findViewById(R.id.rootView);
        this.inputText = (EditText) view.findViewById(R.id.ipText);
        this.btnOk = (ImageView) view.findViewById(R.id.btnOk);
        this.btnClear = (ImageView) view.findViewById(R.id.btnClear);
        this.btnClose = (ImageView) view.findViewById(R.id.btnClose);
        this.btnHelp = (ImageView) view.findViewById(R.id.btnHelp);
        this.btnLayKeyboard = (LinearLayout) view.findViewById(R.id.btnLayKeyboard);
        this.imgKeyboard = (ImageView) view.findViewById(R.id.imgKeyboard);
        this.txtKeyboard = (TextView) view.findViewById(R.id.txtKeyboard);
        this.dividerKeyboard = view.findViewById(R.id.dividerKeyboard);
        this.btnLayFont = (LinearLayout) view.findViewById(R.id.btnLayFont);
        this.imgFont = (ImageView) view.findViewById(R.id.imgFont);
        this.txtFont = (TextView) view.findViewById(R.id.txtFont);
        this.dividerFont = view.findViewById(R.id.dividerFont);
        this.btnLayAutoParagraph = (LinearLayout) view.findViewById(R.id.btnLayAutoParagraph);
        this.imgAutoParagraph = (ImageView) view.findViewById(R.id.imgAutoParagraph);
        this.txtParagraph = (TextView) view.findViewById(R.id.txtParagraph);
        this.dividerAutoParagraph = view.findViewById(R.id.dividerAutoParagraph);
        this.viewLayout = view.findViewById(R.id.viewLayout);
        this.fontContainer = (FrameLayout) view.findViewById(R.id.layFont);
        this.layAutoParagraph = (LinearLayout) view.findViewById(R.id.layAutoParagraph);
        this.autoParagraphCheck = (CheckBox) view.findViewById(R.id.isAutoParagraph);
        this.txtAutoParagraph = (TextView) view.findViewById(R.id.txtAutoParagraph);
        return view;
    }

    /**
     * onDestroyView runs before onDestroy, so inputText is already null by now and hideKeyboard
     * skips the activity call it would need.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    /**
     * Reverses onViewCreated: unregisters the keyboard listener, detaches the buttons' and tabs'
     * click listeners, empties the font container and nulls every view field. After this, most
     * helpers find null views and do nothing.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.keyboardUnregistrar != null) {
            this.keyboardUnregistrar.unregister();
            this.keyboardUnregistrar = null;
        }

        if (this.btnClose != null) {
            this.btnClose.setOnClickListener(null);
            this.btnClose = null;
        }

        if (this.btnClear != null) {
            this.btnClear.setOnClickListener(null);
            this.btnClear = null;
        }

        if (this.btnOk != null) {
            this.btnOk.setOnClickListener(null);
            this.btnOk = null;
        }

        if (this.btnHelp != null) {
            this.btnHelp.setOnClickListener(null);
            this.btnHelp = null;
        }

        if (this.imgFont != null) {
            this.imgFont = null;
        }

        if (this.imgKeyboard != null) {
            this.imgKeyboard = null;
        }

        if (this.imgAutoParagraph != null) {
            this.imgAutoParagraph = null;
        }

        if (this.inputText != null) {
            this.inputText = null;
        }

        if (this.btnLayFont != null) {
            this.btnLayFont.setOnClickListener(null);
            this.btnLayFont = null;
        }

        if (this.btnLayKeyboard != null) {
            this.btnLayKeyboard.setOnClickListener(null);
            this.btnLayKeyboard = null;
        }

        if (this.btnLayAutoParagraph != null) {
            this.btnLayAutoParagraph.setOnClickListener(null);
            this.btnLayAutoParagraph = null;
        }

        if (this.layAutoParagraph != null) {
            this.layAutoParagraph = null;
        }

        if (this.rootView != null) {
            this.rootView = null;
        }

        if (this.txtKeyboard != null) {
            this.txtKeyboard = null;
        }

        if (this.txtFont != null) {
            this.txtFont = null;
        }

        if (this.txtParagraph != null) {
            this.txtParagraph = null;
        }

        if (this.txtAutoParagraph != null) {
            this.txtAutoParagraph = null;
        }

        if (this.autoParagraphCheck != null) {
            this.autoParagraphCheck = null;
        }

        if (this.viewLayout != null) {
            this.viewLayout = null;
        }

        if (this.dividerKeyboard != null) {
            this.dividerKeyboard = null;
        }

        if (this.dividerFont != null) {
            this.dividerFont = null;
        }

        if (this.dividerAutoParagraph != null) {
            this.dividerAutoParagraph = null;
        }

        if (this.fontContainer != null) {
            this.fontContainer.removeAllViews();
            this.fontContainer = null;
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.inputText != null && Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            this.inputText.setLayerType(1, null);
        }

        // When editing an existing sticker, its text is preloaded and the cursor placed after the
        // last character.
        if (this.isUpdate) {
            if (this.inputText != null) {
                this.inputText.setText(this.initialText);
                this.inputText.setSelection(this.inputText.getText().toString().length());
            }
        }

        if (this.inputText != null) {
            Typeface currentTypeface = this.typeface;
            if (currentTypeface != null) {
                this.inputText.setTypeface(currentTypeface);
            }
        }

        if (this.btnOk != null) {
            this.btnOk.setOnClickListener(this);
        }

        if (this.btnClear != null) {
            this.btnClear.setOnClickListener(this);
        }

        if (this.btnClose != null) {
            this.btnClose.setOnClickListener(this);
        }

        if (this.btnLayKeyboard != null) {
            this.btnLayKeyboard.setOnClickListener(this);
        }

        if (this.btnLayAutoParagraph != null) {
            this.btnLayAutoParagraph.setOnClickListener(this);
        }

        if (this.btnLayFont != null) {
            this.btnLayFont.setOnClickListener(this);
        }

        if (this.txtAutoParagraph != null) {
            this.txtAutoParagraph.setOnClickListener(this);
        }

        if (this.inputText != null) {
            this.inputText.setOnClickListener(this);
        }

        if (this.btnHelp != null) {
            this.btnHelp.setOnClickListener(this);
        }

        // The font list gets this dialog as its fontChangeListener and the current path as its
        // argument, then is placed into the font panel; commitAllowingStateLoss lets the
        // transaction proceed even after state has been saved.
        FontListFragment fontListFragment = new FontListFragment();
        fontListFragment.fontChangeListener = this;
        Bundle fontArguments = new Bundle();
        fontArguments.putString("font_path", this.fontPath);
        fontListFragment.setArguments(fontArguments);
        if (AppUtils.isContextAlive(this.getActivity())) {
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.layFont, fontListFragment, FontListFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }

        // Keyboard mode is set up directly rather than through switchMode, so no showSoftInput
        // call is made at startup.
        this.selectedMode = MODE_KEYBOARD;
        this.highlightMode(MODE_KEYBOARD);
        this.hideInputPanels();
        this.requestInputFocus();

        // Watch the activity's content view for soft keyboard visibility changes
        androidx.fragment.app.FragmentActivity hostActivity = this.activity;
        KeyboardVisibilityEventListener keyboardListener = new KeyboardVisibilityEventListener() {
            public void onVisibilityChanged(boolean isVisible) {
            }
        };
        // onAttach normally sets activity; if it is null here, the dialog fails with the library's
        // null-parameter message.
        if (hostActivity == null) {
            throw new NullPointerException("Parameter:activity must not be null");
        }
        // The two masks combine to 0x30, so this compares the window's adjust bits with 48, the
        // case the message names; as the message says, the window would not be resized then.
        if ((hostActivity.getWindow().getAttributes().softInputMode & 0xf0 & 0x30) == 48) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        // The library watches the activity's content view until onDestroyView unregisters it.
        this.keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(hostActivity, keyboardListener);

        // The font tip is considered 300 ms after the view is created, and only while the font tab
        // exists, the fragment is user-visible and the activity is alive. The preference is read
        // when that delay ends, and a TooltipRunnable for the font tab is posted 200 ms after
        // that.
        if (this.btnLayFont != null && this.getUserVisibleHint() && AppUtils.isContextAlive(this.activity)) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FontFragment fragment = FontFragment.this;
                    LinearLayout fontTab = fragment.btnLayFont;
                    if (!SessionManager.getInstance().preferences.getBoolean("is_font_tip_show", false)) {

                        try {
                            (new Handler()).postDelayed(new TooltipRunnable(fragment, fontTab), 200L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 300L);
        }

    }

    /**
     * Resets every tab first and then styles only the requested one; calling resetTabStates
     * afterwards would undo the highlight. An unknown mode only resets.
     */
    public final void highlightMode(int mode) {
        switch (mode) {
            case MODE_KEYBOARD:
                this.resetTabStates();
                if (this.btnLayKeyboard != null && this.imgKeyboard != null && this.txtKeyboard != null && this.dividerKeyboard != null) {
                    this.imgKeyboard.setImageResource(R.drawable.ic_textdialog_keyboard_selected);
                    this.txtKeyboard.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.colorStart));
                }
                break;
            case MODE_FONT:
                this.resetTabStates();
                if (this.btnLayFont != null && this.imgFont != null && this.txtFont != null && this.dividerFont != null) {
                    this.imgFont.setImageResource(R.drawable.ic_textdialog_fonts_selected);
                    this.txtFont.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.colorStart));
                }
                break;
            case MODE_AUTO_PARAGRAPH:
                this.resetTabStates();
                if (this.btnLayAutoParagraph != null && this.imgAutoParagraph != null && this.txtParagraph != null && this.dividerAutoParagraph != null) {
                    this.btnLayAutoParagraph.setBackgroundResource(R.drawable.app_color_semi_rouded_corner);
                    this.imgAutoParagraph.setImageResource(R.drawable.ic_textdialog_autoparagraph_white);
                    this.txtParagraph.setTextColor(-1);
                    this.dividerAutoParagraph.setBackgroundResource(R.color.text_dialog_btn_view);
                }
                break;
            default:
                this.resetTabStates();
        }

    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, so showing it
     * after the host has saved its state does not throw for that reason. Any other failure logs a
     * fixed message and the dialog is not added.
     */
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Throwable e) {
            AppUtils.logException(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
        }
    }

    /**
     * EditorCallback events other than onFontChanged land on empty bodies like this one, so calls
     * made through the interface leave the dialog unchanged.
     */
    @Override
    public final void changeBackground(String bgType, GradientColor gradientColor, String data, int imagePath) {

    }

    @Override
    public final void openOptionFragment(int tool) {

    }

    @Override
    public final void onBlurChanged(int value) {

    }

    @Override
    public final void onFilterSelected(String fontPath) {

    }

    /**
     * One of three onValueChanged overloads here (float, int, and int with a String); the compiler
     * picks one by argument types, and all three bodies are empty.
     */
    @Override
    public final void onValueChanged(float size) {

    }

    @Override
    public final void onColorOptionSelected(int blurValue) {

    }

    @Override
    public final void apply() {

    }

    @Override
    public final void onOpacityChanged(int color) {

    }

    @Override
    public final void applyChanges() {

    }

    @Override
    public final void onOptionSelected(int opacity) {

    }

    @Override
    public final void setRotation(float value) {

    }

    @Override
    public final void changePatternSize(int idx, String imagePath) {

    }

    @Override
    public final void onShapeCropped(String imagePath) {

    }

    @Override
    public final void beginColorChange() {

    }

    @Override
    public final void onBackgroundSelected(String bgType, GradientColor gradientColor, String data, int imagePath) {

    }

    @Override
    public final void setTextRotation(float rotation) {

    }

    @Override
    public final void applyStickerChange(float scale, int value) {
    }

    @Override
    public final void onZoomChanged(boolean isFlipped) {
    }

    @Override
    public final void onShadowBlurChanged(int color) {
    }

    @Override
    public final void onShadowDirectionChanged(int direction) {
    }

    @Override
    public final void onShadowOpacityChanged(int toolType) {
    }

    @Override
    public final void commitStickerChange() {
    }

    @Override
    public final void onStickerBlurChanged(int actionType) {
    }

    @Override
    public final void onValueChanged(int color) {

    }

    @Override
    public final void setEditing(boolean enabled) {

    }

    @Override
    public final void openColorPicker(int alignmentType) {
    }

    @Override
    public final void commitStrokeOpacity() {

    }

    @Override
    public final void dismissPanel() {
    }

    @Override
    public final void setEditingEnabled(boolean isLocked) {
    }

    /**
     * applyColor is overloaded; this int-only form and the four-argument form further down are
     * both empty.
     */
    @Override
    public final void applyColor(int color) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void openEditorTool(int opacityValue) {

    }

    @Override
    public final void openPremiumColorPicker(int radius) {

    }

    @Override
    public final void moveDown() {
    }

    @Override
    public final void moveLeft() {
    }

    @Override
    public final void moveRight() {
    }

    @Override
    public final void setShadowEnabled(boolean isEnabled) {
    }

    @Override
    public final void moveUp() {
    }

    @Override
    public final void setAlignment(int spacing) {
    }

    @Override
    public final void setBackgroundScale(int itemId) {
    }

    @Override
    public final void setStickerZoom(int scaleMode) {
    }

    @Override
    public final void setStrokeColor(int color) {
    }

    @Override
    public final void setStrokeOpacity(int color) {
    }

    @Override
    public final void setStrokeType(int type) {
    }

    @Override
    public final void setStrokeWidth(float width) {
    }

    @Override
    public final void setTextSize(float size) {
    }

    @Override
    public final void setLetterSpacing(float spacing) {
    }

    @Override
    public final void setAutoAlignment(float alignment) {
    }

    @Override
    public final void onAdjust(int filterIndex, String filterName) {
    }

    @Override
    public final void notifyChanged() {
    }

    /**
     * Receives text theme data but ignores it; this dialog creates stickers only from the OK
     * handler.
     */
    @Override
    public final void applyTextTheme(TextSticker2 textJson) {
    }

    @Override
    public final void applyShadowTheme(TextSticker2 textJson) {
    }

    @Override
    public final void setBlendMode(String blendMode) {
    }

    @Override
    public final void onAdjustmentChanged(int adjustmentType, String value) {
    }

    @Override
    public final void onAdjustmentFinished() {
    }

    @Override
    public final void onAspectCropClick() {
    }

    @Override
    public final void onBlendPanelClosed() {
    }

    @Override
    public final void onBoldClick() {
    }

    @Override
    public final void onBulletClick() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onChangeCompleted() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onControlReleased() {
    }

    @Override
    public final void onControlStopTracking() {
    }

    @Override
    public final void onControlTouchStopped() {
    }

    @Override
    public final void setUnderline(boolean isScaled) {
    }

    @Override
    public final void onDetailTabSelected() {
    }

    @Override
    public final void onEditFinished() {
    }

    @Override
    public final void onEditTextClicked() {
    }

    @Override
    public final void applyBlendMode(int themeType, int themeId) {
    }

    @Override
    public final void onEditorClosed() {
    }

    @Override
    public final void onEditorTabChanged() {
    }

    @Override
    public final void applyFilter(int filterType, String filterValue, boolean applyToAll) {
    }

    /**
     * Second applyFilter overload, taking a filter item and intensity instead of type, value and
     * flag; it is empty as well.
     */
    @Override
    public final void applyFilter(FilterResponse.FilterItem item, int intensity) {
    }

    @Override
    public final void onHighTextContrastEnabled() {

    }

    @Override
    public final void onInfoClicked() {
    }

    @Override
    public final void onItalicClick() {
    }

    // The rest of EditorCallback: the text dialog only takes fonts from its font list.
    @Override
    public final void applyBackground(int value, HexGradientColor gradientColor, String path, int value3) {
    }

    @Override
    public final void applyColor(int color, GradientColor gradientColor, String name, int value) {
    }

    @Override
    public final void onShadowThemeAdd() {
    }

    @Override
    public final void onAction(int value, GradientColor gradientColor, String text, int value3) {
    }

    @Override
    public final void onBlendIntensityChanged(int selectedPosition, int progress) {
    }

    @Override
    public final void onColorSelected(Integer integer) {
    }

    @Override
    public final void onGradientSelected(String name, GradientColor gradientColor, String name2, int value) {
    }

    @Override
    public final void onLayoutChanged() {
    }

    @Override
    public final void onLowerCaseClick() {
    }

    @Override
    public final void onOptionChanged() {
    }

    /**
     * Overload of the no-argument onOptionChanged just above; both do nothing here.
     */
    @Override
    public final void onOptionChanged(int value, GradientColor gradientColor, String sliderTag, int value3) {
    }

    @Override
    public final void onOptionTabChanged() {
    }

    @Override
    public final void onOptionTabSelected() {
    }

    @Override
    public final void onSelectionStart() {
    }

    @Override
    public final void onShadowOpacityCommitted() {
    }

    @Override
    public final void onStickerMenuClosed() {
    }

    @Override
    public final void onStickerOptionSelected() {
    }

    @Override
    public final void onTextCheckClick() {
    }

    @Override
    public final void onTextEditorClose() {
    }

    @Override
    public final void onTextInfoClick() {
    }

    @Override
    public final void onTextTabSelected() {
    }

    @Override
    public final void onTextThemeAdd() {
    }

    @Override
    public final void onTextThemeNone() {
    }

    @Override
    public final void onTitleCaseClick() {
    }

    @Override
    public final void onTrackingStopped() {
    }

    @Override
    public final void onUpperCaseClick() {
    }

    @Override
    public final void onValueChangeFinished() {
    }

    /**
     * Third onValueChanged overload, taking a progress and a name; like the other two it has no
     * effect.
     */
    @Override
    public final void onValueChanged(int progress, String name) {
    }

    @Override
    public final void prepareColorChange() {
    }

    @Override
    public final void prepareEdit() {
    }

    @Override
    public final void refreshPreview() {
    }

    @Override
    public final void refreshView() {
    }

    @Override
    public final void resetSelection() {
    }

    @Override
    public final void showInfo() {
    }

    @Override
    public final void updateEditorState() {
    }

    @Override
    public final void updateRotation(float value, int value1) {
    }
}

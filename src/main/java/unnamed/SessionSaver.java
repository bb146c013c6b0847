package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldavex.generator.core.session.SessionManager;

import java.util.ArrayList;

/**
 * Small static helpers shared across the app: view inflation, fragment transactions, seek bar
 * steps, item sizes, string builders, list counts and the int-valued enum helpers (an enum value
 * v stands for ordinal v - 1 of an enum with n values).
 */
public final class SessionSaver {
    private SessionSaver() {
    }

    /** Inflates layoutId with parent's context, attaching to root only when attach is set. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root) {
        return inflate(parent, layoutId, root, false);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root) {
        return inflate(parent, layoutId, root, false);
    }

    public static View inflateWithRoot(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return inflate(parent, layoutId, root, attach);
    }

    public static View f(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return inflate(parent, layoutId, root, attach);
    }

    /** Starts a transaction on manager; owner is the manager the caller holds (the same one). */
    public static FragmentTransaction beginTransaction(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    public static FragmentTransaction beginTransactionFor(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    public static FragmentTransaction newTransaction(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    public static FragmentTransaction g(FragmentManager owner, FragmentManager manager) {
        return manager.beginTransaction();
    }

    /** Moves the seek bar by delta steps; SeekBar itself keeps the result within 0..max. */
    public static void stepProgress(SeekBar seekBar, int delta) {
        seekBar.setProgress(seekBar.getProgress() + delta);
    }

    public static void adjustProgress(SeekBar seekBar, int delta) {
        stepProgress(seekBar, delta);
    }

    public static void changeProgress(SeekBar seekBar, int delta) {
        stepProgress(seekBar, delta);
    }

    public static void shiftProgress(SeekBar seekBar, int delta) {
        stepProgress(seekBar, delta);
    }

    /**
     * Width of one of count items that share total after size (in dp) times density is set aside:
     * (total - size * density) / count. The same form gives a centring offset.
     */
    public static float computeItemSize(float size, float density, float total, float count) {
        return (total - (size * density)) / count;
    }

    public static float calculateItemSize(float size, float density, float total, int count) {
        return computeItemSize(size, density, total, count);
    }

    public static float interpolate(float size, float density, float total, float count) {
        return computeItemSize(size, density, total, count);
    }

    public static float centerOffset(float length, float scale, float total, float parts) {
        return computeItemSize(length, scale, total, parts);
    }

    /** value * mul / div + add, the growth step of a resizable array. */
    public static int mulDivAdd(int value, int mul, int div, int add) {
        return ((value * mul) / div) + add;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newMessage(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder n(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String start, int value) {
        return start + value;
    }

    public static StringBuilder concatToBuilder(String start, int value, String end) {
        return new StringBuilder(start).append(value).append(end);
    }

    public static StringBuilder stringBuilderOf(String start, int value, String end) {
        return concatToBuilder(start, value, end);
    }

    public static <T> ArrayList<T> newList() {
        return new ArrayList<>();
    }






    /** The values 1..count of an int-valued enum. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] enumValues(int count) {
        return values(count);
    }

    public static int[] valuesOf(int count) {
        return values(count);
    }

    public static int[] createIntArray(int count) {
        return values(count);
    }

    /** Ordinal of an int-valued enum value. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int mapIndex(int value) {
        return ordinal(value);
    }

    /** Highest valid ordinal of an int-valued enum with count values. */
    public static int sizeOf(int count) {
        return count - 1;
    }

    private static final String[] NODE_TYPES = {"UNKNOWN", "HORIZONTAL_DIMENSION", "VERTICAL_DIMENSION",
            "LEFT", "RIGHT", "TOP", "BOTTOM", "BASELINE"};

    /** Name of a dependency node type (an int-valued enum, 1 = UNKNOWN). */
    public static String typeName(int type) {
        return type >= 1 && type <= NODE_TYPES.length ? NODE_TYPES[type - 1] : "null";
    }

    /** Number of font families in a font list response (callers check the list is there). */
    public static int sizeOf(FontFamilyPageResponse response) {
        return response.getData().getFontFamily().size();
    }

    public static int getResultCount(FontFamilyPageResponse response) {
        return sizeOf(response);
    }

    public static int countCatalogs(FontFamilyPageResponse response) {
        return sizeOf(response);
    }

    public static int countFontFamilies(FontFamilyPageResponse response) {
        return sizeOf(response);
    }

    public static FontFamily2 getItemAt(FontFamilyPageResponse response, int index) {
        return response.getData().getFontFamily().get(index);
    }

    /** Stores the session token of a session-token reply, which later requests send. */
    public static void saveSession(SessionResponse response, SessionManager sessionManager) {
        sessionManager.setSessionToken(response.getResponse().getSessionToken());
    }
}

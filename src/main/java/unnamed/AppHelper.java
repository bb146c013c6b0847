/*
 * Holds static helpers and one callback object that implements many listener interfaces. The
 * helpers pack two ints or two floats into a long and binary-search sorted int, long and anchor
 * arrays; a miss returns -(insertion point + 1). They also read and write five-int records,
 * convert between sRGB channels, lightness and ARGB, build Lottie animatable values from JSON
 * keyframes, walk Compose layout-node trees, and resume a coroutine continuation on or off its
 * dispatcher. The shared INSTANCE is also the float keyframe parser that parseFloat hands to
 * ParserAccess. Many callback overrides only log, return null or do nothing; others write a
 * ByteBuffer to a file, flip a sticker, or end the process from a dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.colorspace.WhitePoint;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.unit.Density;
import androidx.core.graphics.ColorUtils;
import androidx.core.util.Preconditions;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.ParserAccess;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import com.google.android.gms.tasks.OnFailureListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.veldavex.generator.ui.view.sticker.MG_StickerView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

public class AppHelper implements FileEncoder2, ParserAccess.Parser, ItemCallback, StickerIconTouchListener, FileEncoder,
        ResultListener, PermissionRequestErrorListener, DialogClickListener, ActivityCallback, MediaPlayer, TextDrawer,
        OnFailureListener {
    public static final int DEFAULT_FLAG = 0;
    public static String firstText = "";
    public static String secondText = "";
    public static String thirdText = "";
    public static String fourthText = "";
    public static final int DEFAULT_MODE;
    public static final Symbol NO_DECISION_STATE;
    public static final float[][] XYZ_TO_CONE_MATRIX;
    public static final float[][] CONE_TO_XYZ_MATRIX;
    public static final float[] D65_WHITE_POINT;
    public static final float[][] SRGB_TO_XYZ_MATRIX;
    public static final Symbol RESUME_TOKEN_STATE;
    public static final int[] EMPTY_INT_ARRAY;
    public static final long[] EMPTY_LONG_ARRAY;
    public static final Object[] EMPTY_OBJECT_ARRAY;
    public static final Symbol UNDEFINED_STATE;
    public static final Symbol REUSABLE_CLAIMED_STATE;
    /**
     * Single shared instance, built in the static block below; parseFloat passes it to
     * ParserAccess, so its parse method scales every float keyframe value.
     */
    public static final AppHelper INSTANCE;
    public static final WhitePoint ILLUMINANT_C;
    public static final WhitePoint ILLUMINANT_D50;
    public static final WhitePoint ILLUMINANT_D60;
    public static final WhitePoint ILLUMINANT_D65;
    public static final float[] D50_WHITE_POINT;
    public static final Symbol NO_OWNER_STATE;
    public static final Symbol NULL_STATE;
    public static int[] CONTRAST_COLORS;
    public static int[] ALPHA_STEPS;
    public static float[] COLOR_STOPS;
    public static final Symbol NO_VALUE_STATE;

    static {
        DEFAULT_MODE = 0;
        NO_DECISION_STATE = new Symbol("NO_DECISION", 6);
        XYZ_TO_CONE_MATRIX = new float[][]{
                {0.401288f, 0.650173f, -0.051461f},
                {-0.250268f, 1.204414f, 0.045854f},
                {-0.002079f, 0.048952f, 0.953127f}};
        CONE_TO_XYZ_MATRIX = new float[][]{
                {1.8620678f, -1.0112547f, 0.14918678f},
                {0.38752654f, 0.62144744f, -0.00897398f},
                {-0.0158415f, -0.03412294f, 1.0499644f}};
        D65_WHITE_POINT = new float[]{95.047f, 100.0f, 108.883f};
        SRGB_TO_XYZ_MATRIX = new float[][]{
                {0.41233894f, 0.35762063f, 0.18051042f},
                {0.2126f, 0.7152f, 0.0722f},
                {0.01932141f, 0.11916382f, 0.9503448f}};
        RESUME_TOKEN_STATE = new Symbol("RESUME_TOKEN", 6);
        EMPTY_INT_ARRAY = new int[0];
        EMPTY_LONG_ARRAY = new long[0];

        EMPTY_OBJECT_ARRAY = new Object[0];

        UNDEFINED_STATE = new Symbol("UNDEFINED", 6);

        REUSABLE_CLAIMED_STATE = new Symbol("REUSABLE_CLAIMED", 6);
        INSTANCE = new AppHelper();
        ILLUMINANT_C = new WhitePoint(0.31006f, 0.31616f);
        ILLUMINANT_D50 = new WhitePoint(0.34567f, 0.3585f);
        ILLUMINANT_D60 = new WhitePoint(0.32168f, 0.33767f);
        ILLUMINANT_D65 = new WhitePoint(0.31271f, 0.32902f);
        D50_WHITE_POINT = new float[]{0.964212f, 1.0f, 0.825188f};
        NO_OWNER_STATE = new Symbol("NO_OWNER", 6);
        NULL_STATE = new Symbol("NULL", 6);
        CONTRAST_COLORS = new int[]{0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF0000FF, 0xFFFF00FF};
        ALPHA_STEPS = new int[]{0x00000000, 0x0D000000, 0x1A000000, 0x40000000, 0x80000000, 0xFF000000};
        COLOR_STOPS = new float[]{0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 1.0f};
        NO_VALUE_STATE = new Symbol("NO_VALUE", 6);
    }

    public AppHelper() {}

    public AppHelper(int size) {
    }

    /**
     * Appends the class's simple name, an opening brace and the object's identity hash in hex, or
     * the text null for a null event. The brace is left open for the caller to continue the
     * summary.
     */
    public static void appendObjectSummary(StringBuilder stringBuilder, ViewNode event) {
        if (event == null) {
            stringBuilder.append("null");
            return;
        }
        String className = event.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last '.'
        // (char 46). For example "a.b.Outer$1" becomes "Outer$1"; a name with no dot, or a dot
        // only at index 0, is kept whole.
        if (className.length() <= 0) {
            className = event.getClass().getName();
            int dotIndex = className.lastIndexOf(46);
            if (dotIndex > 0) {
                className = className.substring(dotIndex + 1);
            }
        }
        stringBuilder.append(className);
        stringBuilder.append('{');
        stringBuilder.append(Integer.toHexString(System.identityHashCode(event)));
    }

    public static String fontStyleName(int style) {
        // Style 0 maps to Normal and 1 to Italic; every other value, negatives included, gives
        // Invalid.
        return style == 0 ? "Normal" : style == 1 ? "Italic" : "Invalid";
    }

    public static String pointerIdName(long event) {
        return "PointerId(value=" + event + ")";
    }

    /**
     * Puts value1 in the upper 32 bits and value2 in the lower 32 bits. For example,
     * packIntPair(1, -1) gives 0x00000001FFFFFFFF.
     */
    public static final long packIntPair(int value1, int value2) {
        long high = (long) value1 << 32;
        // The mask stops a negative value2 from sign-extending over the high half; without it,
        // packIntPair(1, -1) would come out as -1.
        long low = (long) value2 & 0xFFFFFFFFL;
        return high | low;
    }

    /**
     * Stores the raw IEEE bit patterns of offsetX (high half) and offsetY (low half), so the two
     * floats can be recovered exactly with Float.intBitsToFloat.
     */
    public static final long packFloats(float offsetX, float offsetY) {
        long high = (long) Float.floatToIntBits(offsetX) << 32;
        long low = Float.floatToIntBits(offsetY) & 0xFFFFFFFFL;
        int unspecified = OffsetConstants.UNSPECIFIED;
        return high | low;
    }

    @Override
    public void onError(DexterError error) {
    }

    /**
     * Cubes (16 + 50) / 116, the same (L + 16) / 116 cube used in labToArgb, and scales by 100.
     * That is 0.5690 cubed = 0.1842, which gives about 18.42.
     */
    public static float computeLuminanceOffset() {
        double delta = (16.0 + 50.0f) / 116.0;
        return 100f * (float) Math.pow(delta, 3.0);
    }

    /**
     * Searches the first size entries of a sorted array for target and returns its index. If
     * target is absent it returns -(insertion point + 1). For example, with [2, 5, 9] and target
     * 6, mid 1 holds 5 so low becomes 2, then mid 2 holds 9 so high becomes 1, and the result is
     * -3.
     */
    public static int binarySearchInts(int size, int target, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The addition binds tighter than >>>, and the unsigned shift keeps mid non-negative
            // even if low + high overflows int.
            int mid = low + high >>> 1;
            int num = array[mid];
            if (num < target) {
                low = mid + 1;
                continue;
            }
            // At this point num is not below target, so num <= target means an exact match.
            if (num <= target) return mid;
            high = mid - 1;
        }
        return -(low + 1);
    }

    /**
     * Follows the same contract as binarySearchInts, but only the first count elements are
     * searched, not the whole array length.
     */
    public static int binarySearchLongs(long[] arr, int count, long value) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midVal = arr[mid];
            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public static final Density createDensityInfo(Context context) {
        // Takes the display density and the user's font scale from the current resources, so the
        // result follows configuration changes only if it is called again.
        return Density.of(context.getResources().getDisplayMetrics().density, context.getResources().getConfiguration().fontScale);
    }

    // records are five ints wide; the second int holds the flag bits and a 26-bit count
    public static final boolean hasFlagBit30(int[] arr, int index) {
        // Record index starts at int index * 5, and the flag word is the one after it; for
        // example, record 2 reads arr[11].
        return (arr[1 + index * 5] & 0x40000000) != 0;
    }

    /**
     * Counts the set bits of a 3-bit value: 0 gives 0, one bit (1, 2, 4) gives 1, two bits (3, 5,
     * 6) gives 2, and 7 gives 3. Any value outside 0 to 7, including negatives, also gives 3.
     */
    public static final int mapSegmentType(int value) {
        int n;
        switch (value) {
            case 0: {
                n = 0;
                break;
            }
            case 3:
            case 5:
            case 6: {
                n = 2;
                break;
            }
            case 1:
            case 2:
            case 4: {
                n = 1;
                break;
            }
            default: {
                n = 3;
            }
        }
        return n;
    }

    public static final boolean hasFlagBit28(int[] items, int index) {
        // Tests bit 28 of the record's flag word.
        return (items[1 + index * 5] & 0x10000000) != 0;
    }

    public static final boolean hasFlagBit26(int[] items, int index) {
        // Tests bit 26 of the record's flag word, the lowest bit above the 26-bit value.
        return (items[1 + index * 5] & 0x4000000) != 0;
    }

    public static final int getFieldTwoMasked(int[] items, int index) {
        // Returns the 26-bit value held under the flag bits of the record's second int.
        return items[index * 5 + 1] & 0x3FFFFFF;
    }

    public static final int getFieldThree(int[] data, int index) {
        // Reads the fourth int of the record (offset 3); setFieldThree writes the same slot.
        return data[3 + index * 5];
    }

    /**
     * Looks up the plain column name first. If that fails it retries with the name in backticks,
     * which throws IllegalArgumentException when neither form exists.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int column = cursor.getColumnIndex(columnName);
        if (column >= 0) {
            return column;
        }
        return cursor.getColumnIndexOrThrow('`' + columnName + '`');
    }

    public static final int computeNodeOffset(int[] items, int index) {
        // Adds the record's fifth int to the number of set flag bits among bits 28 to 30. For
        // example, with bits 28 and 30 set, >> 28 yields 5, and mapSegmentType adds 2. The shift
        // is arithmetic, so a set bit 31 makes the value negative, and mapSegmentType then adds 3.
        return items[index * 5 + 4] + mapSegmentType(items[index * 5 + 1] >> 28);
    }

    public static final void setFieldThree(int currentIndex, int value, int[] items) {
        // Rejects negative values with IllegalArgumentException before touching the array.
        Preconditions.checkArgument(value >= 0);
        items[currentIndex * 5 + 3] = value;
    }

    public static final void setFieldTwo(int currentIndex, int value, int[] items) {
        // Accepts 0 to 0x3FFFFFE only; 0x3FFFFFF itself fails the check.
        Preconditions.checkArgument(value >= 0 && value < 0x3FFFFFF);
        int n = currentIndex * 5 + 1;
        // 0xFC000000 keeps the six flag bits above the 26-bit field and replaces only the value
        // beneath them.
        items[n] = value | (items[n] & 0xFC000000);
    }

    /**
     * Builds a rectangle with all four corners rounded to radius. It fills with color at the given
     * alpha and/or adds a 2 dp stroke in the full color; fill and stroke are independent, so both
     * flags false leaves an unfilled rounded shape.
     */
    public static GradientDrawable createRoundedDrawable(int color, boolean isFill, boolean outlined, float radius, float alpha) {

        GradientDrawable drawable = new GradientDrawable();
        float[] cradius;
        // GradientDrawable takes an x and a y radius for each of the four corners, hence eight
        // equal entries.
        float[] floatArray = cradius = new float[8];

        for (int i = 0; i < 8; i++) {
            floatArray[i] = radius;
        }
        drawable.setShape(0);
        drawable.setCornerRadii(cradius);
        if (isFill) {
            // alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated; for example, 0.5
            // becomes 127.
            drawable.setColor(ColorUtils.setAlphaComponent(color, (int) (alpha * 255)));
        }

        if (outlined) {
            int strokeWidthDp = 2;
            Resources system;
            Intrinsics.checkNotNullExpressionValue(system = Resources.getSystem(), "Resources.getSystem()");
            // The 2 dp width is converted using the system display metrics, not the app's own
            // context; on a density of 3.0 it becomes 6 px.
            drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, system.getDisplayMetrics()), color);
        }

        return drawable;
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNull(Object object, String errorMessage) {
        if (object == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static void checkNonNegative(int value) {
        // Only negative values fail; zero passes.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Always rounds to one decimal, since decimals is max(1, 0). It rounds half up on the scaled
     * value and returns the float's string form.
     */
    public static final String formatRoundedFloat(float number) {
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0f, decimals);
        float scaled = number * factor;
        int truncated = (int) Math.floor(scaled);
        // For example, 2.36 scales to 23.6, floors to 23, and the remainder 0.6 rounds up to 24,
        // so the result is 2.4. For 2.34, the remainder 0.4 keeps 23, giving 2.3.
        float rounded = (scaled - truncated >= 0.5f ? truncated + 1 : truncated) / factor;
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    public void onIndexChanged(int index) {    }

    /**
     * Compares only the media browser page and page size extras; all other keys are ignored, and a
     * missing key counts as -1. The same reference, including both null, is equal.
     */
    public static boolean areBrowsePagesEqual(Bundle newOptions, Bundle oldOptions) {
        if (newOptions == oldOptions) {
            return true;
        }
        // One bundle is null, so the pair is equal only if the other bundle sets neither page nor
        // page size; for example, null against {page = 0} is unequal.
        if (newOptions == null) {
            if (oldOptions.getInt(MediaBrowser.EXTRA_PAGE, -1) != -1) {
                return false;
            }
            if (oldOptions.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) != -1) {
                return false;
            }
        } else if (oldOptions == null) {
            if (newOptions.getInt(MediaBrowser.EXTRA_PAGE, -1) != -1) {
                return false;
            }
            if (newOptions.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) != -1) {
                return false;
            }
        } else {
            // Both bundles exist, so each extra must match value for value; -1 stands for absent
            // on either side.
            int newPage = newOptions.getInt(MediaBrowser.EXTRA_PAGE, -1);
            int oldPage = oldOptions.getInt(MediaBrowser.EXTRA_PAGE, -1);
            if (!(newPage == oldPage)) {
                return false;
            }
            int newPageSize = newOptions.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1);
            int oldPageSize = oldOptions.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1);
            if (!(newPageSize == oldPageSize)) {
                return false;
            }

        }
        return true;
    }

    public void setFlagInternal(boolean enabled) {
        throw null;
    }

    public boolean containsItem(ItemEntry item) {
        throw null;
    }

    public void setPointerId(long event) {
        throw null;
    }

    public boolean requestRemeasure(LayoutNode layoutNode, boolean force) {
        throw null;
    }

    public boolean requestLookaheadRemeasure(LayoutNode layoutNode, boolean force) {
        throw null;
    }

    public boolean requestRelayout(LayoutNode layoutNode, boolean force) {
        throw null;
    }

    public boolean requestLookaheadRelayout(LayoutNode layoutNode, boolean force) {
        throw null;
    }

    public void clearInternal() {
        throw null;
    }

    /**
     * Starts at the parent, so layoutNode itself is never tested. Returns the nearest ancestor for
     * which selector returns true, or null at the root. The selector must return a Boolean, or the
     * cast fails.
     */
    public static final LayoutNode findAncestor(LayoutNode layoutNode, Function1 selector) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        Intrinsics.checkNotNullParameter(selector, "selector");
        for (LayoutNode parent = layoutNode.getParent(); parent != null; parent = parent.getParent()) {
            if ((Boolean) selector.invoke(parent)) {
                return parent;
            }
        }
        return null;
    }

    // Walks the chain from its head while kind 8 lies ahead and returns the first node of that kind
    public static final DelegatingNode findFirstModifierNodeOfKind(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        // The head is read without a null check, so the node chain must always have a head.
        Modifier.Node node = layoutNode.nodes.head;
        if ((node.aggregateChildKindSet & 8) != 0) {
            for (; node != null; node = node.child) {
                // Unlike findLayoutModifierNode, a match also needs its delegate node to be
                // attached.
                if ((node.kindSet & 8) != 0 && node instanceof DelegatingNode && ((DelegatingNode) node).getNode().isAttached) {
                    return (DelegatingNode) node;
                }
                if ((node.aggregateChildKindSet & 8) == 0) break;
            }
        }
        return null;
    }

    /**
     * Visits the direct children in order. A child that has a kind-8 delegating node is added and
     * not searched further; otherwise the search recurses into it. The result is the topmost such
     * node on each branch, in depth-first order, and the starting node is never checked itself.
     */
    public static final void collectDescendants(LayoutNode layoutNode, List<DelegatingNode> collection) {
        MutableVector<LayoutNode> children = layoutNode.getChildren();
        int itemCount = children.size;
        if (itemCount > 0) {
            Object[] content = children.content;
            for (int index = 0; index < itemCount; ++index) {
                LayoutNode child = (LayoutNode) content[index];
                DelegatingNode found = AppHelper.findLayoutModifierNode(child);
                if (found == null) {
                    AppHelper.collectDescendants(child, collection);
                    continue;
                }
                collection.add(found);
            }
        }
    }

    // Walks the chain from its head while kind 8 lies ahead and returns the first node of that kind
    public static final DelegatingNode findLayoutModifierNode(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        Modifier.Node node = layoutNode.nodes.head;
        if ((node.aggregateChildKindSet & 8) != 0) {
            for (; node != null; node = node.child) {
                // Returns the first kind-8 node that is a DelegatingNode, whether or not it is
                // attached.
                if ((node.kindSet & 8) != 0 && node instanceof DelegatingNode) {
                    return (DelegatingNode) node;
                }
                if ((node.aggregateChildKindSet & 8) == 0) break;
            }
        }
        return null;
    }

    public static final Owner requireOwner(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        throw new IllegalStateException("LayoutNode should be attached to an owner");
    }

    /**
     * Resumes continuation with result (a value or a Result.Failure). A DispatchedContinuation
     * goes through its dispatcher, and a cancelled Job turns the resume into a cancellation; any
     * other continuation is resumed directly. onCancellation may be null.
     */
    public static final void resumeCancellableWith(Continuation continuation, Object result, Function1 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            // A failure becomes CompletedExceptionally. A success is wrapped with onCancellation,
            // when given, so the handler can still run if the resume is dropped by cancellation.
            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            boolean cancelled = false;
            Object state;
            if (exception == null) {
                if (onCancellation != null) {
                    state = new CompletedWithCancellation(result, onCancellation);
                } else {
                    state = result;
                }
            } else {
                state = new CompletedExceptionally(exception, false);
            }
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            dispatched.getContext();
            // When the dispatcher must switch threads, the state and cancellable resume mode (1)
            // are stored on the continuation before dispatching, because the dispatched run reads
            // them from there.
            if (dispatcher.isDispatchNeeded(dispatched.getContext())) {
                dispatched._state = state;
                dispatched.resumeMode = 1;
                dispatched.dispatcher.dispatch(dispatched.getContext(), dispatched);
            } else {
                EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                // An unconfined loop is already running on this thread, so the resume is queued on
                // it instead of running nested on the current stack.
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatched._state = state;
                    dispatched.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatched);
                } else {
                    // Marks the thread's event loop as in use for the inline resume; every path
                    // below decrements the count again, including the rethrow of a fatal error.
                    eventLoop.incrementUseCount(true);
                    try {
                        Job job = dispatched.getContext().get(Job.Key);
                        // The Job was cancelled before this resume ran, so the completed state is
                        // cancelled (letting the cancellation handler see it) and the continuation
                        // receives the cancellation exception instead of result.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            dispatched.cancelCompletedResult$kotlinx_coroutines_core(state, cause);
                            dispatched.resumeWith(CommonUtils.createFailure(cause));
                            cancelled = true;
                        }
                        if (!cancelled) {
                            Continuation inner = dispatched.continuation;
                            Object countOrElement = dispatched.countOrElement;
                            CoroutineContext context = inner.getContext();
                            // Installs the continuation's thread-context elements for the duration
                            // of the resume. When any are installed, the completion chain is
                            // checked for an UndispatchedCoroutine that takes part in restoring
                            // them.
                            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                            UndispatchedCoroutine undispatched;
                            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                undispatched = CoroutineContextKt.updateUndispatchedCompletion(inner, context, oldValue);
                            } else {
                                undispatched = null;
                            }
                            try {
                                dispatched.continuation.resumeWith(result);
                            } finally {
                                // The previous context is restored here when there is no
                                // UndispatchedCoroutine or its clearThreadContext returns true.
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, oldValue);
                                }
                            }
                        }
                        // Runs any unconfined resumes queued during this one before the loop is
                        // released.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (Throwable error) {
                        try {
                            // Errors from the resume are handed to the continuation's
                            // fatal-exception handler; only an error thrown by that handler leaves
                            // this method.
                            dispatched.handleFatalException$kotlinx_coroutines_core(error, null);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }
                    }
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Binary search over anchors sorted by effective location for the location equal to tableSize;
     * it returns the index, or -(insertion point + 1) when there is none.
     */
    public static final int findSortedIndex(ArrayList<Anchor> rorSets, int tableSize, int rowsSize) {
        int low = 0;
        int high = rorSets.size() - 1;

        while (low <= high) {
            int midIndex = low + high >>> 1;
            int location = rorSets.get(midIndex).location;
            // A negative location counts from the end, so rowsSize is added. For example, -2 with
            // rowsSize 10 is compared as 8.
            if (location < 0) {
                location += rowsSize;
            }

            int cmp = Intrinsics.compare(location, tableSize);
            if (cmp < 0) {
                low = midIndex + 1;
            } else if (cmp > 0) {
                high = midIndex - 1;
            } else {
                return midIndex;
            }
        }

        return -(low + 1);
    }

    /**
     * Opens a GET connection and connects before wrapping it. Any exception, checked IOException
     * included, reaches the caller unchanged through sneakyThrow, even though none is declared.
     */
    public static HttpResponseReader openConnection(String url) {
        try {
            URL url1 = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            HttpResponseReader httpResponseReader = new HttpResponseReader(httpURLConnection);
            return httpResponseReader;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final int findInsertIndex(ArrayList<Anchor> shaderSources, int tableSize, int rowsSize) {
        // Turns a miss into its insertion point; for example, -3 becomes 2, while a hit is
        // returned as is.
        int index = AppHelper.findSortedIndex(shaderSources, tableSize, rowsSize);
        return index < 0 ? -(index + 1) : index;
    }

    /**
     * Decodes an 8-bit sRGB channel to linear light on a 0 to 100 scale, following the sRGB
     * transfer curve. For example, 255 gives 100, and 10 (0.0392, under 0.04045) falls on the
     * linear segment and gives about 0.30.
     */
    public static float linearizeChannel(int channel) {
        float normalized = channel / 255.0f;
        normalized = (normalized <= 0.04045f)
                ? (normalized / 12.92f)
                : ((float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f));
        return normalized * 100.0f;
    }

    public static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(ParserAccess.parseKeyframes(reader, composition, 1.0f, ColorParser.INSTANCE, false));
    }

    public static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        // Passes INSTANCE as the value parser, so each float is read and multiplied by the dp
        // scale when isDp is set, or by 1 otherwise.
        return new AnimatableFloatValue(ParserAccess.parseKeyframes(reader, composition, isDp ? DisplayUtils.dpScale() : 1.0f, INSTANCE, false));
    }

    public static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableIntegerValue(ParserAccess.parseKeyframes(reader, composition, 1.0f, IntegerParser.INSTANCE, false));
    }

    public static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition) throws IOException {
        // Points are always scaled by the dp scale; unlike the other parsers here, they pass true
        // as the last flag.
        return new AnimatablePointValue(ParserAccess.parseKeyframes(reader, composition, DisplayUtils.dpScale(), PointFParser.INSTANCE, true));
    }

    public static final long packedToFloatPair(long packedValue) {
        // Splits the long into its high and low 32-bit halves and repacks them through
        // packIntPair, which gives back the same bits.
        return packIntPair((int) (packedValue >> 32), (int) packedValue);
    }

    /**
     * Maps a lightness value to an opaque ARGB color by converting it to XYZ against the D65 white
     * point. Below 1 it returns -16777216 (0xFF000000), and above 99 it returns -1 (0xFFFFFFFF).
     */
    public static int labToArgb(float lstar) {
        if (lstar < 1f) {
            return -16777216;
        } else if (lstar > 99f) {
            return -1;
        }

        float fy = (lstar + 16f) / 116f;
        float y;
        // lstar 8 gives fy = 24/116, whose cube is about 0.008856. So this test and the cube test
        // below always choose matching branches.
        if (lstar > 8f) {
            y = fy * fy * fy;
        } else {
            y = lstar / 903.2963F;
        }

        // x and z use the same ratio as y. Scaling all three by the white point keeps them in the
        // white point's proportions; for example, lstar 50 gives 0.1842, and so 17.51, 18.42 and
        // 20.05.
        float cube = fy * fy * fy;
        boolean aboveEpsilon;
        if (cube > 0.008856452F) {
            aboveEpsilon = true;
        } else {
            aboveEpsilon = false;
        }

        float x;
        if (aboveEpsilon) {
            x = cube;
        } else {
            x = (fy * 116.0F - 16.0F) / 903.2963F;
        }

        float z;
        if (aboveEpsilon) {
            z = cube;
        } else {
            z = (fy * 116.0F - 16.0F) / 903.2963F;
        }

        float[] whitePoint = D65_WHITE_POINT;
        return com.google.android.material.color.utilities.ColorUtils.argbFromXyz(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; that button dismisses the dialog and then ends
        // the whole process with System.exit(0). Other buttons do nothing.
        if (which == -1) {
            dialogInterface.dismiss();
            System.exit(0);
        }
    }

    @Override
    public void onFinished() {
        CommonUtils.log();
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        // Used as the value parser in parseFloat: reads one number and multiplies it by the
        // keyframe scale.
        return ParserAccess.readFloat(reader) * scale;
    }

    @Override
    public void onStickerTouchUp(MG_StickerView view, MotionEvent event) {
        view.flipSticker(1);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a ByteBuffer; any other type throws ClassCastException, which is not caught
        // here.
        ByteBuffer buffer = (ByteBuffer) data;
        boolean written = false;
        try {
            // Only an IOException from the write is caught, and it leaves written false.
            ByteBufferUtil.toFile(buffer, file);
            written = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
        }
        return written;
    }

    @Override
    public void onResult(DownloadProgress item) {
        Objects.toString(item);
    }

    @Override
    public void onFailure(Exception ex) {
        ex.getMessage();
    }

    @Override
    public void onPause() {
        CommonUtils.log();
    }

    @Override
    public void release(CachedEntry entry) {}

    @Override
    public void onStickerTouchDown(MG_StickerView view, MotionEvent event) {}

    @Override
    public void attach(Activity activity) {}

    @Override
    public void onStickerTouchMove(MG_StickerView view, MotionEvent event) {}

    @Override
    public CachedEntry acquire(int size) {
        return null;
    }

    @Override
    public void onSample(int elapsed, long bytes, long rate) {}

    @Override
    public void onItemChanged(ExistingFileInfo item) {}

    @Override
    public ExistingFileInfo getItem(int index) {
        return null;
    }

    @Override
    public void onRangeUpdated(int index, long start, long end) {}

    @Override
    public Object getValue(Keyframe state, float value) {
        // Delegates keyframe interpolation entirely to ValueUtils.
        return ValueUtils.getValue(state, value);
    }

    @Override
    public void draw(Canvas canvas, TextPaint paint, RectF viewBounds) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(viewBounds, "viewBounds");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    /**
     * The generic cast is erased, so any Throwable, checked or not, is rethrown as is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...); the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

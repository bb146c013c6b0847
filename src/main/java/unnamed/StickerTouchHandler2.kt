// Points at kotlinx.coroutines' DispatchedContinuation, which the library keeps internal, and
// Lottie's JsonReader.Token, whose class file Kotlin can't place as a nested class.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "MISSING_DEPENDENCY_CLASS")

package unnamed

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.model.content.GradientColor as ColorGradient
import com.airbnb.lottie.parser.moshi.JsonReader as JsonReader2
import com.airbnb.lottie.utils.GammaEvaluator as ColorBlend
import com.bumptech.glide.load.EncodeStrategy as EncodeMode
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource as DataResource
import com.bumptech.glide.manager.Lifecycle as TransitionListener
import com.bumptech.glide.manager.LifecycleListener as StartStopCallback
import com.bumptech.glide.util.ByteBufferUtil as ByteBufferFiles
import com.veldavex.generator.R
import com.veldavex.generator.ui.view.sticker.BorderView
import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView
import com.veldavex.generator.ui.view.sticker.MG_PlaceHolderImageView
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.coroutines.Continuation as Continuation2
import kotlin.math.sqrt
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.internal.DispatchedContinuation as SuspendMarker

/**
 * Touch, transition, border and JSON handler. Most behavior switches on kind, which parse
 * can overwrite for later calls.
 */
class StickerTouchHandler2(
    @JvmField
    var kind: Int
) :
    TransitionListener,
    BorderListener,
    JsonValueParser,
    ResourceEncoder<Drawable> {

    /**
     * kind is always 2 here; getInt throws JSONException if the first count is missing or not
     * numeric, while optInt falls back to zero without throwing.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(2) {
        json.getInt("commitmentPaymentsCount")
        json.optInt("subsequentCommitmentPaymentsCount")
    }

    /**
     * For every kind but 8, scales the sticker view by the current finger distance from the
     * border's center over startSpread; kind 8 ignores moves.
     */
    override fun onTouchMove(view: BorderView, event: MotionEvent) {
        when (kind) {
            8 -> {}
            else -> {
                view.showGuideLines = false
                val centerPoint = view.centerPoint
                val x = centerPoint.x
                val y = centerPoint.y
                val x2 = event.x
                val y2 = event.y
                val dx = (x - x2).toDouble()
                val dy = (y - y2).toDouble()
                val newSpread = sqrt(dy * dy + dx * dx).toFloat()
                // Starting from savedMatrix each time makes the scale absolute to the gesture
                // start instead of compounding across move events.
                view.currentMatrix.set(view.savedMatrix)
                val matrix = view.currentMatrix
                // E.g. center (100, 100) and touch (130, 140) give a spread of 50; with
                // startSpread 25 the scale is 2, applied about that center.
                val scale = newSpread / view.startSpread
                val centerPoint2 = view.centerPoint
                matrix.postScale(scale, scale, centerPoint2.x, centerPoint2.y)
                // The single value scaleOf returns for the matrix goes to both axes, so the
                // sticker stays proportional.
                val scaleValue = view.scaleOf(view.currentMatrix)
                val stickerView = view.stickerView
                if (stickerView != null) {
                    stickerView.scaleX = scaleValue
                    view.stickerView!!.scaleY = scaleValue
                }
            }
        }

    }

    /**
     * Kind 8 resets the frame to its placeholder; it needs a listener and a parent view, or it
     * returns early. Other kinds report the end of the scale gesture.
     */
    override fun onTouchEnd(view: BorderView, event: MotionEvent) {
        when (kind) {
            8 -> {
                val listener = view.operationListener ?: return
                val frameView = view.parentView ?: return
                // The listener must be a StickerEditorAction here, or the cast throws
                // ClassCastException.
                val action = listener as EditorFragment.StickerEditorAction
                action.editor.hidePanel()
                // Either lookup may be null; the uses below tolerate that, and setupMaskOverlay
                // may receive null.
                val customImageView: MG_CustomMaskFrameImageView? =
                        frameView.findViewById(R.id.customImage)
                val imgPlaceHolder: MG_PlaceHolderImageView? =
                        frameView.findViewById(R.id.imgPlaceHolder)
                action.editor.backgroundImage = frameView.findViewById<ImageView>(R.id.imgBgFrame)
                imgPlaceHolder?.visibility = View.VISIBLE
                // The custom image is hidden and its url cleared, leaving the placeholder visible
                // in its place.
                customImageView?.apply {
                    visibility = View.GONE
                    url = ""
                }
                action.editor.stickerContainer?.apply { visibility = View.GONE }
                action.editor.hideBorder()
                action.editor.setupMaskOverlay(customImageView)
            }

            else -> {
                // Nothing happens, not even invalidate, unless both the sticker view and its
                // operation listener exist.
                if (view.stickerView != null && view.stickerView!!.onStickerOperationListener != null) {
                    view.stickerView!!.onStickerOperationListener!!.onScaleGestureEnd()
                    view.invalidate()
                }
            }
        }
    }


    /**
     * Touch start does nothing for any kind.
     */
    override fun onTouchStart(view: BorderView, event: MotionEvent) {}


    /**
     * Builds a Lottie gradient from a flat list of floats: kind groups of position, red, green and
     * blue in 0..1, then optional position and opacity pairs, merged into one set of stops.
     */
    override fun parse(vh: JsonReader2, scale: Float): Any? {

        val updates: MutableList<Float> = ArrayList()

        // Lottie's Token class file lacks its nested-class record, so Kotlin can't name
        // JsonReader2.Token: the token is matched by its enum name.
        val isArray: Boolean = (vh.peek() as Enum<*>).name == "BEGIN_ARRAY"
        // When the reader is not at an array start, values are read from where it stands until
        // hasNext is false, and no array is closed.
        if (isArray) {
            vh.beginArray()
        }

        while (vh.hasNext()) {
            updates.add(vh.nextDouble().toFloat())
        }
        // Exactly four values starting at position 1 are one color; it becomes two equal stops,
        // e.g. [1, r, g, b] turns into [0, r, g, b, 1, r, g, b] with kind 2.
        if (updates.size == 4 && updates[0] == 1f) {
            updates[0] = 0f
            updates.add(1f)
            updates.add(updates.get(1))
            updates.add(updates.get(2))
            updates.add(updates.get(3))
            kind = 2
        }
        if (isArray) {
            vh.endArray()
        }
        // kind -1 takes the stop count from the data, e.g. 12 values give 3, and the overwritten
        // kind holds for later calls.
        if (kind == -1) {
            kind = updates.size / 4
        }
        // Fewer than kind times four values make updates[index] throw IndexOutOfBoundsException.
        val colorCount = kind
        val positions = FloatArray(colorCount)
        val colors = IntArray(colorCount)

        var red = 0
        var green = 0
        var index = 0
        // colorEnd is the index of the first opacity value, e.g. 8 for two stops.
        val colorEnd = kind * 4

        while (index < colorEnd) {
            val point = index / 4
            val value = updates[index].toDouble()

            // Red and green are held until the blue of the same group completes a fully opaque
            // color.
            when (index % 4) {
                0 ->
                    if (point > 0) {
                        if (positions[point - 1] >= value.toFloat()) {
                            positions[point] = value.toFloat() + 0.01f
                        } else {
                            positions[point] = value.toFloat()
                        }
                    } else {
                        positions[point] = value.toFloat()
                    }

                // Channels map 0..1 to 0..255 by truncation, e.g. 0.5 gives 127.
                1 -> red = (value * 255.0).toInt()

                2 -> green = (value * 255.0).toInt()

                3 -> colors[point] = Color.argb(255, red, green, (value * 255.0).toInt())
            }

            index++
        }

        // Without trailing pairs, this color-only gradient, with every color opaque, is the
        // result.
        var gradient = ColorGradient(positions, colors)

        // Values after the color stops are (position, opacity) pairs.
        if (updates.size > colorEnd) {
            // An odd number of trailing values leaves a last position with no slot, so it throws
            // ArrayIndexOutOfBoundsException.
            val opacityCount = (updates.size - colorEnd) / 2
            val opacityPositions = FloatArray(opacityCount)
            val opacities = FloatArray(opacityCount)

            var opacityIndex = 0
            var i = colorEnd
            while (i < updates.size) {
                // colorEnd is a multiple of four, so even indices are positions and odd ones the
                // opacities that follow them.
                if (i % 2 == 0) {
                    opacityPositions[opacityIndex] = updates[i]
                } else {
                    opacities[opacityIndex] = updates[i]
                    opacityIndex++
                }
                i++
            }

            // Merge the sorted color and opacity stop positions, dropping duplicates.
            var mergedPositions = gradient.positions
            // With no color stops, the opacity positions alone are the stops.
            if (mergedPositions.isEmpty()) {
                mergedPositions = opacityPositions
            } else if (opacityCount != 0) {
                val total = mergedPositions.size + opacityCount
                val combined = FloatArray(total)
                var duplicates = 0
                var first = 0
                var second = 0
                // Two-pointer merge of two ascending arrays; NaN marks an exhausted side, so the
                // comparisons favor the other, and an equal pair is written once.
                for (k in 0 until total) {
                    val colorStop = if (first < mergedPositions.size) mergedPositions[first] else Float.NaN
                    val opacityStop = if (second < opacityCount) opacityPositions[second] else Float.NaN
                    if (opacityStop.isNaN() || colorStop < opacityStop) {
                        combined[k] = colorStop
                        first++
                    } else if (colorStop.isNaN() || opacityStop < colorStop) {
                        combined[k] = opacityStop
                        second++
                    } else {
                        combined[k] = colorStop
                        first++
                        second++
                        duplicates++
                    }
                }
                // Each duplicate leaves a trailing NaN slot, which copyOf trims, e.g. color stops
                // [0, 0.5, 1] and opacity stops [0, 1] merge to [0, 0.5, 1].
                mergedPositions = if (duplicates == 0) combined else Arrays.copyOf(combined, total - duplicates)
            }

            // Every merged stop gets an ARGB color built from the color and opacity stops around
            // its position.
            val count = mergedPositions.size
            val mergedColors = IntArray(count)
            for (k in 0 until count) {
                val position = mergedPositions[k]
                val colorIndex = Arrays.binarySearch(positions, position)
                var opacityStopIndex = Arrays.binarySearch(opacityPositions, position)
                // binarySearch needs both arrays sorted. A color stop comes here unless it also
                // matches an opacity stop past index 0, which the other branch then uses.
                if (colorIndex >= 0 && opacityStopIndex <= 0) {
                    // Known color, opacity interpolated between opacity stops.
                    val color = colors[colorIndex]
                    mergedColors[k] = run {
                        // With one opacity stop, or at or before the first, the first opacity
                        // applies.
                        if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                            for (j in 1 until opacityCount) {
                                val stop = opacityPositions[j]
                                // Stops before the position are skipped, but the last stop is
                                // always taken.
                                if (stop < position && j != opacityCount - 1) {
                                    continue
                                }
                                // At or past that stop its own opacity holds; otherwise it is
                                // linear between neighbors, e.g. 0.2 at 0 and 1.0 at 1 give 0.6,
                                // alpha 153, at 0.5.
                                val alpha = if (stop <= position) {
                                    (opacities[j] * 255.0f).toInt()
                                } else {
                                    val previousStop = opacityPositions[j - 1]
                                    val previousOpacity = opacities[j - 1]
                                    val nextOpacity = opacities[j]
                                    (((nextOpacity - previousOpacity) * ((position - previousStop) / (stop - previousStop)) + previousOpacity) * 255.0f).toInt()
                                }
                                return@run Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
                            }
                            throw IllegalArgumentException("Unreachable code.")
                        }
                        Color.argb((opacities[0] * 255.0f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
                    }
                } else {
                    // Known opacity, color interpolated between color stops.
                    if (opacityStopIndex < 0) {
                        opacityStopIndex = -(opacityStopIndex + 1)
                    }
                    val opacity = opacities[opacityStopIndex]
                    mergedColors[k] = run {
                        // With one color stop, or at the first, colors[0] is returned unchanged
                        // and fully opaque, without this opacity.
                        if (colorCount >= 2 && position != positions[0]) {
                            for (j in 1 until colorCount) {
                                val stop = positions[j]
                                if (stop < position && j != colorCount - 1) {
                                    continue
                                }
                                // At or past the last color stop, that stop's color is kept, with
                                // this opacity.
                                if (j == colorCount - 1 && position >= stop) {
                                    return@run Color.argb((opacity * 255.0f).toInt(), Color.red(colors[j]), Color.green(colors[j]),
                                            Color.blue(colors[j]))
                                }
                                val previousStop = positions[j - 1]
                                // Blends the neighboring colors by how far the position lies
                                // between their stops, e.g. 0.25 between stops 0 and 1.
                                val blended = ColorBlend.evaluate((position - previousStop) / (stop - previousStop), colors[j - 1], colors[j])
                                return@run Color.argb((opacity * 255.0f).toInt(), Color.red(blended), Color.green(blended), Color.blue(blended))
                            }
                            throw IllegalArgumentException("Unreachable code.")
                        }
                        colors[0]
                    }
                }
            }
            // The merged gradient replaces the color-only one as the result.
            gradient = ColorGradient(mergedPositions, mergedColors)
        }

        return gradient
    }

    /**
     * Writes the drawable's buffer to the file as is, in line with the SOURCE strategy below.
     */
    override fun encode(data: DataResource<Drawable>, file: File, options: EncodeOptions): Boolean {
        val drawable = data.get()
        var success = false
        try {
            // The GIF's read-only view has its own position, so writing does not move the source
            // buffer's position. Kotlin can't name Glide's GifDrawable (one of its supertypes sits
            // in a package-private class), so its getBuffer is reached by name.
            ByteBufferFiles.toFile(drawable.javaClass.getMethod("getBuffer").invoke(drawable) as ByteBuffer, file)
            // Only IOException yields false. A drawable other than a GIF throws
            // NoSuchMethodException.
            success = true
        } catch (e: IOException) {
        }
        return success
    }

    /**
     * SOURCE tells Glide this encoder writes the original, untransformed data.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeMode {
        return EncodeMode.SOURCE
    }

    /**
     * Nothing is stored, so listeners never hear stop or destroy from here.
     */
    override fun removeListener(wk: StartStopCallback) {}

    /**
     * Each listener is started at once, as if the lifecycle were always started.
     */
    override fun addListener(wk: StartStopCallback) {
        wk.onStart()
    }

    companion object {
        @JvmStatic
        fun identityHash(obj: Any): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        @JvmStatic
        fun describeObject(continuation: Continuation2<*>): String {
            return if (continuation is SuspendMarker) {
                continuation.toString()
            } else {
                try {
                    "$continuation@${identityHash(continuation)}"
                } catch (th: Throwable) {
                    continuation.javaClass.name + "@" + identityHash(continuation)
                }
            }
        }
    }

}

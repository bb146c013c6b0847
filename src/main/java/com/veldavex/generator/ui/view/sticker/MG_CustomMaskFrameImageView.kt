/*
 * Turns an image view into a sticker that can be dragged, pinched and rotated inside a frame whose
 * size comes from setViewWidth and setViewHeight. onTouchEvent runs a small state machine in
 * touchMode: ACTION_DOWN records start positions and the frame centre, and each ACTION_MOVE goes
 * to handleTouchMove. handleTouchMove either moves x/y with a magnetic snap to the frame centre,
 * or, once a second finger lands, scales and rotates with the angle snapping to multiples of 45
 * degrees. ACTION_UP detects taps, and a double tap toggles between resetTransform and
 * applyInitialTransform. A grid of ImageOffset points is built in onSizeChanged and rescaled by
 * updateMeshCoordinates, and progress is reported through StickerOperationListener.
 */
package com.veldavex.generator.ui.view.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import unnamed.GradientColor
import unnamed.ImageOffset

/**
 * Gesture-driven sticker view; all transform state lives in the fields below and in the view's own
 * x, y, scaleX, scaleY and rotation properties.
 */
class MG_CustomMaskFrameImageView
    (context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    // Frame size, set through setViewWidth/setViewHeight; ACTION_DOWN derives the snap centre from
    // it, and applyInitialTransform and resetTransform only scale and centre when both values are
    // above zero.
    var viewFrameWidth = 0
    var viewFrameHeight = 0

    // Divisors for layoutWidth/layoutHeight in updateMeshCoordinates; this class never assigns
    // them.
    var scaleWidth = 0f
    var scaleHight = 0f

    // Percentage mapped straight to the view's alpha, e.g. 40 becomes 0.4; the value is not
    // clamped.
    var opacity = 100
        set(opacity) {
            field = opacity

            val opacityValue = field.toFloat()
            val opacityRatio = opacityValue / 100 //ratio between 0.0 and 1.0

            alpha = opacityRatio
        }



    var url = ""

    var stickerColorChange = false


    // While true, ACTION_DOWN skips its first handleTouchMove, ACTION_MOVE is ignored and
    // ACTION_POINTER_UP leaves touchMode unchanged; ACTION_UP still detects taps.
    var touchLocked = false

    // Rotation baseline: ACTION_DOWN copies imageMatrix into it and ACTION_POINTER_DOWN copies
    // transformMatrix; each zoom move rebuilds transformMatrix from it, so the angle is measured
    // from the gesture start and does not pile up across events.
    val startMatrix = Matrix()

    val transformMatrix = Matrix()
    // Scratch two-element buffers handed to mapCenterToView, so no arrays are allocated during
    // touch handling.
    val mappedBuffer = FloatArray(2)
    val srcBuffer = FloatArray(2)

    // Shared by every getMatrixValue call, which overwrites all nine entries each time.
    val matrixValues = FloatArray(9)

    // Parent-relative layout bounds, refreshed by onLayout only when the layout changed.
    val frameBounds = RectF()

    // Rotation pivot: ACTION_DOWN sets it to the drawable centre mapped through the view matrix,
    // and ACTION_POINTER_DOWN sets it to the midpoint of the first two fingers.
    var pivotPoint = PointF()

    // View position at ACTION_DOWN; each drag event adds its delta, so this keeps following the
    // finger even while x shows the snapped value.
    var startX = 0f
    var startY = 0f

    // Latches so the haptic pulse fires once on entering a snap zone, not on every move inside it.
    var snappedX = false
    var snappedY = false

    // Last raw screen position seen; each drag delta is measured from it and then it is moved
    // forward.
    var rawDownX = 0f
    var rawDownY = 0f
    // Frame centre, and the x/y that would place this view's centre on it; both are set at
    // ACTION_DOWN for the snap test.
    var centerX = 0f
    var centerY = 0f
    var offsetX = 0f
    var offsetY = 0f

    var xpoint = 0f
    var ypoint = 0f

    // View-local down point, used with pivotPoint to seed scaleStartDistance and
    // rotationStartAngle.
    var downX = 0f
    var downY = 0f
    var xpos = 0f
    var ypos = 0f
    // Finger distance at the previous zoom event; it is updated on every move, so each scale
    // factor is incremental.
    var scaleStartDistance = 0f
    var rotationStartAngle = 0f
    // Base rotation in degrees, added to the matrix angle during zoom and set as rotation by both
    // transform resets.
    var angle = 0.0

    var bitmapOriginalWidth = 0
    var bitmapOriginalHeight = 0

    // Snap window in degrees on either side of each multiple of 45.
    val ROTATE_DISTANCE = 5.0f
    val ROTATE_SPEED = 0.4f
    val MOVEMENT_SPEED = 1.0f

    val DEFAULT_COLOR = -0x2
    // Pixel band on either side of the frame centre in which a drag snaps to it.
    val edgeSnapDistance = 10.0f

    private var TAG = "CustomMaskImageView"

    var color = -0x2
    // Uptime of the last single tap; it is cleared after a double tap, so a third quick tap starts
    // a new pair.
    private var lastTapTime = 0L
    // Platform touch slop in pixels, read in init; ACTION_UP uses it as the tap-movement limit.
    private var touchSlop: Int = 0
    var imgId = -0x1

    // Maximum gap in milliseconds between two taps for them to count as a double tap.
    private val doubleTapTimeout = 300
    var onStickerOperationListener: StickerOperationListener? = null


    // Callbacks fired from touch handling; note onPositionChanged takes the Y flag first, and
    // handleTouchMove passes the flags in that order.
    interface StickerOperationListener {
        fun onTap(viewId: Int)

        fun onTransformEnd()

        fun onTouchMove(view: MG_CustomMaskFrameImageView?, motionEvent: MotionEvent?)

        fun onScaleGestureEnd()

        fun onPositionChanged(y: Boolean, x: Boolean)

        fun onDoubleTapToggled(isDoubleTap: Boolean)

    }

    // Straight-line distance between pointers 0 and 1 in view coordinates, e.g. (0,0) and (30,40)
    // give 50; returns 0 for null or a single pointer.
    fun getPointerDistance(event: MotionEvent?): Float {
        if (event == null || event.pointerCount < 2) return 0f

        val x0 = event.getX(0)
        val y0 = event.getY(0)
        val x1 = event.getX(1)
        val y1 = event.getY(1)

        val centerX = width / 2f
        val centerY = height / 2f

        val point1X: Float = event.getX(0)
        val point1Y: Float = event.getY(0)
        val point2X: Float = event.getX(1)
        val point2Y: Float = event.getY(1)


        val dx = (point1X - point2X).toDouble()
        val dy = (point1Y - point2Y).toDouble()

        return sqrt(dy * dy + dx * dx).toFloat()
    }

    // Direction in degrees from pointer 1 to pointer 0, in the range -180 to 180; pointer 0 at
    // (0,10) and pointer 1 at (0,0) give 90. Returns 0 with fewer than two pointers.
    fun getPointerAngle(event: MotionEvent?): Float {
        if (event != null && event!!.pointerCount >= 2) {
            val x0 = event!!.getX(0)
            val y0 = event!!.getY(0)
            val x1 = event!!.getX(1)
            val y1 = event!!.getY(1)
            return Math.toDegrees(atan2((y0 - y1).toDouble(), (x0 - x1).toDouble())).toFloat()
        }
        return 0f
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    // Derives coordinates from the base points in meshCoordinates: each point is shifted by
    // xpos/ypos and multiplied by layoutWidth/scaleWidth and layoutHeight/scaleHight. With
    // layoutWidth 600, scaleWidth 300, x 50 and xpos 10, the result is 80. A null layout size
    // gives a scale of 0. Nothing happens when the base list is empty.
    fun updateMeshCoordinates() {
        meshCoordinates.toString()
        val widthScale: Float =  layoutWidth?.div(scaleWidth) ?: 0f
        val heightScale: Float =  layoutHeight?.div(scaleHight) ?: 0f
        if (meshCoordinates.isNotEmpty()) {

            val meshPoints = ArrayList<ImageOffset>()
            val baseMeshCoordinatesList =  meshCoordinates

            baseMeshCoordinatesList.size
            for (i in baseMeshCoordinatesList) {
                val x: Float = i.x
                val y: Float = i.y

                val xValue: Float = i.x
                val yValue: Float = i.y
                val xoffset = xValue.minus(xpos)
                val yoffset = yValue.minus(ypos)
                val xPosOffset = xoffset.times(widthScale)
                val yPosOffset = yoffset.times(heightScale)

                meshPoints.add(ImageOffset( x = xPosOffset, y = yPosOffset))
            }

            this.coordinates = meshPoints
            // Trigger repaint
            invalidate()
        }
    }

    // Writes the drawable's intrinsic half size, which is its own centre, into the given point;
    // with no drawable the point is left untouched.
    fun getDrawableHalfSize(pivotPoint: PointF) {
        val viewW = width
        val viewH = height
        val drawable = drawable ?: return
        pivotPoint.set(
            drawable.intrinsicWidth / 2f,
            drawable.intrinsicHeight / 2f
        )
    }

    // Replaces pivotPoint with the drawable centre mapped through the view's own transform matrix
    // (its translation, scale and rotation properties), using the two buffers as scratch space.
    fun mapCenterToView(pivotPoint: PointF, mappedBuffer: FloatArray, srcBuffer: FloatArray) {
        getDrawableHalfSize(pivotPoint)
        srcBuffer[0] = pivotPoint.x
        srcBuffer[1] = pivotPoint.y
        matrix.mapPoints(mappedBuffer, srcBuffer)
        pivotPoint.set(mappedBuffer[0], mappedBuffer[1])
    }

    // Four corners and then the centre of the unscaled view, interleaved as x,y pairs in ten
    // floats.
    fun getBoundPoints(): FloatArray {
        val pts = FloatArray(10)
        val w = width
        val h = height
        pts[0] = 0f; pts[1] = 0f
        pts[2] = width.toFloat(); pts[3] = 0f
        pts[4] = 0f; pts[5] = height.toFloat()
        pts[6] = width.toFloat(); pts[7] = height.toFloat()
        pts[8] = width / 2f; pts[9] = height / 2f
        return pts
    }

    // The same five points passed through the view's transform matrix.
    fun getMappedBoundPoints(): FloatArray {
        val out = FloatArray(10)
        matrix.mapPoints(out, getBoundPoints())
        return out
    }

    // The drawable-local centre; it is (0,0) when no drawable is set.
    fun getCenterPoint(): PointF {
        val pivotPoint = PointF()
        getDrawableHalfSize(pivotPoint)
        return pivotPoint
    }

    fun getMappedCenterPoint(): PointF {
        val pivotPoint = getCenterPoint()
        val mappedBuffer = FloatArray(2)
        val srcBuffer = FloatArray(2)
        mapCenterToView(pivotPoint, mappedBuffer, srcBuffer)
        return pivotPoint
    }

    // The angle, scale and sizes below read the view's own transform matrix, so they reflect the
    // rotation and scale properties.
    fun getCurrentAngle(): Float {
        val matrix = matrix
        return getMatrixAngle(matrix)
    }

    fun getCurrentHeight(): Float {
        val matrix = matrix
        return height * getMatrixScale(matrix)
    }

    fun getCurrentScale(): Float {
        val matrix = matrix
        return getMatrixScale(matrix)
    }

    fun getCurrentWidth(): Float {
        val matrix = matrix
        return width * getMatrixScale(matrix)
    }

    // For a matrix rotated by θ, index 1 holds -sin θ·s and index 0 holds cos θ·s, so negating
    // atan2 returns θ; a 30° rotation gives -atan2(-0.5, 0.866) = 30. The result lies in (-180,
    // 180].
    fun getMatrixAngle(matrix: Matrix): Float {
        return Math.toDegrees(
            -atan2(
                getMatrixValue(matrix, 1).toDouble(), getMatrixValue(matrix, 0).toDouble()
            )
        ).toFloat()
    }

    // Uniform scale taken from the first column (cos θ·s, sin θ·s); scale 2 at 30° gives
    // sqrt(1.732² + 1²) = 2.
    fun getMatrixScale(matrix: Matrix): Float {
        return sqrt(
            (getMatrixValue(matrix, 0).toDouble().pow(2.0) + getMatrixValue(
                matrix,
                3
            ).toDouble().pow(2.0))
        ).toFloat()
    }

    // Copies all nine values into the shared matrixValues array and returns one of them.
    fun getMatrixValue(matrix: Matrix, valueIndex: Int): Float {
        matrix.getValues(matrixValues)
        return matrixValues[valueIndex]
    }

    // Grid columns and rows for onSizeChanged, which creates (6+1)×(10+1) = 77 points because both
    // loop ranges are inclusive.
    var meshWidth = 6
        private set
    private var meshHeight = 10

    // coordinates is lateinit, so this throws until onSizeChanged or updateMeshCoordinates has
    // assigned it.
    fun getMeshPoint(): String{
        val json = coordinates
        return json.toString()
    }

    // Switches both transform resets to mask mode: position 0,0 with scale left as it is, followed
    // by a mesh update. Setting it redraws the view.
    var enableMaskView: Boolean = false
        set(tempValue) {
            field = tempValue
            invalidate()
        }
    // Base points for updateMeshCoordinates; while the list is empty, onSizeChanged builds a fresh
    // grid straight into coordinates instead.
    var meshCoordinates: ArrayList<ImageOffset> = java.util.ArrayList()
    // Last size from onSizeChanged, used as the numerator of the mesh scale.
    var layoutWidth: Int? = 0
    var layoutHeight: Int? = 0
    lateinit var coordinates: java.util.ArrayList<ImageOffset>

    var stickerBrightnessChange = 50f
    var stickerContrastChange = 50f
    var stickerExposureChange = 50f
    var stickerSaturationChange = 50f
    var stickerWarmthChange = 50f
    var stickerSharpnessChange = 50f
    var stickerHighlightChange = 100f
    var stickerVignetteChange = 0f
    var stickerBlurChange = 0f
    var stickerFilterName = ""
    var stickerFilterValue = 0
    // The private setter ignores null, so once set it always keeps the last non-null bitmap.
    var originalBitmap: Bitmap? = null
        private set(bitmap) {
            if (bitmap != null) {
                field = bitmap
            }
        }
    var stickerBlendFilter = "Normal"
    var maskColor = ""
    var gradientColors: GradientColor? = null
    var textureImage = ""
    var textureType = 3
    var stickerWidth = 0f
    var stickerHeight = 0f
    var frameAngle = 0f
    var maskImage = ""

    var maskOpacity = 0
    var maskBgColor = ""

    var maskBgGradientColors: GradientColor? = null
    var maskBgTextureImage = ""
    var maskBgTextureType = 3

    var placeholderName = ""
    var placeholderWidth = 0f
    var placeholderHeight = 0f
    var placeholderXpos = 0f
    var placeholderYpos = 0f
    val prPoint = FloatArray(2)
    var OUTSIDE_LINE_DISTANCE =0f

    // Applies one move event according to touchMode; NONE and SHORT_CLICK do nothing.
    fun handleTouchMove(event: MotionEvent) {
        if (this.touchMode == TOUCH_NONE || this.touchMode == TOUCH_SHORT_CLICK) {
            return
        }

        var snappedXapp: Boolean
        var snappedYapp: Boolean
        if (this.touchMode == TOUCH_DRAG) {
            // Raw screen coordinates are used because the view itself moves under the finger,
            // which would distort view-local deltas.
            val deltaX = rawDownX - event.rawX
            val deltaY = rawDownY - event.rawY

            val newX = startX - deltaX
            val centerX = newX + (width / 2f)

            // Snap test on the centre the view would have. With frame width 1000 (centre 500),
            // view width 200 and newX 395, the centre is 495, which lies inside 490–500, so x
            // becomes offsetX = 400.
            if ((centerX > this.centerX - edgeSnapDistance && centerX < this.centerX) ||
                (centerX < this.centerX + edgeSnapDistance && centerX > this.centerX)
            ) {
                // ACTION_DOWN presets snappedX to true, so a drag that begins inside the zone does
                // not vibrate; leaving the zone and entering it again does.
                if (!this.snappedX) {
                    this.snappedX = true
                    // Any failure of the haptic call is printed and the drag continues.
                    try {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 2)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
                x = offsetX
                snappedXapp = true
            } else {
                this.snappedX = false
                // Outside the zone the view follows the accumulated drag position kept in startX.
                x = startX
                snappedXapp = false
            }

            val newY = startY - deltaY
            val centerY = newY + (height / 2f)

            if ((centerY >= this.centerY - edgeSnapDistance && centerY <= this.centerY) ||
                (centerY <= this.centerY + edgeSnapDistance && centerY >= this.centerY)
            ) {
                if (!this.snappedY) {
                    this.snappedY = true
                    try {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 2)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
                y = offsetY
                snappedYapp = true
            } else {
                this.snappedY = false
                y = startY
                snappedYapp = false
            }

            // Deltas accumulate even while snapped, so on leaving the zone the view jumps to where
            // the finger has been leading it.
            startX -= deltaX
            startY -= deltaY

            // Moving the reference point forward keeps the next delta incremental.
            rawDownX = event.rawX
            rawDownY = event.rawY

            x.toString()
            y.toString()

            this.onStickerOperationListener?.onPositionChanged(snappedYapp, snappedXapp)

        }else if (touchMode == TOUCH_ZOOM_AND_ROTATE) {
            val currentPointerDistance = getPointerDistance(event)
            val currentPointerAngle = getPointerAngle(event)
            // The scale factor is the ratio to the previous distance; 200 px followed by 220 px
            // gives 1.1, and scaleX 1.0 becomes 1.1. The stored distance then moves on.
            val scaleFactor = currentPointerDistance / scaleStartDistance
            val newScaleX = scaleX * scaleFactor
            val newScaleY = scaleY * scaleFactor


            scaleX = newScaleX
            scaleY = newScaleY
            scaleStartDistance = currentPointerDistance

            // rotationStartAngle is fixed at pointer down, so angleDiff is the total turn applied
            // to startMatrix.
            val angleDiff = currentPointerAngle - rotationStartAngle

            transformMatrix.set(startMatrix)
            transformMatrix.postRotate(angleDiff, pivotPoint.x, pivotPoint.y)
            val transformAngle = getMatrixAngle(transformMatrix)


            val actualangle = getMatrixAngle(transformMatrix)

            var realAngle = 0.0f
            // Maps the (-180, 180] matrix angle to [0, 360); for example -30 becomes 330.
            realAngle = if (transformAngle < 0.0f) 360 - Math.abs(transformAngle) else transformAngle
            // Each branch rotates by the gap to the nearest multiple of 45 when within
            // ROTATE_DISTANCE; a realAngle of 87 gets +3 and lands on 90.
            if (realAngle >= 0.0f && 0.0f + ROTATE_DISTANCE >= realAngle && realAngle >= 0.0f) {
                transformMatrix.postRotate(0.0f - realAngle, pivotPoint.x, pivotPoint.y)
            } else if ((realAngle >= 45.0f - ROTATE_DISTANCE && realAngle <= 45.0f) || (realAngle <= 45.0f + ROTATE_DISTANCE && realAngle >= 45.0f)) {
                transformMatrix.postRotate(45.0f - realAngle, pivotPoint.x, pivotPoint.y)
            } else if ((realAngle >= 90.0f - ROTATE_DISTANCE && realAngle <= 90.0f) || (realAngle <= 90.0f + ROTATE_DISTANCE && realAngle >= 90.0f)) {
                transformMatrix.postRotate(90.0f - realAngle, pivotPoint.x, pivotPoint.y)
            } else if ((realAngle >= 135.0f - ROTATE_DISTANCE && realAngle <= 135.0f) || (realAngle <= 135.0f + ROTATE_DISTANCE && realAngle >= 135.0f)) {
                transformMatrix.postRotate(135.0f - realAngle, pivotPoint.x, pivotPoint.y)
            } else if ((realAngle >= 180.0f - ROTATE_DISTANCE && realAngle <= 180.0f) || (realAngle <= 180.0f + ROTATE_DISTANCE && realAngle >= 180.0f)) {
                transformMatrix.postRotate(180.0f - realAngle, pivotPoint.x, pivotPoint.y)
            } else if ((realAngle >= 225.0f - ROTATE_DISTANCE && realAngle <= 225.0f) || (realAngle <= 225.0f + ROTATE_DISTANCE && realAngle >= 225.0f)) {
                // From 225 upward the matrix angle is negative, so the gap is computed from
                // actualangle: realAngle 222 means actualangle -138, the rotation is -(135-138) =
                // 3, and the result is -135, which equals 225.
                transformMatrix.postRotate(
                        0.0f - (135.0f - Math.abs(actualangle)),
                        pivotPoint.x,
                        pivotPoint.y
                )
            } else if ((realAngle >= 270.0f - ROTATE_DISTANCE && realAngle <= 270.0f) || (realAngle <= 270.0f + ROTATE_DISTANCE && realAngle >= 270.0f)) {
                transformMatrix.postRotate(
                        0.0f - (90.0f - Math.abs(actualangle)),
                        pivotPoint.x,
                        pivotPoint.y
                )
            } else if ((realAngle >= 315.0f - ROTATE_DISTANCE && realAngle <= 315.0f) || (realAngle <= 315.0f + ROTATE_DISTANCE && realAngle >= 315.0f)) {
                transformMatrix.postRotate(
                        0.0f - (45.0f - Math.abs(actualangle)),
                        pivotPoint.x,
                        pivotPoint.y
                )
            } else if (realAngle >= 360 - ROTATE_DISTANCE && realAngle <= 360.0f) {
                transformMatrix.postRotate(
                        0.0f - (0.0f - Math.abs(actualangle)),
                        pivotPoint.x,
                        pivotPoint.y
                )
            }

            // The matrix only computes the angle; the view's rotation property is what actually
            // renders it, offset by the base angle.
            rotation = getMatrixAngle(transformMatrix) + angle.toFloat()

            this.onStickerOperationListener?.onPositionChanged(false, false)

            updateMeshCoordinates()
        }
    }

    // Non-mask mode with all sizes known: centres the view in the frame and scales it by the
    // larger frame-to-view ratio so it covers the frame. A 1000×800 frame and a 500×500 view give
    // ratios 2 and 1.6, so scale 2 at x 250, y 150. Without sizes it falls back to scale 1 at 0,0.
    fun applyInitialTransform() {
        val bitmapWidth = bitmapOriginalWidth
        val bitmapHeight = bitmapOriginalHeight
        transformMatrix.reset()

        if (!this.enableMaskView) {
            if (this.viewFrameWidth > 0 && this.viewFrameHeight > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
                // Width and height may not be final yet, so the work waits for the next layout
                // pass, which requestLayout triggers; the listener removes itself so it runs only
                // once.
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val scaleX = viewFrameWidth.toFloat() / width
                        val scaleY = viewFrameHeight.toFloat() / height

                        val posX = viewFrameWidth - width
                        val posY = viewFrameHeight - height

                        x = posX / 2f
                        y = posY / 2f

                        val scaleFactor = maxOf(scaleX, scaleY)

                        this@MG_CustomMaskFrameImageView.scaleX = maxOf(scaleX, scaleY)  // Fill frame (crop)

                        this@MG_CustomMaskFrameImageView.scaleY = maxOf(scaleX, scaleY)

                        rotation = angle.toFloat()
                        onStickerOperationListener?.onTransformEnd()
                    }
                })
                requestLayout()
            } else {

                scaleX = 1f
                scaleY = 1f
                rotation = angle.toFloat()
                x = 0f
                y = 0f
            }
        } else {
            rotation = angle.toFloat()
            x = 0f
            y = 0f
            updateMeshCoordinates()
        }

        invalidate()
    }

    // Non-mask mode: centres the view at scale 1 right away, without waiting for layout, and
    // changes nothing if any frame or bitmap size is zero. Mask mode matches
    // applyInitialTransform.
    fun resetTransform() {
        if (!this.enableMaskView) {
            val frameW = viewFrameWidth
            val frameH = viewFrameHeight
            val bitmapW = bitmapOriginalWidth
            val bitmapH = bitmapOriginalHeight

            if (frameW > 0 && frameH > 0 && bitmapW > 0 && bitmapH > 0) {
                val posX = frameW - width
                val posY = frameH - height

                x = posX / 2f
                y = posY / 2f

                scaleX = 1f
                scaleY = 1f

                transformMatrix.reset()
                rotation = angle.toFloat()
            }
        } else {
            transformMatrix.reset()
            rotation = angle.toFloat()
            x = 0f
            y = 0f
            updateMeshCoordinates()
        }

        invalidate()
    }

    fun lockTouch(locked: Boolean) {
        touchLocked = locked
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    // The init block sets the same values again on both paints.
    val strokePaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth =3f
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    init {
        strokePaint.isAntiAlias = true
        strokePaint.color = Color.WHITE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 3f

        // Initialize fill paint
        fillPaint.isAntiAlias = true
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL

        // onTouchEvent still returns true for the handled actions, so the view keeps receiving the
        // gesture even though it is not clickable.
        isClickable = false

        this.touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        val dashedPaint = Paint().apply {
            alpha = 255
            strokeWidth = 2f
            color = Color.RED
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            frameBounds.left = left.toFloat()
            frameBounds.top = top.toFloat()
            frameBounds.right = right.toFloat()
            frameBounds.bottom = bottom.toFloat()
        }
    }

    // Records the new size. When there is no base mesh, it builds an evenly spaced grid with
    // integer cell sizes: 600×1000 without padding gives 100×100 cells and x values 0 to 600.
    // Otherwise it rescales the existing mesh.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        layoutWidth = w
        layoutHeight = h
        if (meshCoordinates.isEmpty()) {
            val columns = meshWidth
            val rows = meshHeight
            val availableWidth = width - (paddingStart + paddingEnd)
            val availableHeight = height - (paddingTop + paddingBottom)
            val cellWidth = availableWidth / columns
            val cellHeight = availableHeight / rows

            val coordinates = ArrayList<ImageOffset>()
            // The grid goes into coordinates and not meshCoordinates, so the next size change
            // rebuilds it again.
            for (row in 0..rows) {
                for (col in 0..columns) {
                    val xPos = col * cellWidth + paddingStart.toFloat()
                    val yPos = row * cellHeight + paddingTop.toFloat()

                    coordinates.add(ImageOffset(x = xPos, y = yPos))
                }
            }
            this.coordinates = coordinates
        } else {
            // Update existing coordinates to new size
            updateMeshCoordinates()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            // Every gesture starts as a drag, and ACTION_POINTER_DOWN may upgrade it later.
            MotionEvent.ACTION_DOWN -> {
                touchMode = TOUCH_DRAG
                downX = event.x
                downY = event.y

                // The local refers to the same object that mapCenterToView fills, so the distance
                // and angle below are measured from the mapped sticker centre.
                val pivotPoint = pivotPoint
                mapCenterToView(this.pivotPoint, this.mappedBuffer, this.srcBuffer)

                scaleStartDistance =
                        sqrt((pivotPoint.x - downX).toDouble().pow(2.0) + (pivotPoint.y - downY).toDouble().pow(2.0)).toFloat()

                rotationStartAngle =Math.toDegrees(atan2((pivotPoint.y - downY).toDouble(), (pivotPoint.x - downX).toDouble())).toFloat()

                startMatrix.set(imageMatrix)
                startX = x
                startY = y
                rawDownX = event.rawX
                rawDownY = event.rawY
                // handleTouchMove moves rawDownX/Y on; the tap test at ACTION_UP needs the down point.
                xpoint = event.rawX
                ypoint = event.rawY

                // Frame centre and the centring offsets are refreshed on every down event, because
                // the frame or view size may have changed.
                this.centerX = viewFrameWidth.toFloat() / 2.0f
                this.centerY = viewFrameHeight.toFloat() / 2.0f

                this.offsetX = this.centerX - (width.toFloat() / 2.0f)
                this.offsetY = this.centerY - (height.toFloat() / 2.0f)

                // Presetting these to true means a gesture that starts inside a snap zone does not
                // vibrate.
                this.snappedX = true
                this.snappedY = true

                // The delta is zero here, so this only applies the snap test to the starting
                // position.
                if (!this.touchLocked) {
                    handleTouchMove(event)
                }

            }

            // Replaces the finger-to-centre seeds with values between the two fingers; only
            // pointers 0 and 1 count, and touchLocked is not checked here.
            MotionEvent.ACTION_POINTER_DOWN -> {
                scaleStartDistance = getPointerDistance(event)
                rotationStartAngle = getPointerAngle(event)


                if (event.pointerCount < 2) {
                    pivotPoint.set(0f, 0f)
                } else {
                    val midX = (event.getX(0) + event.getX(1)) / 2f
                    val midY = (event.getY(0) + event.getY(1)) / 2f
                    pivotPoint.set(midX, midY)
                }
                startMatrix.set(transformMatrix)

                if (event.pointerCount == 2) {
                    rotationStartAngle = getPointerAngle(event)
                }

                touchMode = TOUCH_ZOOM_AND_ROTATE
            }

            // Lifting any finger ends the gesture; the remaining finger does nothing until a new
            // ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> {
                if (!this.touchLocked) {
                    if (this.touchMode == TOUCH_ZOOM_AND_ROTATE) {
                        this.onStickerOperationListener?.onScaleGestureEnd()
                    }
                    this.touchMode = TOUCH_NONE
                    invalidate()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!this.touchLocked) {
                    handleTouchMove(event)
                    onStickerOperationListener?.onTouchMove(this, event)
                    invalidate()
                }
            }

            // Two taps within doubleTapTimeout toggle firstDoubleTap between resetTransform and
            // applyInitialTransform. Taps at 1000 ms and 1200 ms form a double tap, and a third
            // tap at 1350 ms counts as a single tap again.
            MotionEvent.ACTION_UP -> {
                val currentTime = SystemClock.uptimeMillis()
                val x = event.x
                val y = event.y
                // A tap counts only from drag mode and within touchSlop of the down point, so a
                // pinch never ends as a tap. Raw coordinates, as event.x/y shift while the view
                // follows the finger.
                if (touchMode == TOUCH_DRAG && abs(event.rawX - xpoint) < touchSlop && abs(event.rawY - ypoint) < touchSlop) {
                    touchMode = TOUCH_SHORT_CLICK
                    val listener = onStickerOperationListener
                    if (currentTime - lastTapTime < doubleTapTimeout.toLong()) {
                        if (firstDoubleTap) {
                            firstDoubleTap = false
                            listener?.onDoubleTapToggled(true)
                            resetTransform()
                        } else {
                            firstDoubleTap = true
                            listener?.onDoubleTapToggled(false)
                            applyInitialTransform()
                        }
                        lastTapTime = 0L
                        invalidate()
                    } else {
                        listener?.onTap(id)
                        lastTapTime = currentTime
                    }

                }

                // A tap has already switched the mode to SHORT_CLICK, so only a real drag reaches
                // onTransformEnd.
                if (touchMode == TOUCH_DRAG) {
                    val listener2 = onStickerOperationListener
                    if (listener2 != null) {
                        listener2.onTransformEnd()
                        invalidate()
                    }
                }
                touchMode = TOUCH_NONE
            }

            else -> {
                // Other actions, ACTION_CANCEL among them, return false and leave touchMode
                // unchanged.
                return false
            }
        }
        return true
    }

    fun setCardWidth(cardWidth: Int) {
    }

    fun setCardHeight(cardHeight: Int) {

    }

    fun setViewWidth(viewWidth: Int) {
        viewFrameWidth = viewWidth
    }

    fun setViewHeight(viewHeight: Int) {
        viewFrameHeight = viewHeight
    }

    // A null bitmap clears the display, while originalBitmap keeps the previous image.
    fun setImage(bitmap: Bitmap?) {
        if (bitmap != null) {
            setImageBitmap(bitmap)
            originalBitmap = bitmap
        } else {
            setImageBitmap(null)
        }
    }

    // Holds one of the companion constants and drives both onTouchEvent and handleTouchMove.
    var touchMode = TOUCH_NONE

    fun setIsQualitySolutionApply(flag: Boolean?) {
        // The only effect is a NullPointerException when flag is null.
        flag!!
    }

    // Chooses which transform the next double tap applies: true resets the view, false refills the
    // frame.
    var firstDoubleTap = true

    fun getIsFirstDoubleTap(): Boolean {
        return firstDoubleTap
    }

    fun setIsFirstDoubleTap(isFirstDoubleTap: Boolean) {
        firstDoubleTap = isFirstDoubleTap
    }

     companion object {
        const val TOUCH_NONE = 0
        const val TOUCH_DRAG = 1
        const val TOUCH_ZOOM_AND_ROTATE = 2
        const val TOUCH_SHORT_CLICK = 4
    }


fun setQualitySolutionApply(isQualitySolutionApply: Boolean) {   }
}

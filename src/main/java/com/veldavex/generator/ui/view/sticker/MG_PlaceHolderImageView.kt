/*
 * An image view that either shows its bitmap normally or, with the mask enabled, draws a held
 * bitmap warped through a grid of vertices by drawBitmapMesh. On a size change it builds an even
 * grid inside the padding if no mesh points were given; otherwise it shifts the given points by
 * xpos and ypos and scales them by view size over scaleWidth and scaleHight. Offsets and scale
 * sizes must be set before layout or before calling scaleMeshPoints again.
 */
package com.veldavex.generator.ui.view.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.GridSize
import unnamed.ImageOffset

class MG_PlaceHolderImageView : AppCompatImageView {
    private var bitmap: Bitmap? = null
    var xpos = 0.0f
    var ypos = 0.0f

    /**
     * Assigned only by onSizeChanged or a non-empty scaleMeshPoints, so onDraw with the mask on
     * and getMeshPoint must come after one of them.
     */
    private lateinit var coordinates: ArrayList<Pair<Float, Float>>

    var scaleWidth = 0.0f
    var scaleHight = 0.0f

    @JvmField
    var meshWidth = 6
    @JvmField
    var meshHeight = 10
    private var meshPoints = arrayListOf<ImageOffset>()
    private var viewWidth: Int? = 0
    private var viewHeight: Int? = 0
    var stickerWidth: Int? = 0
    var stickerHeight: Int? = 0

    var maskEnabled = false
        set(display) {
            field = display
            invalidate()
        }
    private var strokePaint = Paint().apply {
        isAntiAlias = true; color = Color.WHITE
        style = Paint.Style.STROKE; strokeWidth = 3f
    }
    private var fillPaint = Paint().apply {
        isAntiAlias = true; color = Color.WHITE
        style = Paint.Style.FILL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun scaleMeshPoints() {
        meshPoints.toString()
        // Int.div(Float) gives a Float ratio; e.g. viewWidth 600 over scaleWidth 300 is 2, so a
        // point at x 150 with xpos 50 lands at (150-50)*2 = 200.
        val xRatio = viewWidth?.div(scaleWidth) ?: 0f
        val yRatio = viewHeight?.div(scaleHight) ?: 0f
        // With no mesh points, coordinates and the drawing stay as they were.
        if (meshPoints.isNotEmpty()) {
            val includeExtraMeshPoint = ArrayList<Pair<Float, Float>>()

            for (meshPoint in meshPoints) {
                meshPoint.toString()

                val _x = meshPoint.x - xpos
                val _y = meshPoint.y - ypos
                val x = _x * xRatio
                val y = _y * yRatio
                includeExtraMeshPoint.add(Pair(x, y))
            }
            coordinates = includeExtraMeshPoint
            invalidate()
        }
    }

    fun getMeshPoint(): String {
        return coordinates.toString()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (maskEnabled) {
            // With the mask on but no bitmap stored, only the normal image drawing happens.
            val image = bitmap ?: return
            // Flatten the (x, y) pairs into the vertex array expected by drawBitmapMesh
            val list = ArrayList<Float>()
            for (coordinate in coordinates) {
                list.addAll(listOf(coordinate.first, coordinate.second))
            }
            canvas.drawBitmapMesh(
                image, meshWidth, meshHeight,
                list.toFloatArray(), 0, null, 0, null
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)


        viewWidth = w
        viewHeight = h

        if (meshPoints.isEmpty()) {
            val paddingStart = paddingStart
            val paddingEnd = paddingEnd
            val paddingTop = paddingTop
            val paddingBottom = paddingBottom
            val width = this.width - (paddingEnd + paddingStart)
            val height = this.height - (paddingTop + paddingBottom)
            // Integer division drops the remainder: 605 px over 6 cells gives 100, so x runs 0 to
            // 600 plus paddingStart.
            val cellWidth = width / meshWidth
            val cellHeight = height / meshHeight

            coordinates = ArrayList()
            // Inclusive ranges give one more row and column than cells, matching the vertex count
            // drawBitmapMesh expects.
            for (i in 0..meshHeight) {
                for (j in 0..meshWidth) {
                    coordinates.add(
                        Pair(
                            (j * cellWidth + paddingStart).toFloat(),
                            (i * cellHeight + paddingTop).toFloat()
                        )
                    )
                }
            }
        } else {
            scaleMeshPoints()
        }
    }

    fun setEnableMaskView(enable: Boolean) {
        maskEnabled = enable
    }

    fun setImage(image: Bitmap?) {
        // Setting the mask flag first matters: when masked, the view's own drawable is cleared and
        // the bitmap is held only for the mesh draw in onDraw.
        if (maskEnabled) {
            setImageBitmap(null)
            this.bitmap = image
        } else {
            setImageBitmap(image)
        }
    }

    fun setXPos(x: Float) {
        xpos = x
    }

    fun setYPos(y: Float) {
        ypos = y
    }

    fun setViewHeight(height: Int) {
    }

    fun setViewWidth(width: Int) {
    }

    fun setCardHeight(height: Int) {
    }

    fun setCardWidth(width: Int) {
    }

    fun setMeshCoordinates(meshpoint: ArrayList<ImageOffset>) {
        // Stored as given; not rescaled until scaleMeshPoints runs or the size changes.
        meshPoints = meshpoint
    }

    companion object {
        init {
            GridSize(0, 0)
        }
    }
}

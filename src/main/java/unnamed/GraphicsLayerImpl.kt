package unnamed

class GraphicsLayerImpl : LayerScope {
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var shadowElevation = 0f
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var cameraDistance = 8f
    @JvmField var transformOrigin = TransformOriginDefaults.value
    @JvmField var shape: LayerShape = ShapeDefaults.value
    @JvmField var clip = false
    @JvmField var lastSize = SizeDefaults.value
    @JvmField var size = lastSize

    @JvmField var compositingStrategy = 0
    @JvmField var densityDelegate: ScreenDensity

    init {
        val defaultStrategy = CompositingStrategyDefaults.value
        // Density starts at 1.0, so toPx(4f) gives 4f until densityDelegate is replaced; at
        // density 2.5 it gives 10f.
        densityDelegate = ScreenDensityImpl(1.0f, 1.0f)
    }

    override fun toPx(value: Float): Float {
        return getDensity() * value
    }

    override fun getDensity(): Float {
        return densityDelegate.getDensity()
    }

    override fun convertSize(value: Long): Long {
        return DensityDefaults.convertSize(this, value)
    }
}

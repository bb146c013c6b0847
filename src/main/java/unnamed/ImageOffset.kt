package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A point of a frame's mesh (image offsets, placeholder offsets and the mesh coordinates derived
 * from them), in the template's canvas units or in view pixels.
 */
data class ImageOffset(
    @SerializedName("x") @Expose var x: Float = 0f,
    @SerializedName("y") @Expose var y: Float = 0f
) : Serializable

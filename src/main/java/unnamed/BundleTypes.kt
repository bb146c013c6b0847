/*
 * Checks whether a value is an instance of one of a fixed set of classes, looking through snapshot
 * state holders to the value they hold.
 */
package unnamed

import android.os.Binder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import androidx.compose.runtime.SnapshotMutableState
import androidx.compose.runtime.SnapshotStateKt
import java.io.Serializable

object BundleTypes {
    @JvmField
    val safeTypes = arrayOf(
            Serializable::class.java,
            Parcelable::class.java,
            String::class.java,
            SparseArray::class.java,
            Binder::class.java,
            Size::class.java,
            SizeF::class.java
    )

    @JvmStatic
    fun isBundleSafe(value: Any?): Boolean {
        return when {
            value is SnapshotMutableState<*> -> {
                // Only the three built-in policies pass; null content counts as safe and any other
                // content is checked recursively, e.g. a state holding a String passes.
                when (value.policy) {
                    SnapshotStateKt.neverEqualPolicy<Any?>(),
                    SnapshotStateKt.structuralEqualityPolicy<Any?>(),
                    SnapshotStateKt.referentialEqualityPolicy<Any?>() -> value.value?.let(::isBundleSafe) ?: true
                    else -> false
                }
            }

            // Serializable lambdas are rejected before they could match Serializable below; a
            // plain null falls through to the else branch and fails.
            value is Function<*> && value is Serializable -> false

            else -> safeTypes.any { clazz -> clazz.isInstance(value) }
        }
    }
}

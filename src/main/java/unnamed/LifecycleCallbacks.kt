/*
 * Lifecycle observer contract: each implementer handles all six lifecycle events, each receiving
 * the LifecycleOwner.
 */
package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface LifecycleCallbacks : LifecycleObserver {
    fun onCreate(owner: LifecycleOwner)
    fun onResume(owner: LifecycleOwner)
    fun onPause(owner: LifecycleOwner)
    fun onDestroy(owner: LifecycleOwner)
    fun onStart(owner: LifecycleOwner)
    fun onStop(owner: LifecycleOwner)
}

/*
 * Declares a release method and a saveState method returning a Parcelable.
 */
package unnamed;

import android.os.Parcelable;

public interface StateHolder {
    void release();

    Parcelable saveState();
}

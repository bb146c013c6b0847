/*
 * Extracts a VersionedParcelable from a media session token stored as a Bundle inside another
 * Bundle, returning null whenever the token is absent or malformed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public final class MediaSessionTokenParser {
    public static VersionedParcelable fromBundle(Bundle bundle) {
        try {
            Bundle innerBundle = (Bundle) bundle.getParcelable("android.support.v4.media.session.SESSION_TOKEN2");
            if (innerBundle == null) {
                return null;
            }
            // The inner bundle gets this class's loader before it is read so that the ParcelImpl
            // inside can be instantiated. The IllegalArgumentException thrown for a wrong type is
            // caught below and also yields null.
            innerBundle.setClassLoader(MediaSessionTokenParser.class.getClassLoader());
            Parcelable parcelable = innerBundle.getParcelable("a");
            if (!(parcelable instanceof ParcelImpl)) {
                throw new IllegalArgumentException("Invalid parcel");
            }
            return ((ParcelImpl) parcelable).getVersionedParcel();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

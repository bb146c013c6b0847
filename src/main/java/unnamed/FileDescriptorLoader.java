/*
 * Glide fetcher that opens a content URI read-only through a ContentResolver and returns a file
 * descriptor of the type chosen by kind. The Glide base class calls loadResource to fetch the data
 * and close to release it. getDataClass reports which of the two types the fetched object is.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;

/**
 * kind picks the descriptor type: 0 gives AssetFileDescriptor, and any other value gives its
 * ParcelFileDescriptor. loadResource, close and getDataClass must agree on this
 * mapping.
 */
public final class FileDescriptorLoader extends LocalUriFetcher<Object> {
    public final int kind;
    public FileDescriptorLoader(ContentResolver resolver, Uri uri,int kind) {
        super(resolver, uri);
        this.kind = kind;
    }

    @Override
    public final Object loadResource(Uri uri, ContentResolver resolver) {
        // Every failure, including the FileNotFoundException thrown for a null descriptor, is
        // rethrown unchanged through sneakyThrow rather than wrapped.
        try {
            switch (kind){
                case 0: {
                    AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
                    if (assetFileDescriptor != null) {
                        return assetFileDescriptor;
                    }
                    throw new FileNotFoundException(CommonUtils2.concatUri("FileDescriptor is null for: ", uri));
                }
                default: {
                    AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
                    if (assetFileDescriptor != null) {
                        // Only the inner ParcelFileDescriptor is returned; the asset wrapper is
                        // not kept, so close later releases the parcel descriptor alone.
                        return assetFileDescriptor.getParcelFileDescriptor();
                    }
                    throw new FileNotFoundException(CommonUtils2.concatUri("FileDescriptor is null for: ", uri));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close(Object data) {
        try {
            switch (kind){
                // data must be the type openDescriptor returned for the same kind, otherwise the
                // cast throws ClassCastException.
                case 0:
                    ((AssetFileDescriptor) data).close();
                    break;
                default:
                    ((ParcelFileDescriptor) data).close();
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Class<Object> getDataClass() {
        switch (kind){
            case 0: {
                // The raw Class cast is needed because the fetcher is typed on Object.
                return (Class) AssetFileDescriptor.class;
            }
            default: {
                return (Class) ParcelFileDescriptor.class;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes as is; the method
        // never returns, and its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

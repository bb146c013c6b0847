/*
 * Holds three untyped slots whose meaning depends on the constructor used and the method called.
 * As a transcoder, primary is a BitmapPool and secondary and tertiary are transcoders. For
 * reflective calls, primary is the required return type, secondary the method name and tertiary
 * the parameter types. For Lottie values, primary is a reused LottieFrameInfo and tertiary the
 * value. For file output, tertiary is a RandomAccessFile, secondary its descriptor and primary a
 * buffered stream. For URI routing, primary is a UriMatcher, secondary a SparseArray of routes and
 * tertiary the authority. Methods cast the slots to the types they expect, so calling a method on
 * an instance built for another use can fail with ClassCastException.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.airbnb.lottie.value.LottieFrameInfo;
import android.content.Context;
import android.content.UriMatcher;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectWrapper implements ResourceTranscoder {

    public Object primary, secondary, tertiary;

    public ObjectWrapper(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }


    @Override
    public final Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable)
            return ((ResourceTranscoder) secondary).transcode(
                BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
                    (BitmapPool) primary), options);
        else if (drawable instanceof ByteBufferResource)
            return ((ResourceTranscoder) tertiary).transcode(resource,
                options
            );
        else
            return null;
    }

    public final Method findMethod(Class cls) {
        if (secondary == null) {
            return null;
        } else {
            try {
                Method method = cls.getMethod((String) secondary,
                    (Class[]) tertiary);
                // Bit 1 is Modifier.PUBLIC. Class.getMethod itself finds only public methods,
                // inherited ones included, and it treats a null tertiary as no parameters.
                if ((method.getModifiers() & 1) == 0) {
                    method = null;
                }
                if (method != null) {
                    Class psegment = (Class) primary;
                    // With primary as the required return type, for example Number.class, a method
                    // returning Integer is kept and one returning String gives null; a null
                    // primary accepts any return type.
                    if (psegment != null && !psegment.isAssignableFrom(method.getReturnType())) {
                        return null;
                    }
                }
                return method;
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
    }

    /**
     * Ignores the frame data and returns tertiary; it is not final, so a subclass can compute a
     * value from the frame instead.
     */
    public Object resolveValue(LottieFrameInfo evaluationContext) {
        return tertiary;

    }

    public final Object invokeMethod(Object object, Object... params) {
        Method method = this.findMethod(object.getClass());
        if (method == null) {
            // The message names secondary, the method name that was looked up.
            throw new AssertionError("Method " + secondary + " not supported for object " + object);
        } else {
            try {
                return method.invoke(object, params);
            } catch (IllegalAccessException error) {
                // findMethod only returns public methods
                AssertionError assertionError = new
                    AssertionError("Unexpectedly could not call: " + method);
                assertionError.initCause(error);
                throw assertionError;
            } catch (InvocationTargetException e) {
                // Throws the InvocationTargetException itself, not its cause, even though that
                // exception is checked and undeclared.
                throw rethrowUnchecked(e);
            }
        }
    }

    /**
     * Does nothing when no matching method exists, and swallows IllegalAccessException.
     */
    public final void invokeMethodQuietly(Object object, Object...
        params) {
        Method method = findMethod(object.getClass());
        try {
            if (method != null) {
                method.invoke(object, params);
            }
        } catch (InvocationTargetException e) {
            Throwable thrown = e.getTargetException();
            // A RuntimeException from the target is rethrown as it is; any other throwable,
            // including an Error or an IOException, comes back as an AssertionError with it as the
            // cause.
            if (thrown instanceof RuntimeException) {
                throw (RuntimeException) thrown;
            } else {
                AssertionError error = new
                    AssertionError("Unexpected exception");
                error.initCause(thrown);
                throw error;
            }
        } catch (IllegalAccessException ignored) {
            // ignored
        }
    }

    /**
     * Overwrites the single LottieFrameInfo in primary on every call, so the context is valid only until
     * the next evaluate.
     */
    public final Object evaluate(float frameInfo, float startValueInfo, Object startValue, Object
        endValue, float endValueInfo, float progress, float animationDuration) {
        LottieFrameInfo ctx = (LottieFrameInfo) primary;
        ctx.set(frameInfo, startValueInfo, startValue, endValue, endValueInfo, progress, animationDuration);
        return resolveValue(ctx);
    }

    /**
     * A frame-info slot with no value, so evaluate returns null.
     */
    public ObjectWrapper() {
        primary = new LottieFrameInfo<>();
        tertiary = null;
    }

    /**
     * evaluate returns the converter for every frame.
     */
    public ObjectWrapper(Object converter) {
        primary = new LottieFrameInfo<>();
        tertiary = converter;
    }


    /**
     * Opens the file for reading and writing, creating it if it is missing. primary writes through
     * the same descriptor, so buffered bytes reach the file only once the stream is flushed.
     */
    public ObjectWrapper(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            tertiary = randomAccessFile;
            secondary = randomAccessFile.getFD();
            primary = new BufferedOutputStream(new FileOutputStream(((RandomAccessFile) tertiary).getFD()));
        } catch (IOException e) {
            // An IOException leaves the constructor as the original checked exception.
            throw rethrowUnchecked(e);
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final UriRoute getRouteForUri(Uri uri) {
        // UriMatcher gives NO_MATCH for an unknown uri, and that code has no entry in the
        // SparseArray, so get returns null.
        int routeCode = ((UriMatcher) primary).match(uri);
        try {
            UriRoute resolvedRoute =
                ((SparseArray<UriRoute>) secondary).get(routeCode);
            if (resolvedRoute != null) return (resolvedRoute);
            // This is caught just below and replaced, so callers see a message built from the uri
            // by CommonUtils2.concatUri rather than from the code.
            throw (new UnsupportedOperationException("Unknown uri with code " + routeCode));
        } catch (UnsupportedOperationException exception) {
            throw (new UnsupportedOperationException(CommonUtils2.concatUri("Unknown uri ", uri)));
        }
    }

    /**
     * Routes are matched under one authority made of two string resources joined by a dot.
     */
    public ObjectWrapper(Context context) {
        secondary = new SparseArray<>();
        this.primary = new UriMatcher(UriMatcher.NO_MATCH);
        tertiary = context.getString(StringResourceIds.app_content_provider) + "." +
            context.getString(StringResourceIds.ob_ads_content_provider);
        // Each route is registered in the matcher and in the SparseArray under the same uriCode,
        // so a match result maps straight back to its route; a repeated code keeps the later route
        // in the SparseArray.
        for (UriRoute route : UriRoute.values()) {
            ((UriMatcher) primary).addURI((String) tertiary, route.uriBasePath, route.uriCode);
            ((SparseArray) secondary).put(route.uriCode, route);
        }
    }
}

/*
 * Builds Typefaces by reflecting into the platform's android.graphics.FontFamily class: a static
 * block looks up the class, its no-argument constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once per class load. Each create method makes one
 * FontFamily, adds every font as a memory-mapped ByteBuffer through addFontVariation, then wraps
 * the family in a one-element array for createFromFamiliesWithDefault. Any failed step makes the
 * whole call return null rather than a partial family.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Provides a mechanism to create a {@link Typeface} from {@code FontFamily}s using reflection.
 */
public final class ReflectiveTypefaceBuilder extends TypefaceCompatBase {
    /**
     * Set together by the static block; when any lookup fails all four stay null.
     */
    public static final Class<?> fontFamilyClass;
    public static final Constructor<?> fontFamilyConstructor;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    static {
        Class<?> tmpFontFamilyClass = null;
        Constructor<?> tmpFontFamilyCtor = null;
        Method tmpAddFontWeightStyleMethod = null;
        Method tmpCreateFromFamiliesWithDefaultMethod = null;

        try {
            tmpFontFamilyClass = Class.forName("android.graphics.FontFamily");
            tmpFontFamilyCtor = tmpFontFamilyClass.getConstructor();
            tmpAddFontWeightStyleMethod = tmpFontFamilyClass.getMethod("addFontWeightStyle",
                    ByteBuffer.class, int.class, List.class, int.class, boolean.class);
            // The parameter type is a FontFamily array class, obtained from a one-element instance
            // because FontFamily is only known at run time.
            tmpCreateFromFamiliesWithDefaultMethod = Typeface.class.getMethod(
                    "createFromFamiliesWithDefault", Array.newInstance(tmpFontFamilyClass, 1)
                            .getClass());
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Without the full reflective API nothing is usable.
            tmpFontFamilyClass = null;
            tmpFontFamilyCtor = null;
            tmpAddFontWeightStyleMethod = null;
            tmpCreateFromFamiliesWithDefaultMethod = null;
        }

        fontFamilyClass = tmpFontFamilyClass;
        fontFamilyConstructor = tmpFontFamilyCtor;
        addFontWeightStyleMethod = tmpAddFontWeightStyleMethod;
        createFromFamiliesMethod = tmpCreateFromFamiliesWithDefaultMethod;
    }

    public static boolean addFontVariation(
            final Object family, final ByteBuffer buffer, final int ttcIndex, final int weight,
            final boolean isItalic) {
        try {
            // Arguments follow the looked-up signature ByteBuffer, int, List, int, boolean, with
            // null in the List slot. A false result or a reflection failure both yield false.
            final Boolean result = (Boolean) addFontWeightStyleMethod.invoke(family, buffer, ttcIndex, null, weight, isItalic);

            return result;
        } catch (IllegalAccessException | InvocationTargetException e) {
        }

        return false;
    }

    @Override
    public final Typeface createFromFontFamilyFilesResourceEntry(
            final Context context, final FontResourcesParser.FontFamilyFilesEntry providerFontFamily, final Resources resources,
            final int styleOfIndex) {
        Object family = null;

        try {
            // A constructor failure leaves family null, and the method returns null before any
            // file work.
            family = fontFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
        }

        if (family == null) {
            return null;
        }

        // Each entry's raw resource is copied to a temp file and mapped from there; the first
        // entry that fails ends the call with null.
        for (FontResourcesParser.FontFileEntry entry : providerFontFamily.entries) {
            final File tmpFile = FontFileUtils.createTempFile(context);

            if (tmpFile == null) {
                return null;
            }

            ByteBuffer buffer = null;

            try {
                if (!FontFileUtils.copyRawResource(tmpFile, resources, entry.resourceId)) {
                    return null;
                }

                try (FileInputStream fis = new FileInputStream(tmpFile)) {
                    final FileChannel channel = fis.getChannel();
                    final long size = channel.size();

                    // A mapping does not depend on its channel, so the buffer outlives the stream
                    // closed here.
                    buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                }
            } catch (final IOException ignored) {
            } finally {
                // The temp file is removed on every path, including the early return when copying
                // fails and an IOException, which leaves buffer null.
                tmpFile.delete();
            }

            if (buffer == null) {
                return null;
            }

            if (!addFontVariation(family, buffer, entry.ttcIndex, entry.weight, entry.italic)) {
                return null;
            }
        }

        Typeface typeface = null;

        try {
            final Object familyArr = Array.newInstance(fontFamilyClass, 1);

            Array.set(familyArr, 0, family);
            typeface = (Typeface) createFromFamiliesMethod.invoke(null, familyArr);
        } catch (final IllegalAccessException | InvocationTargetException e) {
        }

        return typeface;
    }

    @Override
    public final Typeface createFromFontInfo(
            final Context context, final FontInfo[] files, final int styleOfIndex) {
        Object family = null;

        try {
            family = fontFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
        }

        if (family == null) {
            return null;
        }

        // Caches one mapped buffer per Uri, so several FontInfo entries pointing at one file, for
        // example two faces of a collection with ttcIndex 0 and 1, map it only once.
        final CompactArrayMap uriBuffer = new CompactArrayMap<>();

        for (final FontInfo font : files) {
            final Uri uri = font.uri;
            ByteBuffer buffer = (ByteBuffer) uriBuffer.getOrDefault(
                    uri, null);

            if (buffer == null) {
                buffer = FontFileUtils.mapFile(context, uri);

                // A null mapping is stored too, but the check below returns null before it could
                // be reused.
                uriBuffer.put(uri, buffer);
            }

            if (buffer == null) {
                return null;
            }

            if (!addFontVariation(
                    family, buffer, font.ttcIndex, font.weight, font.italic)) {
                return null;
            }
        }

        Typeface typeface = null;

        try {
            final Object familyArr = Array.newInstance(fontFamilyClass, 1);

            Array.set(familyArr, 0, family);
            typeface = (Typeface) createFromFamiliesMethod.invoke(null, familyArr);
        } catch (final IllegalAccessException | InvocationTargetException e) {
        }

        if (typeface == null) {
            return null;
        }

        // Unlike the resource path, this one applies the requested style to the built family
        // typeface.
        return Typeface.create(typeface, styleOfIndex);
    }
}
